package app.client;

import app.gui.Stage;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.InputProcessor;

public class InputState implements InputProcessor {
    private static boolean[] keysPressed = new boolean[256];
    private static boolean[] keysJustPressed = new boolean[256];

    public static boolean[] buttonsDown = new boolean[3];
    public static boolean[] buttonsReleased = new boolean[3];

    public static TouchState touch = new TouchState();
    public static int mouseX = 0;
    public static int mouseY = 0;
    public static int scrollAmount = 0;

    public static final int BUTTON_LEFT = 0;
    public static final int BUTTON_RIGHT = 1;
    public static final int BUTTON_MIDDLE = 2;
    public static final int BUTTON_BACK = 3;

    public void update() {
        for(int i = 0; i < 256; i++) {
            boolean prev = keysPressed[i];
            keysPressed[i] = Gdx.input.isKeyPressed(i);
            keysJustPressed[i] = !prev && keysPressed[i];
        }

        mouseX = Gdx.input.getX();
        mouseY = Gdx.input.getY();

        for(int i = 0; i < 3; i++) {
            if(touch.pending && buttonsReleased[i]) {
                buttonsDown[i] = false;
                buttonsReleased[i] = false;
                touch.pending = false;
            }
        }
    }

    public static void clearJustPressed(int keyCode) {
        keysJustPressed[keyCode] = false;
    }

    public static boolean isJustPressed(int keyCode) {
        return keysJustPressed[keyCode];
    }

    public static boolean isPressed(int keyCode) {
        return keysPressed[keyCode];
    }

    public static boolean isControlDown() {
        return isPressed(129) || isPressed(130);
    }

    public static boolean isShiftDown() {
        return isPressed(59) || isPressed(60);
    }

    public static boolean isAltDown() {
        return isPressed(57) || isPressed(58);
    }

    // Bitmask of held modifiers: 1 = Ctrl, 2 = Shift, 4 = Alt
    public static int draw() {
        return (isControlDown() ? 1 : 0) + (isShiftDown() ? 2 : 0) + (isAltDown() ? 4 : 0);
    }

    public static boolean hasScroll() {
        return scrollAmount != 0;
    }

    public boolean keyDown(int keycode) {
        Stage.getDefault().handleKey('\u0000', keycode, true);
        return true;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        Stage.getDefault().handleKey(character, 0, true);
        return true;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        if(button >= buttonsDown.length) return false;
        buttonsDown[button] = true;
        mouseX = x;
        mouseY = y;
        touch.pending = false;
        return true;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        if(button >= buttonsDown.length) return false;
        mouseX = x;
        mouseY = y;
        if(touch.pending) {
            buttonsDown[button] = false;
        } else {
            buttonsReleased[button] = true;
        }
        return true;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    public boolean mouseMoved(int x, int y) {
        return false;
    }

    public boolean scrolled(int amount) {
        scrollAmount = -amount;
        return true;
    }

    public static class TouchState {
        public boolean pending;
    }
}

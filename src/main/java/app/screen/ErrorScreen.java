/*
 * Shows a fixed error message. Each frame it clears to dark grey and draws the translated
 * "SystemError.caption" text followed by the message in white. Every other Screen lifecycle method
 * does nothing.
 */
package app.screen;

import app.client.Translations;
import app.gui.Painter;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.Screen;
import com.badlogic.cgdx.graphics.Color;

public class ErrorScreen implements Screen {

    private final String message;

    public ErrorScreen(String msg) {
        this.message = msg;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1f);
        // color buffer bit
        Gdx.gl.glClear(16384);
        Painter.getBatch().begin();
        // x is (width - 100) / 2, not based on text width. For an 800x600 window the text starts
        // at x 350, y 250.
        Painter.drawColoredText("system", (Gdx.graphics.getWidth()-100)/2, Gdx.graphics.getHeight()/2-50, Translations.translate("SystemError.caption") + " " + message, Color.WHITE);
        Painter.getBatch().end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}

// Stand-in for the libGDX-like engine com.badlogic.cgdx (no window, no drawing).
package com.badlogic.cgdx;

/** An ApplicationListener that forwards to its current Screen. */
public abstract class Game implements ApplicationListener {
    protected Screen screen;

    public void dispose() {
        if (screen != null) screen.hide();
    }

    public void pause() {
        if (screen != null) screen.pause();
    }

    public void resume() {
        if (screen != null) screen.resume();
    }

    public void render() {
        if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
    }

    public void resize(int width, int height) {
        if (screen != null) screen.resize(width, height);
    }

    /** Hides the old screen, then shows the new one and sizes it to the window. */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.hide();
        this.screen = screen;
        if (this.screen != null) {
            this.screen.show();
            this.screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public Screen getScreen() {
        return screen;
    }
}

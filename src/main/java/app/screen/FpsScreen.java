/*
 * Base screen whose final render runs update, prepare, draw and then every stage each frame,
 * optionally drawing a frames-per-second label on top. Subclasses override the empty hooks. An
 * exception thrown from draw, stage rendering or the label is printed rather than propagated, so
 * one failing frame does not stop the render loop.
 */
package app.screen;

import app.client.GameSettings;
import app.gui.Painter;
import app.gui.Stage;

import com.badlogic.cgdx.Gdx;
import com.badlogic.cgdx.Screen;

public class FpsScreen implements Screen {

    public void update() {

    }

    public void draw() {

    }

    public void prepare() {

    }

    /**
     * Being final fixes the call order for every subclass. update and prepare run outside the try,
     * so their exceptions still propagate to the caller.
     */
    public final void render(float delta) {
        update();
        prepare();
        try {
            draw();
            Stage.renderAll();
            // The label appears only while GameSettings.skipIntro is set. The batch is opened and
            // closed around the single text draw.
            if (GameSettings.skipIntro) {
                Painter.getBatch().begin();
                Painter.drawText("", 10, 10, "FPS " + Gdx.graphics.getFramesPerSecond());
                Painter.getBatch().end();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resize(int width, int height) {
        Painter.resize(width, height);
        Stage.resizeAll(width, height);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public void dispose() {

    }
}

/*
 * Tests AnimWidget's timing by setting its static nowMillis clock by hand, so no real time passes.
 * Each widget gets the requested number of blank 4 by 4 frames.
 */
package app.ui;

import app.core.util.Point;
import app.gui.Stage;
import app.gui.Widget;
import app.ui.model.AnimData;

import com.badlogic.cgdx.graphics.Pixmap;
import com.badlogic.cgdx.graphics.Texture;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AnimWidgetTest {

    private AnimWidget anim(int frameCount) {
        Stage stage = new Stage(0, Point.ZERO, false, 800, 600, 800, 600, null, null);
        AnimData data = new AnimData();
        data.nickname = "anim";
        AnimWidget anim = new AnimWidget(new Widget(stage.rootLayer), data, null);
        for (int i = 0; i < frameCount; i++) {
            anim.addFrame(new Texture(new Pixmap(4, 4, Pixmap.Format.RGB888)));
        }
        return anim;
    }

    @Test
    void playsByTheClockAndFinishesOnceOnTheLastFrame() {
        AnimWidget anim = anim(3);
        int[] finished = {0};
        anim.finishCallback = () -> finished[0]++;
        AnimWidget.nowMillis = 1000;
        // At play(10), each frame lasts 100 ms. At 1150, 150 ms has passed, which is frame 1. At
        // 1300, all three frames are done, so the animation ends, and the duration is 3 × 100 =
        // 300.
        anim.play(10);

        AnimWidget.nowMillis = 1150;
        anim.update();
        assertEquals(1, anim.currentFrameIndex());
        assertFalse(anim.isEnded());

        AnimWidget.nowMillis = 1300;
        anim.update();
        // A further update after the end leaves the widget on its last frame and does not run the
        // finish callback again.
        AnimWidget.nowMillis = 1400;
        anim.update();
        assertTrue(anim.isEnded());
        assertEquals(1, finished[0]);
        assertEquals(2, anim.currentFrameIndex());
        assertEquals(300, anim.getDuration());
    }

    @Test
    void loopingWrapsFromTheStartFrame() {
        AnimWidget anim = anim(4);
        anim.setLooping(true);
        anim.startFrame = 1;
        AnimWidget.nowMillis = 0;
        anim.play(10);

        // 350 ms is 3 frames. Starting from frame 1 of 4, the loop runs through frames 1, 2 and 3
        // and then wraps back to startFrame, not to 0, so the index is 1 again.
        AnimWidget.nowMillis = 350;
        anim.update();
        assertEquals(1, anim.currentFrameIndex());
        assertFalse(anim.isEnded());
    }
}

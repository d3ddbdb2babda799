/*
 * Presents winning lines with reel frames and blinking pay-text cards. initDefaults enables
 * frames, showing all lines on start, scatter mode and win info. showAllLines and stop raise the
 * static ReelBackgrounds.forceShowAll flag only for the duration of the parent call. Highlighting
 * a line positions a frame over each scored cell and starts blink actions on that line's pay-text
 * widgets. These actions are kept in a list until clearLines stops them. The pay-text keys and
 * texture pairs come from the owning GambleSlotGame.
 */
package app.slot.screen;

import scene.action.BlinkAction;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.game.wheel.WinLinePresenter;
import app.gui.Widget;
import app.ui.ButtonActor;

import java.util.LinkedList;
import java.util.List;

public class PaylineCards extends WinLinePresenter {

    protected Point cellOffset;
    protected List<CardPayText> cardPayTexts = new LinkedList<CardPayText>();

    public PaylineCards(AbstractGameScreen screen, ReelGroup gameView) {
        super(screen, gameView);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        lineLabelFormat = "flc_payline{line}";
        showFrames = true;
        showAllOnStart = true;
        scatterMode = true;
        useWinInfo = true;
    }

    @Override
    public void showAllLines() {
        // The flag is static and shared, so it is set just around the parent call and reset right
        // after.
        ReelBackgrounds.forceShowAll = true;
        super.showAllLines();
        ReelBackgrounds.forceShowAll = false;
    }

    @Override
    public void stop() {
        // A presenter that is not running does nothing, and the flag is not touched.
        if (!running) {
            return;
        }
        ReelBackgrounds.forceShowAll = true;
        super.stop();
        ReelBackgrounds.forceShowAll = false;
    }

    @Override
    public void highlightFrames(int line) {
        for (int y = 0; y < gameView.getLineTotal(); y++) {
            boolean yes = line == y;
            for (int x = 0; x < gameView.getNumberOfReels(); x++) {
                // A frame is shown only on the chosen line and only on reels that the scorer marks
                // as scored. All other frames are hidden.
                boolean show = yes && gameView.getScorer().isScored(y, x);
                String name = frameNameFormat.replace("{line}", "" + (y + 1))
                        .replace("{n}", "" + (x + 1));
                if (show) {
                    Widget widget = gameView.getWidget(name);
                    Point pos = new Point(0, 0);
                    // The line mask gives the row index on reel x, and the frame is moved to that
                    // cell's coordinates, shifted by cellOffset when one is set.
                    int index = gameView.getLineMasks().get(line)[x];
                    pos.x = reels.getReels()[x].getCellX(index);
                    pos.y = reels.getReels()[x].getCellY(index);
                    if (cellOffset != null) {
                        pos = pos.plus(cellOffset);
                    }
                    widget.setPosition(pos);
                }
                gameView.setVisible(name, show);
            }
        }
    }

    protected void addCardPayTexts(int line) {

        // Pay texts exist only when the game is a GambleSlotGame, because the keys and textures
        // come from its arrays.
        if (gameView.getGame() instanceof GambleSlotGame) {
            GambleSlotGame game = (GambleSlotGame) gameView.getGame();
            for (int p = 0; p <= 1; p++) {
                String key = game.cardPayTextKeys[line][p];
                if (gameView.getWidget(key) != null) {
                    CardPayText action = new CardPayText(gameView.getWidget(key),
                            game.cardPayTextValues[line][p]);
                    // Each side of the line that has a widget gets its own blink action with a
                    // delay of 200. The action is kept so that clearCardPayTexts can stop it
                    // later.
                    action.setDelay(200);
                    cardPayTexts.add(action);
                    action.start();
                }
            }
        }

    }

    protected void clearCardPayTexts() {
        // Stopping every action leaves each widget on its lit texture, and the list is emptied for
        // the next line.
        for (BlinkAction cardPayText : cardPayTexts) {
            cardPayText.stop();
        }
        cardPayTexts.clear();
    }

    class CardPayText extends BlinkAction {
        String[] texts;

        public CardPayText(Widget target, String[] texts) {
            super(target);
            this.texts = texts;
        }

        /**
         * The widget is never hidden. Blinking swaps all four textures between slot 0 (off) and
         * slot 1 (on).
         */
        @Override
        protected void setVisible(boolean state) {
            ((ButtonActor) target).setDefaultTextureName(texts[state ? 1 : 0]);
            ((ButtonActor) target).setOnTextureName(texts[state ? 1 : 0]);
            ((ButtonActor) target).setOffTextureName(texts[state ? 1 : 0]);
            ((ButtonActor) target).setPressedTextureName(texts[state ? 1 : 0]);
        }

        protected void setBlinkState(boolean state) {
            setVisible(state);
        }

        @Override
        public void stop() {
            super.stop();
            // After stopping, the widget is left showing its on texture.
            setBlinkState(true);
        }

    }

    /** The game, as the line presenters of this family name it. */
    protected SlotScreen screen = (SlotScreen) gameView;

    protected void clearLines() {
        clearCardPayTexts();
    }

    protected void highlightLine(int line) {
        addCardPayTexts(line);
    }

    protected void markLine(int line) {
        addCardPayTexts(line);
    }
}

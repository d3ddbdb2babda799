package sea.boats;

import app.client.MainGame;
import app.core.util.Point;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;

public class ChestTrip {

    private final int prizeIndex;
    private final Point cell;
    private final SeaLevel level;

    // current swimming boat
    private final Boat boat;

    // label that appears and shows value of the chest is targeted
    private BitmapTextWidget chestLabel;

    // chest opening animation
    private AnimWidget chestSprite;

    /**
     * @param cell       cell of the chest on the board
     * @param prizeIndex prize multiplier hidden in the chest
     * @param level      main chests level controller
     * @param boat       boat that visits the chest
     */
    public ChestTrip(Point cell, int prizeIndex, SeaLevel level, Boat boat) {
        this.prizeIndex = prizeIndex;
        this.cell = cell;
        this.level = level;
        this.boat = boat;
    }

    /**
     * @return returns move direction index or -10 if chest & boat are at the same cell
     */
    public int getDirectionCode() {

        // get boat cell
        Point bPos = boat.getCell();

        //create direction to chest
        Point p = cell.directionTo(bPos);

        int tx = p.x;
        int ty = p.y;

        // p is the offset from cell.directionTo(bPos); codes run clockwise from 0 (N) to 7 (NW)
        // with y growing southward, and an offset more than one step away gives -1.
        if (tx == 0 && ty == 0) return -10; // same cell
        if (tx == 0 && ty == -1) return 0;// N
        if (tx == 1 && ty == -1) return 1;// NE
        if (tx == 1 && ty == 0) return 2; // E
        if (tx == 1 && ty == 1) return 3; // SE
        if (tx == 0 && ty == 1) return 4; // S
        if (tx == -1 && ty == 1) return 5; // SW
        if (tx == -1 && ty == 0) return 6; // W
        if (tx == -1 && ty == -1) return 7; // NW

        // something goes wrong we get an incorrect Direction
        return -1;
    }

    /**
     * return opposite direction depending on chest <-> boat direction
     */
    public int getOppositeCode() {
        int code = getDirectionCode();
        // Adding 4 turns the code half way round, wrapped into 0..7: 6 (W) becomes 10, then 2 (E).
        // Only codes 0..7 give a real direction.
        code += 4;
        if (code > 7) code -= 8;
        return code;
    }

    public Point getCell() {
        return cell;
    }

    /**
     * Open Chest and show value label
     */
    public void openChest() {
        showPrizeLabel();
        level.playSound("chest");
        chestSprite = level.getAnimWidget("sunduk");
        // Without the animation widget no finish callback is set, so returnFromChest is not
        // triggered from here.
        if (chestSprite != null) {
            chestSprite.play(10);
            chestSprite.setPosition(getPixelX(), getPixelY());
            chestSprite.finishCallback = new Callback() {
                @Override
                public void run() {
                    boat.returnFromChest();
                }
            };
        }
    }


    /**
     * Show the prize label at the chest and add the prize to the risk level
     */
    public void showPrizeLabel() {

        // load chest label from configuration
        Widget chestWidget = level.getWidget("lb_bp_pr");

        // The risk level below is raised even when this label widget is missing.
        if (chestWidget != null && chestWidget instanceof BitmapTextWidget) {

            chestLabel = (BitmapTextWidget) chestWidget;

            // The prize is the multiplier times the total bet, e.g. 3 * 20 shows "60".
            String prizeText = prizeIndex * level.getTotalBet() + "";

            // set prize text
            chestLabel.setText(prizeText);

            //Put prize text on the chest cell
            chestLabel.setPosition(getPixelX() + 55, getPixelY() + 40);
            chestLabel.visible = true;

        }
        // add the prize to the risk level
        level.setRiskLevel(level.getRiskLevel() + prizeIndex * level.getTotalBet() * MainGame.creditPrice);
    }

    public int getPixelX() {
        return cell.x * Boat.CELL_PIXELS + 97 + level.getOffsetX();
    }

    public int getPixelY() {
        return cell.y * 100 + 94 + level.getOffsetY();
    }

    public void hideSprites() {
        // Both widgets are only set by openChest, so call this after it has found them.
        chestLabel.visible = false;
        chestSprite.visible = false;
    }
}

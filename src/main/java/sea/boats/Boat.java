/*
 * Runs one boat on a board of five columns by three rows, where a cell's index is col * 3 + row. A
 * boat is built hidden or visible from a cloned level sprite. It looks around its cell for chests,
 * swims there and back through timed states, or is lost to a shark on its own cell. update() is
 * polled to drive each state by elapsed wall-clock time since setState(). The ChestTrip and the
 * owning BoatManager and SeaStage are called when a trip, a shark attack or a turn ends.
 */
package sea.boats;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.event.AnimEndEvent;
import app.event.Event;
import app.event.EventHandler;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls behaviour of boats
 */

public class Boat implements EventHandler {

    public static final String BOAT_PREFIX = "boat";
    public static final String SWIM_PREFIX = "swiming";

    public static final int CHEST_DELAY_MS = 1000;

    public static final int CELL_PIXELS = 115;
    public static final int MOVE_DELAY_MS = 1000;
    public static final int MOVE_PIXELS = 115;

    // Number of grid columns
    public static final int GRID_COLS = 5;

    /**
     * Nine offsets: index 0 is the boat's own cell, then up, up-right, right, down-right, down,
     * down-left, left and up-left.
     */
    public final int[] DX = {0, 0, 1, 1, 1, 0, -1, -1, -1};
    public final int[] DY = {0, -1, -1, 0, 1, 1, 1, 0, -1};
    public static final int NONE = 0;
    private int row;
    private int col;

    //Represents a chest trip from a boat
    private ChestTrip chestTrip;

    // list of visited chest indexes
    private List<Integer> visitedCells = new ArrayList<Integer>();

    // sprite of the boat itself
    private AnimWidget boatSprite;

    // boat swimming to a chest
    private AnimWidget chestSprite;

    // swimming boat back from chest
    private AnimWidget returnSprite;

    private final SeaLevel level;

    /**
     * Returns false for every event; the body has no effect.
     */
    @Override
    public boolean consume(Event event) {

        if (event instanceof AnimEndEvent && ((AnimEndEvent) event).getTarget().visible) {
        }

        return false;
    }

    enum BoatState {Idle, Swim, ToChest, ChestOpen, ChestPrize, FromChest;}

    /**
     * Every state change goes through setState() so that stateStartTime, which update() measures
     * from, is reset with it.
     */
    BoatState state = BoatState.Idle;

    private final BoatManager manager;

    private final SeaStage stage;

    long stateStartTime = 0;

    /**
     * When spawned is false, the symbol animation in column 0 of this row plays first, and the
     * boat appears and looks for a chest only in that animation's finish callback; a spawned boat
     * is visible at once.
     */
    public Boat(int row, int col, SeaLevel level, BoatManager mgr, boolean spawned) {
        this.row = row;
        this.col = col;
        this.level = level;
        this.manager = mgr;
        this.stage = (SeaStage) mgr.getScreen();

        if (!spawned) {
            final AnimWidget wh = manager.getScreen().getPresenter().getSymbolAt(0, row, 0);
            wh.setLooping(false);
            wh.restart();
            level.playSound("boatfromship");

            // The callback clears itself, hides the symbol and shows any widget stored in
            // userData, so the cell is restored before the boat appears; with no chest in reach,
            // the level is completed and the turn ends.
            wh.finishCallback = new Callback() {
                @Override
                public void run() {
                    wh.finishCallback = null;
                    wh.visible = false;
                    if (wh.userData instanceof Widget) {
                        ((Widget) wh.userData).visible = true;
                    }
                    wh.userData = null;
                    boatSprite.visible = true;
                    if (!seekChest()) finish();
                }
            };
        }

        // string ID of the widget sprite for boat
        String shipSpriteId = BOAT_PREFIX + cellIndex();

        // clone the boat sprite of this cell

        Widget s = level.getWidgets().get(shipSpriteId);

        // The level sprite is cloned, not moved, so the template stays in place; e.g. row 1, col 2
        // gives index 7 and sprite "boat7".
        if (s != null && s instanceof AnimWidget) {
            boatSprite = (AnimWidget) s;
            boatSprite = boatSprite.clone();
            boatSprite.stop();
            boatSprite.visible = spawned;
            // The frame time is set to 10 ms here and for both swim sprites below.
            boatSprite.frameMillis = 10;
            boatSprite.setPosition(pixelX(), pixelY());
            s.addSibling(boatSprite);
            boatSprite.updateAbsolute();
        }
    }


    private SeaLevel getLevel() {
        return level;
    }

    /**
     * Let the manager complete the level, then end the turn the default way
     */
    private void finish() {
        // completeLevel() may start the feature, and only then is the default next turn requested.
        manager.completeLevel();

        ((SeaStage) manager.getScreen()).nextTurnDefault();
    }

    /**
     * Clearing visitedCells lets chests skipped on one pass be chosen again after the boat moves.
     */
    public void startSwim() {
        setState(BoatState.Swim);
        boatSprite.setLooping(true);
        boatSprite.restart();
        visitedCells.clear();
    }

    /**
     * The boat sprite is hidden for the whole trip; a direction code of -10 opens the chest in
     * place with no swim animation.
     */
    public void swimTo(Point chest, int prizeIndex) {

        chestTrip = new ChestTrip(chest, prizeIndex, getLevel(), this);
        int dr = chestTrip.getDirectionCode();
        boatSprite.visible = false;
        if (dr == -10) {
            chestTrip.openChest();
            return;
        }

        chestTrip.getCell().directionTo(getCell());
        String animName = SWIM_PREFIX + dr;

        //Load swimming chest sprite

        chestSprite = level.getAnimWidget(animName);

        // If the level has no sprite named SWIM_PREFIX plus the code, the state stays unchanged
        // and the boat stays hidden.
        if (chestSprite == null) return;

        chestSprite.visible = true;
        chestSprite.setPosition(pixelX() + 5, pixelY() + 0);
        chestSprite.frameMillis = 10;
        chestSprite.setLooping(true);
        chestSprite.restart();
        setState(BoatState.ToChest);
        getLevel().playSoundLooped("greb", true);
    }

    /**
     * An opposite code below -1 ends the trip at once; otherwise the return sprite starts hidden
     * and update() shows it on its first FromChest tick.
     */
    public void returnFromChest() {

        int opposite = chestTrip.getOppositeCode();

        if (opposite < NONE - 1) {
            finishTrip();
        } else {

            getCell().directionTo(chestTrip.getCell());
            String animName = SWIM_PREFIX + opposite;

            //Load swimming sprite

            returnSprite = level.getAnimWidget(animName);

            if (returnSprite == null) return;

            returnSprite.visible = false;
            returnSprite.frameMillis = 10;
            returnSprite.setLooping(true);
            returnSprite.restart();
            setState(BoatState.FromChest);
            getLevel().playSoundLooped("greb", true);
        }
    }

    // get the current cell and all its neighbours
    private List<Point> getNeighbours() {

        // Offset (0,0) is included, so the boat's own cell is in the result; e.g. at col 0, row 0
        // only (0,0), (1,0), (1,1) and (0,1) stay inside columns 0 to 4 and rows 0 to 2.
        List<Point> neighbours = new ArrayList<Point>();

        // check all possible directions
        for (int i = 0; i < DX.length; i++) {

            // calculate neighbour coords
            int nx = col + DX[i];
            int ny = row + DY[i];

            // check if target cell not out of boundary
            if (nx >= 0 && nx < GRID_COLS && ny >= 0 && ny < GRID_COLS - 2) {
                neighbours.add(new Point(nx, ny));
            }
        }
        return neighbours;
    }

    /**
     * Checks for a shark on the boat's cell, otherwise sends the boat
     * to the first unvisited neighbouring chest with a prize
     */
    public boolean seekChest() {

        // A shark on the boat's own cell takes priority and also counts as handled.
        if (hitShark()) return true;

        // get all neighbour cells of current boat
        List<Point> neighbours = getNeighbours();
        // current level board symbols
        String sym = level.getBoardCode();

        // check all neighbours cell for chests

        for (int i = 0; i < neighbours.size(); i++) {

            // The neighbour's index uses the same col * 3 + row layout, so (2,1) gives 7.
            Point n = neighbours.get(i);

            // calculate target index
            int index = n.x * 3 + n.y;

            // check if target cell is a chest
            if (AbstractGameScreen.symbolAt(sym, index) == SymbolIds.CHEST && !visitedCells.contains(index)) {

                // remember that we visit this chest
                visitedCells.add(index);

                // get bet value from chest and move near to chest sprite
                int betValue = stage.nextBetValue();

                // Only a positive bet value starts a trip; a cell is marked visited before this
                // check, so a zero value still skips it until startSwim() clears the list.
                if (betValue > 0) {
                    swimTo(n, betValue);
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hitShark() {
        String sym = level.getBoardCode();
        int index = col * 3 + row;
        if (AbstractGameScreen.symbolAt(sym, index) == SymbolIds.SHARK) {
            sharkAttack();
            return true;
        }
        return false;
    }

    /**
     * The shark symbol's callback removes this boat from the manager's list and ends the spin, so
     * the boat gets no further update() calls.
     */
    private void sharkAttack() {
        boatSprite.visible = false;

        final AnimWidget wh = manager.getScreen().getPresenter().getSymbolAt(col, row, 0);
        wh.setLooping(false);
        wh.restart();
        wh.frameMillis = 15;
        level.playSound("sharkyboat");

        wh.finishCallback = new Callback() {
            @Override
            public void run() {
                wh.visible = false;
                if (wh.userData instanceof Widget) {
                    ((Widget) wh.userData).visible = true;
                }
                wh.userData = null;
                manager.boats.remove(Boat.this);
                stage.finishSpin();
            }
        };
    }

    /**
     * Each moving state lasts MOVE_DELAY_MS; t is elapsed seconds, so at 500 ms the offset is 115
     * * 0.5 = 57 px, one cell per second.
     */
    public void update() {
        switch (state) {

            case Swim:
                if (System.currentTimeMillis() - stateStartTime > MOVE_DELAY_MS) {
                    boatSprite.stop();
                    col++;
                    // Past column 4 the boat has left the board and its sprite is disposed;
                    // BoatManager.onDispose() drops boats with col over 4.
                    if (col > 4) {
                        boatSprite.visible = false;
                        boatSprite.dispose();
                    }
                    setState(BoatState.Idle);
                } else {
                    float t = (System.currentTimeMillis() - stateStartTime) / 1000f;
                    float x = MOVE_PIXELS * t;
                    boatSprite.setPosition(pixelX() + (int) x, pixelY());
                }
                break;
            case ToChest:
                if (System.currentTimeMillis() - stateStartTime > MOVE_DELAY_MS) {
                    chestSprite.visible = false;
                    getLevel().stopSound("greb");
                    setState(BoatState.ChestOpen);
                    chestTrip.openChest();
                } else {
                    float t = (System.currentTimeMillis() - stateStartTime) / 1000f;
                    int dist = (int) (MOVE_PIXELS * t);

                    Point dir = chestTrip.getCell().directionTo(getCell());
                    // The sprite moves from the boat's pixel position by dist times the direction
                    // Point, plus 5 px in x, matching its start offset in swimTo().
                    chestSprite.setPosition(pixelX() + dist * dir.x + 5, pixelY() + dist * dir.y + 0);
                }
                break;
            case FromChest:


                if (System.currentTimeMillis() - stateStartTime > MOVE_DELAY_MS) {
                    getLevel().stopSound("greb");
                    returnSprite.visible = false;
                    finishTrip();
                } else {
                    float t = (System.currentTimeMillis() - stateStartTime) / 1000f;
                    int dist = (int) (MOVE_PIXELS * t);

                    Point dir = getCell().directionTo(chestTrip.getCell());

                    returnSprite.visible = true;
                    // The sprite starts one full MOVE_PIXELS back along the direction and closes
                    // in; with dir.x = 1 it runs from pixelX() - 110 at dist 0 to pixelX() + 5 at
                    // dist 115.
                    returnSprite.setPosition(pixelX() + dist * dir.x + (-dir.x * MOVE_PIXELS) + 5, pixelY() + dist * dir.y + (-dir.y * MOVE_PIXELS) + 0);

                }
                break;
        }
    }

    /**
     * The boat is shown again and the trip is cleared before the spin is ended, so a later
     * seekChest() starts a new ChestTrip.
     */
    public void finishTrip() {
        boatSprite.visible = true;
        chestTrip.hideSprites();
        chestTrip = null;
        setState(BoatState.Idle);
        stage.finishSpin();
    }

    /**
     * E.g. col 2 gives 2 * 115 + 73 = 303 plus the level offset.
     */
    public int pixelX() {
        return col * CELL_PIXELS + 73 + level.getOffsetX();
    }

    public int pixelY() {
        // Rows are 100 px apart, so row 1 gives 194 plus the level offset.
        return row * 100 + 94 + level.getOffsetY();
    }

    public int cellIndex() {
        return col * 3 + row;
    }

    public void setState(BoatState newState) {
        stateStartTime = System.currentTimeMillis();
        state = newState;
    }


    public void stopSprite() {
        boatSprite.dispose();
    }

    public Point getCell() {
        return new Point(col, row);
    }

    // current column of the boat
    public int getCol() {
        return col;
    }
}

/*
 * Keeps the list of boats for the sea feature and creates them from the board. Ships in cells 0 to
 * 2 add one boat each that waits for its symbol animation, and cells 3 to 14 with result 7 add
 * boats that are shown at once. The feature starts only when the score is zero and the level
 * reports both a ship and an island. When the feature ends, all boats are disposed and the spawn
 * flag is reset.
 */
package sea.boats;

import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;
import game.features.LanmeNoFeature;

import java.util.ArrayList;
import java.util.List;

public class BoatManager extends LanmeNoFeature {

    //List of all boats on field
    public List<Boat> boats = new ArrayList<>();

    // true once the boats of the current round have been spawned
    boolean spawned = false;

    // top-row cells whose boats are already placed on field in current turn
    public final List<Integer> placedColumns = new ArrayList<Integer>();

    public BoatManager(SlotGameScreen stage) {
        super(stage);
    }

    public SlotGameScreen getScreen() {
        return game;
    }

    public SeaLevel getLevel() {
        return (SeaLevel) getMachine();
    }

    /**
     * The feature begins only when nothing has been scored yet and the board has a ship in cells 0
     * to 2 and an island in cells 12 to 14.
     */
    public void completeLevel() {
        if (getMachine().getTotalScore() == 0 && getLevel().hasShipInFirstRow() && getLevel().hasIslandInLastRow()) {
            super.onLanmeNoBegin();
        }
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        spawned = false;
        for (Boat boat : boats) {
            boat.stopSprite();
        }
        boats.clear();
    }

    // creates the boats for the boat symbols below the first row
    public void spawnBoats() {

        // The flag makes spawning happen once until onLanmeNoEnd() resets it.
        if (spawned) return;
        spawned = true;

        // Cell js maps to row js % 3 and column js / 3, so cell 7 gives row 1, column 2.
        for (int js = 3; js < 15; js++) {
            if (getMachine().getResultCell(js) == 7)
                boats.add(new Boat(js % 3, js / 3, getLevel(), this, true));
        }
    }

    /**
     * seekChest() may start a trip or a shark attack, so this check also acts; it stops at the
     * first boat that reports true.
     */
    public boolean hasMovingBoat() {
        for (Boat boat : boats) {
            if (boat.seekChest()) return true;
        }
        return false;
    }

    public void placeBoats() {
        String code = getMachine().getBoardCode();

        int newBoatsCount = 0;

        if (AbstractGameScreen.symbolAt(code, 0) == SymbolIds.SHIP && !placedColumns.contains(0)) {
            game.stopSequencer();
            boats.add(new Boat(0, 0, getLevel(), this, false));
            newBoatsCount++;
            placedColumns.add(0);
        }

        if (AbstractGameScreen.symbolAt(code, 1) == SymbolIds.SHIP && !placedColumns.contains(1)) {
            game.stopSequencer();
            boats.add(new Boat(1, 0, getLevel(), this, false));
            newBoatsCount++;
            placedColumns.add(1);
        }

        if (AbstractGameScreen.symbolAt(code, 2) == SymbolIds.SHIP && !placedColumns.contains(2)) {
            game.stopSequencer();
            boats.add(new Boat(2, 0, getLevel(), this, false));

            newBoatsCount++;
            placedColumns.add(2);
        }

        // The check runs after the boats are added, so a second ship found in the same call is
        // already in the list when this throws.
        if (newBoatsCount > 1) throw new RuntimeException("more 1 boat at 1 time!");
    }


    @Override
    public void onDispose() {
        super.onDispose();

        // The index advances only when no boat was removed, so the boat that shifts into slot i is
        // not skipped.
        for (int i = 0; i < boats.size(); ) {
            Boat boat = boats.get(i);
            boat.update();
            if (boat.getCol() > 4) {
                boats.remove(i);
            } else i++;
        }
    }
}

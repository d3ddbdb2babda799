/*
 * Sets up the 37-number table variant. It installs a ShapeTable as the rules and swaps in a screen
 * factory that builds the board.layout RouletteTable. It also loads two mask images and fills two
 * lookup maps inherited from the view RouletteTable. setupBoard keys mask colors to indices 0 to
 * 156, and setupControls keys the numbers 0 to 36 to values 0 to 36. The superclass decides when
 * these hooks run, so the masks and maps are empty until it calls them.
 */
package app.board.layout;

import app.audio.AssetPack;
import app.core.util.ColorMap;
import app.core.util.SymbolIds;
import app.roulette.view.GameScreenFactory;
import app.roulette.view.RouletteScreen;
import app.roulette.view.RouletteTable;

public class EuroRouletteWheel extends RouletteTable {


    /**
     * Only the rules object is created here. Masks and maps wait for the hook methods.
     */
    public EuroRouletteWheel() {
        rules = new ShapeTable();
    }

    /**
     * super.enter runs first and screenFactory is assigned afterwards, so any factory set during
     * super.enter is replaced. Screens created from then on are the board.layout RouletteTable.
     * Its fully qualified name keeps it apart from the imported view RouletteTable.
     */
    @Override
    public void enter(AssetPack atlasRemap, int width) {
        super.enter(atlasRemap, width);
        screenFactory = new GameScreenFactory(this) {

            @Override
            public RouletteScreen createScreen() {
                // Each call builds a new screen instance rather than reusing one.
                return new app.board.layout.RouletteTable(game);
            }
        };
    }

    /**
     * This hook registers no listeners; it only loads the two mask images. chipLayout is the mask
     * that ChipStackRenderer samples under the mouse pointer before calling getIndexFor.
     */
    @Override
    public void setupListeners() {
        chipLayout = new ColorMap( "roulette/euro/am_masktable.png" ) ;
        trackMask = new ColorMap( "roulette/euro/am_racetrack_mask.png" ) ;
    }

    /**
     * Stays null until setupListeners has run.
     */
    protected ColorMap trackMask ;

    /**
     * Each put keys a parsed mask color to an index, so a pixel color read from the mask can be
     * looked up. A lookup succeeds only for a color listed here exactly, so the mask image must
     * keep its colors unblended: a pixel one step off has no entry.
     */
    @Override
    protected void setupBoard() {
        // Indices are assigned in put order from 0 upward, one per color. When adding or removing
        // a mask color, keep the hex string identical to the pixel in the image.
        indexByNumber.put( SymbolIds.parseColor("#fea4a4"), 0);
        indexByNumber.put( SymbolIds.parseColor("#afb10b"), 1);
        indexByNumber.put( SymbolIds.parseColor("#08be08"), 2);
        indexByNumber.put( SymbolIds.parseColor("#008080"), 3);
        indexByNumber.put( SymbolIds.parseColor("#000080"), 4);
        indexByNumber.put( SymbolIds.parseColor("#800080"), 5);
        indexByNumber.put( SymbolIds.parseColor("#c00000"), 6);
        indexByNumber.put( SymbolIds.parseColor("#c0c000"), 7);
        indexByNumber.put( SymbolIds.parseColor("#00c000"), 8);
        indexByNumber.put( SymbolIds.parseColor("#00c0c0"), 9);
        indexByNumber.put( SymbolIds.parseColor("#0000c0"), 10);
        indexByNumber.put( SymbolIds.parseColor("#c000c0"), 11);
        indexByNumber.put( SymbolIds.parseColor("#ff4040"), 12);
        indexByNumber.put( SymbolIds.parseColor("#ffff40"), 13);
        indexByNumber.put( SymbolIds.parseColor("#40ff40"), 14);
        indexByNumber.put( SymbolIds.parseColor("#40ffff"), 15);
        indexByNumber.put( SymbolIds.parseColor("#8080ff"), 16);
        indexByNumber.put( SymbolIds.parseColor("#ff80ff"), 17);
        indexByNumber.put( SymbolIds.parseColor("#ffc0c0"), 18);
        indexByNumber.put( SymbolIds.parseColor("#ffffc0"), 19);
        indexByNumber.put( SymbolIds.parseColor("#c0ffc0"), 20);
        indexByNumber.put( SymbolIds.parseColor("#c0ffff"), 21);
        indexByNumber.put( SymbolIds.parseColor("#c0c0ff"), 22);
        indexByNumber.put( SymbolIds.parseColor("#ffc0ff"), 23);
        // Entries from here on are formatted differently but are put into the same map in the same
        // way. Only the parsed color and the index matter.
        indexByNumber.put( SymbolIds.parseColor("#ff010d"), 24);
indexByNumber.put( SymbolIds.parseColor("#fff601"), 25);
indexByNumber.put( SymbolIds.parseColor("#baff01"), 26);
indexByNumber.put( SymbolIds.parseColor("#01ff79"), 27);
indexByNumber.put( SymbolIds.parseColor("#01ffe4"), 28);
indexByNumber.put( SymbolIds.parseColor("#ff01af"), 29);
indexByNumber.put( SymbolIds.parseColor("#4f01ff"), 30);
indexByNumber.put( SymbolIds.parseColor("#5c2c22"), 31);
indexByNumber.put( SymbolIds.parseColor("#d4c96e"), 32);
indexByNumber.put( SymbolIds.parseColor("#a7c17d"), 33);
indexByNumber.put( SymbolIds.parseColor("#bc0a38"), 34);
indexByNumber.put( SymbolIds.parseColor("#1c625e"), 35);
indexByNumber.put( SymbolIds.parseColor("#f0def0"), 36);
indexByNumber.put( SymbolIds.parseColor("#447800"), 37);
indexByNumber.put( SymbolIds.parseColor("#dbef6b"), 38);
indexByNumber.put( SymbolIds.parseColor("#e67506"), 39);
indexByNumber.put( SymbolIds.parseColor("#01b4ff"), 40);
indexByNumber.put( SymbolIds.parseColor("#7901ff"), 41);
indexByNumber.put( SymbolIds.parseColor("#5e3573"), 42);
indexByNumber.put( SymbolIds.parseColor("#80d06e"), 43);
indexByNumber.put( SymbolIds.parseColor("#dd4d4d"), 44);
indexByNumber.put( SymbolIds.parseColor("#fcff01"), 45);
indexByNumber.put( SymbolIds.parseColor("#4f1df1"), 46);
indexByNumber.put( SymbolIds.parseColor("#ff8a01"), 47);
indexByNumber.put( SymbolIds.parseColor("#ff0149"), 48);
indexByNumber.put( SymbolIds.parseColor("#649eda"), 49);
indexByNumber.put( SymbolIds.parseColor("#83090f"), 50);
indexByNumber.put( SymbolIds.parseColor("#1fff01"), 51);
indexByNumber.put( SymbolIds.parseColor("#e57863"), 52);
indexByNumber.put( SymbolIds.parseColor("#1dc931"), 53);
indexByNumber.put( SymbolIds.parseColor("#950174"), 54);
indexByNumber.put( SymbolIds.parseColor("#01fff0"), 55);
indexByNumber.put( SymbolIds.parseColor("#cbf9c7"), 56);
indexByNumber.put( SymbolIds.parseColor("#629ef8"), 57);
indexByNumber.put( SymbolIds.parseColor("#d6e252"), 58);
indexByNumber.put( SymbolIds.parseColor("#f3914f"), 59);
indexByNumber.put( SymbolIds.parseColor("#8287a4"), 60);
indexByNumber.put( SymbolIds.parseColor("#736cd2"), 61);
indexByNumber.put( SymbolIds.parseColor("#bdd806"), 62);
indexByNumber.put( SymbolIds.parseColor("#f10924"), 63);
indexByNumber.put( SymbolIds.parseColor("#ff01c0"), 64);
indexByNumber.put( SymbolIds.parseColor("#0f4d51"), 65);
indexByNumber.put( SymbolIds.parseColor("#783e41"), 66);
indexByNumber.put( SymbolIds.parseColor("#b5b717"), 67);
indexByNumber.put( SymbolIds.parseColor("#e7980f"), 68);
indexByNumber.put( SymbolIds.parseColor("#eaec3e"), 69);
indexByNumber.put( SymbolIds.parseColor("#02c802"), 70);
indexByNumber.put( SymbolIds.parseColor("#0066ae"), 71);
indexByNumber.put( SymbolIds.parseColor("#01ffea"), 72);
indexByNumber.put( SymbolIds.parseColor("#de1aea"), 73);
indexByNumber.put( SymbolIds.parseColor("#d03c0e"), 74);
indexByNumber.put( SymbolIds.parseColor("#970d37"), 75);
indexByNumber.put( SymbolIds.parseColor("#4c6e40"), 76);
indexByNumber.put( SymbolIds.parseColor("#33b9cd"), 77);
indexByNumber.put( SymbolIds.parseColor("#ff5501"), 78);
indexByNumber.put( SymbolIds.parseColor("#d8d348"), 79);
indexByNumber.put( SymbolIds.parseColor("#0e1ca0"), 80);
indexByNumber.put( SymbolIds.parseColor("#39f198"), 81);
indexByNumber.put( SymbolIds.parseColor("#c6ff01"), 82);
indexByNumber.put( SymbolIds.parseColor("#630305"), 83);
indexByNumber.put( SymbolIds.parseColor("#d615f3"), 84);
indexByNumber.put( SymbolIds.parseColor("#356630"), 85);
indexByNumber.put( SymbolIds.parseColor("#dff9f1"), 86);
indexByNumber.put( SymbolIds.parseColor("#363512"), 87);
indexByNumber.put( SymbolIds.parseColor("#cbcde1"), 88);
indexByNumber.put( SymbolIds.parseColor("#e75027"), 89);
indexByNumber.put( SymbolIds.parseColor("#e4fb21"), 90);
indexByNumber.put( SymbolIds.parseColor("#ffde01"), 91);
indexByNumber.put( SymbolIds.parseColor("#0e1de2"), 92);
indexByNumber.put( SymbolIds.parseColor("#3a2b3b"), 93);
indexByNumber.put( SymbolIds.parseColor("#2ea2d2"), 94);
// From 101 on, most entries differ by a small step in one channel, for example #00ff30, #00ff35
// and #00ff3a for 101 to 103. Telling them apart needs exact pixel values.
indexByNumber.put( SymbolIds.parseColor("#7a6416"), 95);
indexByNumber.put( SymbolIds.parseColor("#fa9ab7"), 96);
indexByNumber.put( SymbolIds.parseColor("#00f3ff"), 97);
indexByNumber.put( SymbolIds.parseColor("#00eeff"), 98);
indexByNumber.put( SymbolIds.parseColor("#c7ec86"), 99);
indexByNumber.put( SymbolIds.parseColor("#cc01ff"), 100);
indexByNumber.put( SymbolIds.parseColor("#00ff30"), 101);
indexByNumber.put( SymbolIds.parseColor("#00ff35"), 102);
indexByNumber.put( SymbolIds.parseColor("#00ff3a"), 103);
indexByNumber.put( SymbolIds.parseColor("#00ff3f"), 104);
indexByNumber.put( SymbolIds.parseColor("#00ff44"), 105);
indexByNumber.put( SymbolIds.parseColor("#00ff49"), 106);
indexByNumber.put( SymbolIds.parseColor("#00ff4e"), 107);
indexByNumber.put( SymbolIds.parseColor("#00ff53"), 108);
indexByNumber.put( SymbolIds.parseColor("#00ff58"), 109);
indexByNumber.put( SymbolIds.parseColor("#00ff5d"), 110);
indexByNumber.put( SymbolIds.parseColor("#00ffd0"), 111);
indexByNumber.put( SymbolIds.parseColor("#00ff62"), 112);
indexByNumber.put( SymbolIds.parseColor("#00ff67"), 113);
indexByNumber.put( SymbolIds.parseColor("#00ff6c"), 114);
indexByNumber.put( SymbolIds.parseColor("#00ff71"), 115);
indexByNumber.put( SymbolIds.parseColor("#db3b8a"), 116);
indexByNumber.put( SymbolIds.parseColor("#00ff7b"), 117);
indexByNumber.put( SymbolIds.parseColor("#00ff80"), 118);
indexByNumber.put( SymbolIds.parseColor("#00ff85"), 119);
indexByNumber.put( SymbolIds.parseColor("#00ff8a"), 120);
indexByNumber.put( SymbolIds.parseColor("#00ff8f"), 121);
indexByNumber.put( SymbolIds.parseColor("#00ff94"), 122);
indexByNumber.put( SymbolIds.parseColor("#00ff99"), 123);
indexByNumber.put( SymbolIds.parseColor("#00ff9e"), 124);
indexByNumber.put( SymbolIds.parseColor("#00ffa3"), 125);
indexByNumber.put( SymbolIds.parseColor("#00ffa8"), 126);
indexByNumber.put( SymbolIds.parseColor("#00ffad"), 127);
indexByNumber.put( SymbolIds.parseColor("#00ffb2"), 128);
indexByNumber.put( SymbolIds.parseColor("#00ffb7"), 129);
indexByNumber.put( SymbolIds.parseColor("#00ffbc"), 130);
indexByNumber.put( SymbolIds.parseColor("#00ffc1"), 131);
indexByNumber.put( SymbolIds.parseColor("#00ffc6"), 132);
indexByNumber.put( SymbolIds.parseColor("#00ffcb"), 133);
indexByNumber.put( SymbolIds.parseColor("#00ffd5"), 134);
indexByNumber.put( SymbolIds.parseColor("#00ffda"), 135);
indexByNumber.put( SymbolIds.parseColor("#00ffdf"), 136);
indexByNumber.put( SymbolIds.parseColor("#00ffe4"), 137);
indexByNumber.put( SymbolIds.parseColor("#00ffe9"), 138);
indexByNumber.put( SymbolIds.parseColor("#00ffee"), 139);
indexByNumber.put( SymbolIds.parseColor("#00fff3"), 140);
indexByNumber.put( SymbolIds.parseColor("#00fff8"), 141);
indexByNumber.put( SymbolIds.parseColor("#00fffd"), 142);
indexByNumber.put( SymbolIds.parseColor("#00fdff"), 143);
indexByNumber.put( SymbolIds.parseColor("#00f8ff"), 144);
indexByNumber.put( SymbolIds.parseColor("#900c92"), 145);
indexByNumber.put( SymbolIds.parseColor("#070a7f"), 146);
indexByNumber.put( SymbolIds.parseColor("#98f2f1"), 147);
indexByNumber.put( SymbolIds.parseColor("#c31c0b"), 148);
indexByNumber.put( SymbolIds.parseColor("#12580e"), 149);
indexByNumber.put( SymbolIds.parseColor("#079d8a"), 150);
// The table ends at 156, so the next free index for a new mask color is 157.
indexByNumber.put( SymbolIds.parseColor("#ff0000"), 151);
indexByNumber.put( SymbolIds.parseColor("#00ff00"), 152);
indexByNumber.put( SymbolIds.parseColor("#0000ff"), 153);
indexByNumber.put( SymbolIds.parseColor("#00ffff"), 154);
indexByNumber.put( SymbolIds.parseColor("#ff00ff"), 155);
indexByNumber.put( SymbolIds.parseColor("#ffff00"), 156);
    }


    /**
     * Fills valueByNumber with each number from 0 to 36 exactly once as a key, mapped to values 0
     * to 36 in put order. The keys follow the single-zero wheel sequence read from 36 (36, 13, 27,
     * 6, ...), so wheel neighbours get consecutive values.
     */
    @Override
    protected void setupControls() {

// The first key gets 0 and the last key, 11, gets 36. Reordering these lines changes every value
// that follows.
valueByNumber.put( 36 , 0 ) ;
valueByNumber.put( 13 , 1 ) ;
valueByNumber.put( 27 , 2 ) ;
valueByNumber.put( 6 , 3 ) ;
valueByNumber.put( 34 , 4 ) ;
valueByNumber.put( 17 , 5 ) ;
valueByNumber.put( 25 , 6 ) ;
valueByNumber.put( 2 , 7 ) ;
valueByNumber.put( 21 , 8 ) ;
valueByNumber.put( 4 , 9 ) ;
valueByNumber.put( 19 , 10 ) ;
valueByNumber.put( 15 , 11 ) ;
valueByNumber.put( 32 , 12 ) ;
// 0 falls in the middle of the run with value 13, between 32 at 12 and 26 at 14.
valueByNumber.put( 0 , 13 ) ;
valueByNumber.put( 26 , 14 ) ;
valueByNumber.put( 3 , 15 ) ;
valueByNumber.put( 35 , 16 ) ;
valueByNumber.put( 12 , 17 ) ;
valueByNumber.put( 28 , 18 ) ;
valueByNumber.put( 7 , 19 ) ;
valueByNumber.put( 29 , 20 ) ;
valueByNumber.put( 18 , 21 ) ;
valueByNumber.put( 22 , 22 ) ;
valueByNumber.put( 9 , 23 ) ;
valueByNumber.put( 31 , 24 ) ;
valueByNumber.put( 14 , 25 ) ;
valueByNumber.put( 20 , 26 ) ;
valueByNumber.put( 1 , 27 ) ;
valueByNumber.put( 33 , 28 ) ;
valueByNumber.put( 16 , 29 ) ;
valueByNumber.put( 24 , 30 ) ;
valueByNumber.put( 5 , 31 ) ;
valueByNumber.put( 10 , 32 ) ;
valueByNumber.put( 23 , 33 ) ;
valueByNumber.put( 8 , 34 ) ;
valueByNumber.put( 30 , 35 ) ;
valueByNumber.put( 11 , 36 ) ;
    }

}

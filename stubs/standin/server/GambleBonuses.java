// Stand-in for the game server: family C's bonus games started by cell 0 = 255, in the form their clients read them from a turn's advertText.
package standin.server;

import java.util.Random;

/**
 * Feature turns of family C's bonus games started by cell 0 = 255. The free spins a bonus wins are
 * SlotFeatures' (started with {@code features.startFree}).
 * <ul>
 * <li>PICKS (slots.ninja.NinjaGame 84 and its game app.slot.bonusintro.MainGameController 82,
 * app.lorravio.ZenviTra 261): the bonus symbol (C) on reels 1 and 5;
 * advertText "255,v1,..,vk,0": the picks in turn (ninjas, machines), each a count of free spins (one of
 * PICK_COUNTS) or 100 + a multiplier (one of PICK_MULTS), at most PICK_HITS, and the empty pick (0) that ends the
 * bonus. The turn pays its lines and the bonus symbols' five total bets (as the games' bonus win counts them); the
 * free spins that follow are 1 + the counts, their wins times 2 + the multipliers.</li>
 * <li>SELECT (game.slot.bonus.ZenviTraConfig 81, 89): the bonus symbol on reels 1 and 5; advertText "255,F,M": the
 * free spins F (one of SELECT_COUNTS) the picture picked shows and the multiplier M (one of SELECT_MULTS) of the side
 * picked. The turn pays its lines and the bonus symbols' four total bets (ZenviTraConfig.getPayout); the free spins
 * that follow are F, their wins times M.</li>
 * <li>RAKS (app.theme.sea.SeaMachine 83 and its games app.slot.intro.BonusIntroScreen 133,
 * app.slots.feature.bonus.BaseSlotGame 142): three scatters (B) on reels 1, 3 and 5; advertText "255,v1,v2": the two
 * crayfish (or pots) picked, each a count of free spins (one of PICK_COUNTS) or 100 + a
 * multiplier (one of PICK_MULTS). The turn pays its lines; the free spins that follow are SeaMachine.BASE_COUNT (8)
 * + the counts, their wins times SeaMachine.BASE_MULT (2) + the multipliers.</li>
 * <li>CHOOSE (app.slot.elektra.ElektraBrimeRa 197): a plain board and advertText "255"; the player chooses one of
 * three bonuses, sent by turnsuper as free_spin_type t (1 to 3), replied "t": CHOOSE_COUNTS[t - 1] free spins
 * (ElektraBrimeRa.getBonusCost), their wins times CHOOSE_MULTS[t - 1] (its getPayMultiplier). Each free spin's
 * advertText is "t" again (the game reads its wild animations from it).</li>
 * </ul>
 */
class GambleBonuses {

    /** The free spins and the multipliers a pick gives (as NinjaBonus shows the ninjas not hit). */
    static final int[] PICK_COUNTS = {4, 5, 6, 7, 8};
    static final int[] PICK_MULTS = {2, 3, 4, 5};
    /** Picks won at most before the empty one (the games have 20). */
    static final int PICK_HITS = 3;

    static final int[] SELECT_COUNTS = {5, 10, 15};
    static final int[] SELECT_MULTS = {2, 3, 4, 5};

    static final int[] CHOOSE_COUNTS = {10, 14, 7};
    static final int[] CHOOSE_MULTS = {1, 2, 4};

    static final java.util.Set<Integer> IDS = java.util.Set.of(84, 82, 261, 81, 89, 83, 133, 142, 197);

    /** The bonus each login chose in game 197 (CHOOSE), carried by its free spins. */
    private final java.util.Map<Account, Integer> chosen = new java.util.HashMap<>();

    private final SlotFeatures features;

    GambleBonuses(SlotFeatures features) {
        this.features = features;
    }

    static boolean has(int gameId) {
        return IDS.contains(gameId);
    }

    /**
     * A feature turn of the login's game (no free game running), its board drawn and its line wins in {@code a.prize}:
     * returns the advertText. A game that also has free games may hand the turn to {@code features.turn}.
     */
    String turn(Account a, int lines, int bet, Random random) {
        if (a.gameId == 81 || a.gameId == 89) {
            return select(a, lines, bet, random);
        }
        if (a.gameId == 83 || a.gameId == 133 || a.gameId == 142) {
            return raks(a, lines, bet, random);
        }
        if (a.gameId == 197) {
            return "255";
        }
        return picks(a, lines, bet, random);
    }

    /** CHOOSE: the bonus {@code type} chosen (turnsuper) starts its free spins; returns the advertText. */
    String choose(Account a, String type) {
        if (a.gameId != 197) {
            return "0";
        }
        int t = "2".equals(type) || "3".equals(type) ? Integer.parseInt(type) : 1;
        chosen.put(a, t);
        features.startFree(a, CHOOSE_COUNTS[t - 1], CHOOSE_MULTS[t - 1]);
        return "" + t;
    }

    /** The advertText of a free spin of the login's game: CHOOSE's bonus chosen, else {@code cells}. */
    String freeCells(Account a, String cells) {
        return a.gameId == 197 && chosen.containsKey(a) ? "" + chosen.get(a) : cells;
    }

    /** RAKS: three scatters, two picks and the free spins they win. */
    private String raks(Account a, int lines, int bet, Random random) {
        SlotFeatures.place(a, 'B', lines, bet, random);
        StringBuilder cells = new StringBuilder("255");
        int[] won = {8, 2};
        for (int i = 0; i < 2; i++) {
            pick(won, cells, random);
        }
        features.startFree(a, won[0], won[1]);
        return cells.toString();
    }

    /** SELECT: the bonus symbols, their win, the free spins and their multiplier. */
    private String select(Account a, int lines, int bet, Random random) {
        a.board = SlotTable.drawWith(random, 'C', SlotTable.ENDS);
        a.prize = (SlotTable.lineWins(a.board, lines, bet) + 4 * lines * bet) * a.creditPrice;
        int count = SELECT_COUNTS[random.nextInt(SELECT_COUNTS.length)];
        int multiplier = SELECT_MULTS[random.nextInt(SELECT_MULTS.length)];
        features.startFree(a, count, multiplier);
        return "255," + count + "," + multiplier;
    }

    /** PICKS: the bonus symbols, their win, the picks, and the free spins they win. */
    private String picks(Account a, int lines, int bet, Random random) {
        a.board = SlotTable.drawWith(random, 'C', SlotTable.ENDS);
        a.prize = (SlotTable.lineWins(a.board, lines, bet) + 5 * lines * bet) * a.creditPrice;
        StringBuilder cells = new StringBuilder("255");
        int[] won = {1, 2};
        for (int i = 0; i < PICK_HITS && random.nextInt(2) == 0; i++) {
            pick(won, cells, random);
        }
        features.startFree(a, won[0], won[1]);
        return cells.append(",0").toString();
    }

    /** One pick: free spins (the cell their count) or a multiplier (the cell 100 + it), added to {@code won}. */
    private static void pick(int[] won, StringBuilder cells, Random random) {
        boolean free = random.nextBoolean();
        int v = free ? PICK_COUNTS[random.nextInt(PICK_COUNTS.length)] : PICK_MULTS[random.nextInt(PICK_MULTS.length)];
        won[free ? 0 : 1] += v;
        cells.append(',').append(free ? v : 100 + v);
    }
}

// Stand-in for the game server: family C's other bonus games and free spins, in the form their clients read them from a turn's advertText.
package standin.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Feature turns of family C's other bonus games and free spins. Each bonus pays the sum of its picks (each
 * one of SlotFeatures.PICK_VALUES) times the total bet. A game that also has free spins (in SlotFeatures.KINDS) takes
 * its bonus and its free spins by turns per login.
 * <ul>
 * <li>LISA (app.slots.bonus.ZenviTraConfig, 262): a board with no line win; cells 9..13: three to five picks, then
 * zeros (LisaBonusFeature opens as many boxes as cells 9..13 are not 0).</li>
 * <li>SANTA (app.slots.santa.SantaGame, 4006): cell 9 the gifts to pick, 3 to 5; cells 10..14 their prizes, the
 * ones past the count 0.</li>
 * <li>SAFE (slot.game.feature.GambleSlotGame, 132): cell 0 the prize of the safe opened (BonusFeature).</li>
 * <li>CRYSTALS (zenvitra.BonusSlot, 124 and 138): "1,v1,v2,v3", the three crystals BonusScreen picks.</li>
 * <li>FIGHT (game.slot.bonus3.SlotMachine, 259): the bonus symbol (C) on reels 1 and 5, which pays FIGHT_PAY total
 * bets with the line wins; "F,M": the free games F (one of FIGHT_FREE) and multiplier M (3 or 10) the fight shows,
 * which the client counts once the fight is over (getLanmeNo: cell 0); the fight is its only feature turn.</li>
 * <li>CARDS (app.slots.feature.FreeSpinSlot, 274): "0,v1,v2,v3,v4", the cards SelroDorScene turns (cell 1 not 0
 * starts it); v4, an extra pick, is 0 or not.</li>
 * <li>HULK (app.hulk.game.HulkSlotMachine, 140): "1,c1,c2,c3,r4,r5,r6,r7,M": the three cars hit, then the four
 * cars the rage shows (0 when there is no rage) and the helicopter's multiplier M (1 to 3); paid as the sum of the
 * cars times M times the total bet.</li>
 * </ul>
 */
class GambleFeatures {

    enum Kind { LISA, SANTA, SAFE, CRYSTALS, FIGHT, CARDS, HULK }

    static final Map<Integer, Kind> KINDS = Map.of(262, Kind.LISA, 4006, Kind.SANTA, 132, Kind.SAFE,
            124, Kind.CRYSTALS, 138, Kind.CRYSTALS, 259, Kind.FIGHT, 274, Kind.CARDS, 140, Kind.HULK);
    /** The bonus symbols on reels 1 and 5 pay four total bets (game.slot.bonus3.SlotMachine.getWinAmount). */
    static final int FIGHT_PAY = 4;
    static final int[] FIGHT_FREE = {12, 15, 20};

    private final SlotFeatures features;
    /** The logins whose last feature turn was the bonus (their next one, in a game with free spins, wins those). */
    private final Map<Account, Boolean> bonusPlayed = new HashMap<>();

    GambleFeatures(SlotFeatures features) {
        this.features = features;
    }

    static boolean has(int gameId) {
        return KINDS.containsKey(gameId);
    }

    /**
     * A feature turn of the login's game (no free game running), its board drawn and its line wins in {@code a.prize}:
     * returns the advertText. A game that also has free games may hand the turn to {@code features.turn}.
     */
    String turn(Account a, int lines, int bet, Random random) {
        if (SlotFeatures.has(a.gameId) && KINDS.get(a.gameId) != Kind.FIGHT && bonusPlayed.remove(a) != null) {
            return features.turn(a, lines, bet, true, random);
        }
        bonusPlayed.put(a, true);
        switch (KINDS.get(a.gameId)) {
            case LISA: {
                while (a.prize > 0) {
                    a.board = SlotTable.draw(random);
                    a.prize = SlotTable.lineWins(a.board, lines, bet) * a.creditPrice;
                }
                return "0,0,0,0,0,0,0,0,0" + picks(a, 3 + random.nextInt(3), 5, lines * bet, random);
            }
            case SAFE:
                return picks(a, 1, 1, lines * bet, random).substring(1);
            case CRYSTALS:
                return "1" + picks(a, 3, 3, lines * bet, random);
            case FIGHT: {
                a.board = SlotTable.drawWith(random, 'C', SlotTable.ENDS);
                a.prize = (SlotTable.lineWins(a.board, lines, bet) + FIGHT_PAY * lines * bet) * a.creditPrice;
                int count = FIGHT_FREE[random.nextInt(FIGHT_FREE.length)];
                int multiplier = random.nextBoolean() ? 3 : 10;
                features.startFree(a, count, multiplier);
                return count + "," + multiplier;
            }
            case CARDS:
                return "0" + picks(a, random.nextBoolean() ? 4 : 3, 4, lines * bet, random);
            case HULK: {
                int prize = a.prize;
                String cars = picks(a, random.nextBoolean() ? 7 : 3, 7, lines * bet, random);
                int m = 1 + random.nextInt(3);
                a.prize = prize + (a.prize - prize) * m;
                return "1" + cars + "," + m;
            }
            default: {
                int count = 3 + random.nextInt(3);
                return "0,0,0,0,0,0,0,0,0," + count + picks(a, count, 5, lines * bet, random);
            }
        }
    }

    /** {@code count} picks, then zeros up to {@code cells}, each after a comma; their sum times the bet is paid. */
    private static String picks(Account a, int count, int cells, int totalBet, Random random) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < cells; i++) {
            int v = i < count ? SlotFeatures.PICK_VALUES[random.nextInt(SlotFeatures.PICK_VALUES.length)] : 0;
            a.prize += v * totalBet * a.creditPrice;
            s.append(',').append(v);
        }
        return s.toString();
    }
}

package lanmeno;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.net.SlotConfig;

import org.junit.jupiter.api.Test;

/** LanmeNoConfig's count of free games: three scatters win the config's count, and in free games top the games left up to it. */
class FreeGameCountTest {

    /** The game with the config's scatter 'B', three scatters for the feature and COUNT free games; TOTAL free games granted, USED played. */
    static LanmeNoConfig game(int count, int total, int used) {
        SlotConfig c = new SlotConfig();
        c.symbols = "123456789ABC";
        c.wild = "A";
        c.scatter = "B";
        c.featureScatterCount = 3;
        c.featureCount = count;
        // An anonymous subclass sets the fields in its initializer, so no game screen or server is
        // needed.
        return new LanmeNoConfig() {
            {
                config = c;
                totalScore = total;
                usedTurns = used;
            }
        };
    }

    @Test
    void threeScattersWinTheConfigCount() {
        // With 0 granted and 0 played this is not a free game, so the whole count is won.
        assertEquals(15, game(15, 0, 0).computeFeaturePayout("B12345B12345B12"));
        assertEquals(0, game(15, 0, 0).computeFeaturePayout("B12345B12345612"), "two scatters win nothing");
    }

    @Test
    void inFreeGamesTheWinTopsTheGamesLeftUpToTheCount() {
        // 15 granted, 10 played: 5 left, this turn included; the retrigger adds 15 - 5 + 1 = 11
        assertEquals(11, game(15, 15, 10).computeFeaturePayout("B12345B12345B12"));
    }
}

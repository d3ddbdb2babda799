package app.net;

import java.util.Map;

/**
 * A reply of the game server, read from its JSON by Gson. A request that failed reaches its
 * listener as a plain Response whose {@link #error} holds the text of the failure.
 */
public class Response {
    /** Balance of the player, in cents. */
    public int credit;
    /** Credit price (denomination) that the server has set. */
    public int creditPrice;
    /** Board: the symbol characters column by column; roulette: the winning number. */
    public String rowLabel;
    /** Result numbers of a turn; roulette: the last numbers of the ball. */
    public String advertText;
    /** Preview numbers. */
    public String rowHeader;
    /** Game state: 0 idle, 2 turn in progress, 3 risk. */
    public int gameStep;
    /** Free games granted; fortune wheel: the stop index - 1; leaving a game: the pay limit. */
    public int freeCount;
    /** Free games used. */
    public int freePrize;
    /** Multiplier of the free games. */
    public int freeMultiplier;
    /** Current win or risk amount, wheel prize, roulette win (cents). */
    public int prize;
    /** Drawn value of the risk game. */
    public int drawCount;
    /** Risk tries. */
    public int range;
    /** Risk steps taken. */
    public int preview;
    /** Risk bonus. */
    public int reserved;
    public int choice1;
    public int choice2;
    public int choice4;
    public int riskRange;
    /** Leaving a game: the base of the lose bonus (cents). */
    public int lowBalance;
    /** Leaving a game: the insurance balance (cents). */
    public int insurance;
    /** Login: the id of a game left unfinished, to reopen; 0 if none. */
    public int gameId;
    /** Roulette: bet spot -> amount, to restore. */
    public Map<String, Integer> allBets;
    /** Text of the failure when the request failed, else null. */
    public String error;
}

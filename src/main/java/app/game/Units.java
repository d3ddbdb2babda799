package app.game;

/** Money units: amounts are kept in cents, so a credit of the default price is CREDIT_SCALE cents. */
public class Units {
    public static final int CREDIT_SCALE = 100;
}

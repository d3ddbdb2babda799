/*
 * Declares an empty public class that holds no fields or methods.
 */
package app.roulette.view;

public class RouletteNotes {
}

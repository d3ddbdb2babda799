package app.roulette.view;

/**
 * Цвет числа в истории выигрышей
 */
public enum SlotColor {
    ZERO, RED, BLACK
}

package app.slot.base;

import app.bonus.ZenviTra;

/**
 * Базовый класс игры.
 */
public class SlotGameBase extends ZenviTra {
}

/*
 * Declares a wheel dialog that inherits everything from ZenviTra and adds no members.
 */
package app.game.ui.dialog;

import app.slots.bonusgames.ZenviTra;

public class WheelDialog extends ZenviTra {

}

/*
 * Implements a single-line text entry widget that tracks two indices into the text: caret is the
 * fixed end of a selection, and anchor is the moving end, which is drawn as the cursor. Mouse
 * presses and drags set these indices through beginSelection and updateCursorFromMouse. Key
 * presses route through moveCaret and the insert and delete helpers, which rewrite text and then
 * call onChange. Each frame, update scrolls so that the anchor stays visible, and draw paints the
 * skin, the selection, the blinking cursor and the text inside a clip. The empty hooks, such as
 * onEnter, onCopy and onEscape, are left for subclasses.
 */
package app.gui;

import app.core.Input;
import app.core.util.Keyboard;
import app.core.util.Point;
import app.core.util.Rect;

import com.badlogic.cgdx.graphics.Color;

public class TextField extends Widget {

	/**
	 * Fixed end of the selection; it equals anchor whenever nothing is selected.
	 */
	private int caret;
	/**
	 * Moving end of the selection; arrow keys and mouse drags move it, and draw places the cursor
	 * here.
	 */
	private int anchor;
	/**
	 * True from a left press until its release, so update keeps dragging anchor to the mouse.
	 */
	private boolean selecting;
	private static final int padding = 3;
	public String text = "";
	public Color backgroundColor = Color.WHITE;
	public Color textColor = Color.WHITE;
	public Color caretColor = Color.WHITE;
	public boolean pressed = false;
	public String fontName = "default";
	public boolean editable = true;
	/**
	 * When non-empty, it is repeated once per character of text to hide the real content.
	 */
	public String maskChar = "";
	/**
	 * Horizontal pixel offset subtracted from drawn positions; update keeps it at zero or above.
	 */
	private int scrollX = 0;

	public TextField(Widget parent) {
		super(parent);
		acceptsFocus = true;
		skinName = "edit";
	}

	/* overrides */
	public void onEnter() {
	}

	public void onChange() {
	}

	/* functions */
	protected void updateCursorFromMouse() {
		if (!selecting) {
			return;

		}
		// Only anchor follows the mouse, so the selection spans from the press point to the
		// pointer.
		anchor = indexAtX(stage.mousePos.x - absolutePosition.x);
	}

	/**
	 * Returns the first i-1 whose prefix of i characters is wider than x, or the full length if
	 * none is. With character widths of 5 each and x=7, i=2 gives 10>7, so the result is 1.
	 */
	protected int indexAtX(int x) {
		int nc = displayText().length();
		for (int i = 1; i <= nc; i++) {
			if (x + scrollX < Painter.getTextWidth(fontName,
					displayText().substring(0, i))) {
				nc = i - 1;
				break;
			}
		}
		return nc;
	}

	protected String displayText() {
		// An empty maskChar means the text is shown as is.
		if (!maskChar.isEmpty()) {
			String result = "";
			for (int i = 0; i < text.length(); i++) {
				result += maskChar;
			}
			return result;
		}
		return text;
	}

	protected void beginSelection() {
		// Both ends start at the press point, so a click without a drag leaves an empty selection.
		caret = indexAtX(stage.mousePos.x - absolutePosition.x);
		anchor = caret;
		selecting = true;
	}

	protected void setCaret(int a) {
		// Clamps to the displayed length and collapses the selection.
		caret = Math.min(displayText().length(), Math.max(0, a));
		anchor = caret;
		selecting = false;
	}

	protected int getSelectionStart() {
		return Math.min(caret, anchor);
	}

	protected int getSelectionEnd() {
		return Math.max(caret, anchor);
	}

	protected int getSelectionLength() {
		return getSelectionEnd() - getSelectionStart();
	}

	// Delete
	protected void deleteForward() {

		// A selection takes priority over single-character deletion.
		if (caret != anchor) {
			deleteSelection();
		} else if (caret < text.length()) {
			text = text.substring(0, caret) + text.substring(caret + 1);
			onChange();
		}
	}

	// Backspace
	protected void deleteBackward() {
		if (caret != anchor) {
			deleteSelection();
		} else if (caret > 0) {
			text = text.substring(0, caret - 1) + text.substring(caret);
			onChange();
			// Moving left from anchor is correct here because caret equals anchor in this branch.
			moveCaret(LEFT, false);
		}

	}

	protected static final int LEFT = 0, RIGHT = 1, HOME = 2, END = 3;

	protected void onCopy() {
	}

	protected void onPaste() {
	}

	protected void onCut() {
	}

	protected void moveCaret(int dir, boolean selecting) {
		int newPos;
		switch (dir) {
		case LEFT:
			// Left and right step from anchor, the moving end, and not from caret.
			newPos = anchor - 1;
			break;
		case RIGHT:
			newPos = anchor + 1;
			break;
		case HOME:
			newPos = 0;
			break;
		case END:
			newPos = text.length();
			break;
		default:
			newPos = 0;
			break;
			
		}
		newPos = Math.max(0, Math.min(newPos, text.length()));
		// Extending moves only anchor; otherwise both ends collapse to the new position.
		if (selecting) {
			extendSelection(newPos);
		} else {
			setCaret(newPos);
		}
	}

	protected int clampCaret(int pos) {
		return Math.max(0, Math.min(text.length(), pos));
	}

	protected void deleteSelection() {
		if (getSelectionLength() == 0) {
			return;
		}
		// The start is read before caret and anchor change, because getSelectionStart depends on
		// both.
		text = text.substring(0, getSelectionStart())
				+ text.substring(getSelectionStart() + getSelectionLength());
		onChange();

		caret = getSelectionStart();
		anchor = caret;
	}

	protected String getSelectedText() {
		// Reads the real text even when a mask is shown.
		return this.text.substring(this.getSelectionStart(),
				this.getSelectionEnd());
	}

	protected void extendSelection(int newPos) {
		anchor = Math.max(0, Math.min(text.length(), newPos));
	}

	protected void insertText(String newText) {
		deleteSelection();
		// After deleteSelection, caret equals anchor, so the new text replaces the selection.
		text = text.substring(0, caret) + newText + text.substring(caret);
		onChange();

		caret = clampCaret(caret + newText.length());
		anchor = caret;
		selecting = false;
	}

	public void selectAll() {
		caret = 0;
		anchor = text.length();
		selecting = false;
	}

	protected void insertChar(char newZar) {
		deleteSelection();
		text = text.substring(0, caret) + newZar + text.substring(caret);
		onChange();

		caret = clampCaret(caret + 1);
		anchor = caret;
		selecting = false;
	}

	/* widget overrides */
	@Override
	public boolean onMouseButton(int button, boolean pressed) {
		if (!enabled) {
			return false;
		}
		// Any left-button release ends mouse dragging.
		if (button == 0 && !pressed) {
			this.selecting = false;
		}
		if (button == 3) {
			this.selectAll();
		}
		if (button == 0) {
			if (pressed) {
				if (isHovered()) {
					if (isFocused()) {
						beginSelection();
					} else {
						stage.setFocusedWidget(this);
						beginSelection();
					}
					this.pressed = true;
					return true;
				}
			} else {
				// A left press and release both over the field fire onEnter.
				if (this.pressed && isHovered()) {
					this.onEnter();
					return true;
				}
				this.pressed = false;
			}
		}

		return false;
	}

	@Override
	public boolean onKey(char key, int specialKey, boolean down) {
		if (!isFocused())
			return false;
		if (down) {
			// Modifier value 2 extends the selection with navigation keys; value 1 selects the
			// clipboard and select-all shortcuts.
			int comb = Input.getModifiers();
			if (specialKey == Keyboard.KEY_LEFT) {
				moveCaret(LEFT, comb == 2);
			} else if (specialKey == Keyboard.KEY_RIGHT) {
				moveCaret(RIGHT, comb == 2);
			} else if (specialKey == Keyboard.KEY_HOME) {
				moveCaret(HOME, comb == 2);
			} else if (specialKey == Keyboard.KEY_END) {
				moveCaret(END, comb == 2);
			} else if (key == '\b') {
				this.deleteBackward();
			} else if (specialKey == Keyboard.KEY_DELETE
					|| specialKey == Keyboard.KEY_NUM_DELETE) {
				this.deleteForward();
			} else if (specialKey == Keyboard.KEY_ESC) {
				onEscape();
			} else if (specialKey == Keyboard.KEY_A
					&& comb == 1) {
				this.selectAll();
			} else if (specialKey == Keyboard.KEY_C
					&& comb == 1) {
				this.onCopy();
			} else if (specialKey == Keyboard.KEY_V
					&& comb == 1) {
				this.onPaste();
			} else if (specialKey == Keyboard.KEY_X
					&& comb == 1) {
				this.onCut();
			} else {
				// Rejects delete, control characters and values from 60000 up, returning false so
				// the key stays unhandled.
				if (key == 127 || (int) key < 32 || (int) key >= 60000)
				{
					return false;
				}
				if (comb != 0 && comb != 2) {
					return false;
				}
				this.insertChar(key);
			}
		}
		// Focused key releases are also reported as handled.
		return true;
	}

	/* rendering */
	@Override
	public void update() {
		updateCursorFromMouse();

		// keep the caret inside the visible area
		int caretX = Painter.getTextWidth(fontName,
				displayText().substring(0, anchor));
		// If the anchor leaves the visible width, the view recenters on it. With size.x=100 and
		// caretX=250, scrollX becomes 200, so the cursor shows at 50.
		if (caretX - scrollX > size.x || caretX - scrollX < 0) {
			scrollX = caretX - size.x / 2;
		}
		scrollX = Math.max(0, scrollX);
	}

	@Override
	public void draw() {
		// Skin state index: 4 disabled, 5 focused, 3 hovered and pressed, 2 hovered, 1 otherwise.
		int a;
		if (!enabled) {
			a = 4;
		} else if (isFocused()) {
			a = 5;
		} else if (isHovered()) {
			if (pressed) {
				a = 3;
			} else {
				a = 2;
			}
		} else {
			a = 1;
		}
		getRenderer().drawEntry(skinName, absolutePosition.x,
				absolutePosition.y, size.x, size.y, a);
		// The clip is insetted by padding, and it is popped only if the push reported success.
		boolean clipped = Painter.pushClip(new Rect(absolutePosition.x + padding, absolutePosition.y
				+ padding, size.x - padding, size.y - padding));
		int selStart = Painter.getTextWidth(fontName,
				displayText().substring(0, getSelectionStart()));
		int selWidht = Painter.getTextWidth(fontName,
				displayText().substring(getSelectionStart(), getSelectionEnd()));
		int caretX = Painter.getTextWidth(fontName,
				displayText().substring(0, anchor));

		if (isFocused() && enabled) {
			// Draw selection
			if (caret != anchor)
				Painter.fillRect(new Point(absolutePosition.x + selStart + padding
						- scrollX, absolutePosition.y), new Point(selWidht,
						size.y), new Color(0.5f, 0.5f, 0.8f, 0.9f));

			// Draw cursor
			if (System.currentTimeMillis() % 1000 > 500) {
				Painter.fillRect(new Point(absolutePosition.x + caretX + padding - scrollX
						+ 1, absolutePosition.y), new Point(1, size.y),
						caretColor);
			}

		}

		if (displayText().length() > 0)
			Painter.drawTextAligned(fontName, absolutePosition.x + padding - scrollX,
					absolutePosition.y + padding, size.x - padding,
					size.y - padding, 26, displayText(),
					textColor);
		if (clipped)
			Painter.popClip();
	}

	/* basics */
	public void onEscape() {
	}

	@Override
	public void onActivate() {
		selectAll();
	}

	/* subclass helpers */
	public void setText(String string) {
		text = string;
		// Replacing the text does not call onChange, and it collapses the selection at the start.
		anchor = caret = 0;
	}
}

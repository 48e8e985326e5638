package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import com.rennedor.util.DisplayManager;

/**
 * Editable text input of an element.  Paints its text and cursor
 * onto the canvas and processes key events, including multi-tap
 * entry on the digit keys.
 */
public class TextInput implements Paintable
{
  private final Element owner;

  /** True while the character under the cursor is still being cycled by repeated key presses. */
  protected boolean selecting;
  /**
   * Only buffer[0..length) is content, and cursor stays within 0..length.
   */
  protected char[] buffer;
  protected int length;
  protected int cursor;
  /**
   * Position within the current key's KEY_CHARS row. It is -1 after a different key is pressed.
   */
  private int cycleIndex;
  private int lastKey;

  /** Masking character for passwords. */
  private char maskChar = 0;
  
  private int scrollOffset = 0;

  public TextInput(final Element owner)
  {
    this(owner, 128);
  }
  
  public TextInput(final Element owner,
                   final int bufferSize)
  {
    this.owner = owner;
    selecting = false;
    scrollOffset = 0;
    length = cursor = 0;
    cycleIndex=lastKey=0;
    this.maskChar = 0;
    buffer = new char[bufferSize];
    this.maskChar = (owner.inputType == "password"?
                     '*' : 0);
  }

  public CssStyle getStyle()
  {
    return DefaultStyles.inputBorderStyle;
  }

  public final String getFormValue()
  {
    return getContent();
  }

  /**
   * Sizes the owner for its text
   */
  public void layout()
  {
    final LayoutBox ds = owner.getLayoutBox();
    final int maxWidth = owner.getContainer().getAvailableWidth(owner);
    final Font f = ds.font;
    // Width is size times the width of 'W', capped by the space available: size 20 with an 8px 'W'
    // gives 160.
    owner.width = Math.min(maxWidth, f.charWidth('W') * owner.size);
    owner.height = f.getHeight();
  }

  /**
   * Commits the owner's value.
   */
  public final void reset()
  {
    owner.setTextValue(owner.value);
  }

  public boolean moveLeft()
  {
    if (cursor > 0) {
      cursor--;
      return true;
    }
    return false;
  }

  public boolean moveRight()
  {
    if (cursor < length) {
      cursor++;
      return true;
    }
    return false;
  }

  protected final boolean dispatchEvent(final DomEvent event)
  {
    return owner.dispatchEvent(event);
  }


  private boolean insertChar(final char letter)
  {
    if (selecting) {
      buffer [cursor] = letter;
    }
    // Check if user is exceeding max input length
    else if (length < owner.maxLength) {
      // Shifts the tail one slot right to open a gap at the cursor. While selecting, the character
      // under the cursor is overwritten instead, so length does not grow.
      if (cursor != length) System.arraycopy (buffer, cursor, buffer, cursor + 1, length - cursor);
      buffer [cursor] = letter;
      length++;
    } else {
      return false;
    }
    return true;
  }

  /**
   * Copies the buffer contents into a string
   */
  public final String getContent()
  {
    return new String(buffer,
                       0,
                       length);
  }

  public final void moveCursorToEnd()
  {
    cursor = length;
    selecting = false;
  }

  public void paint(final Graphics g)
  {
    Element.applyColor(owner, g);
    final int x = owner.area.x;
    final int y = owner.area.y;
    final int width = owner.area.width;
    final int height = owner.area.height;

    // Do a substitution if we are a password field
    char[] inputBuf;
    if (owner.inputType.equals("password")) {
      inputBuf = new char[length];
      for (int i = 0; i < length; i++) {
        // During password multi-tap, the candidate character under the cursor is shown unmasked.
        if (!selecting || i != cursor) {
          inputBuf[i] = maskChar;
        } else {  // Show the character currently selected
          inputBuf[i] = buffer[i];
        }
      }
    } else {
      inputBuf = buffer;
    }

    // Find current text location
    final Font f = owner.area.font;
    final int cursorOffset = f.charsWidth(inputBuf, 0, cursor);
    // Adjust scroll offset to move cursor with input
    if (!owner.isFocused()){ // An unfocused input always displays its text from the left
      scrollOffset = 0;
    } else if(cursorOffset < scrollOffset || cursorOffset > scrollOffset+width) {  // Cursor not visible, move the scroller to show it
      final int scrollStep = width / 3;  // Scroll in thirds
      // Example: width 90 gives a step of 30. A cursorOffset of 100 gives 30*(3-1) = 60, so the
      // cursor is drawn 40px into the field.
      scrollOffset = Math.max(0, scrollStep * (((cursorOffset/scrollStep) -1 ))); // Never scroll beyond edge of input
    }

    // save current clip region
    final Rect oldClip = Utils.getClip(g);

    // Make sure there is actually text to be painted
    if (inputBuf.length != 0) {
      final int textLeft = x;
      final int textTop = y;

      // Set the clip region so we only paint this textinput object
      g.setClip(x, y, width, height);
      final int drawX = textLeft-scrollOffset;
      // Adjust for alignment
      final String alignment = owner.area.textAlign;

      if (alignment == "left" || owner.isFocused()) {
        // A focused input always draws from the left, regardless of
        // alignment.
        g.drawChars(inputBuf, 0, length, 
                    drawX, textTop, Graphics.TOP | Graphics.LEFT);
      } else if (alignment == "right") {

        g.drawChars(inputBuf, 0, length,
                    x + width-scrollOffset, textTop, Graphics.TOP | Graphics.RIGHT);
      } else if (alignment == "center") {
        g.drawChars(inputBuf, 0, length, 
                    x + width/2 - scrollOffset, textTop, Graphics.TOP | Graphics.HCENTER);
      }
    }

    // Draw the cursor when focused
    if(owner.isFocused() ) {
      drawCursor(g, inputBuf, x + cursorOffset - scrollOffset, y);
    }

    //restore
    Utils.setClip(g, oldClip);
  }

  /**
   * Helper function for drawing the cursor.
   *
   * @param g The graphics context.
   * @param buf The characters being drawn.
   * @param x The x coordinate of the cursor.
   * @param y The y coordinate of the cursor.
   */
  protected final void drawCursor(final Graphics g,
                                  final char[] buf,
                                  final int x,
                                  final int y)
  {
    final int textHeight = owner.area.font.getHeight();
    // Draw cursor
    g.setColor(owner.area.color);
    if (selecting) {
      // While selecting, the cursor sits on the character just written, so cursor < length.
      final char c = buf[cursor];
      final int charWidth = owner.area.font.charWidth(c) + 1;
      g.fillRect(x, y, charWidth, textHeight);
      g.setColor(owner.area.backgroundColor);
      g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
    } else{
      g.fillRect(x, y, 1, textHeight);
    }
  }

  public final boolean edit()
  {
    // No dedicated editor for the input. Use modal native TextBox
    // instead.
    moveCursorToEnd();

    final String content = getContent();
    // TextBox rejects content longer than its maximum size.
    if (content.length() > owner.maxLength) return false;
    final TextBox t = new TextBox(
        "Edit text field", content, owner.maxLength, TextField.ANY);


    final Command ok = new Command("OK", Command.OK, 1);
    final Command cancel = new Command("Cancel", Command.CANCEL, 1);

    final BrowserCanvas canvas = Router.getCanvas();
    t.addCommand(ok);
    t.addCommand(cancel);

    // Map the input mode to TextBox constraints.
    int flags =
      ("password".equals(owner.inputType)) ?
      TextField.PASSWORD : TextField.ANY;
    if (4 == owner.inputMode) {
      flags |= TextField.DECIMAL;
    } else if (2 == owner.inputMode) {
      flags |= TextField.NUMERIC;
    } else if (1 == owner.inputMode) {
      flags |= TextField.EMAILADDR;
    } else if (3 == owner.inputMode) {
      flags |= TextField.PHONENUMBER;
    } else if (5 == owner.inputMode) {
      flags |= TextField.URL;
    }
    t.setConstraints(flags);

    t.setCommandListener(new TextBoxCommandListener(this, ok, t, canvas));

    // The finally block lifts the suspension even if setCurrent throws. The edit result arrives
    // later through TextBoxCommandListener; this method returns as soon as the box is shown.
    canvas.setSuspended(true);

    try {
      // Display the text box
      synchronized(BrowserCanvas.displayLock) {
        DisplayManager.getDisplay().setCurrent(t);
      }
    } finally {
      canvas.setSuspended(false);
    }
    return true;
  }

  final LayoutBox getDisplayState()
  {
    return owner.getLayoutBox();
  }

  /** Activation: edit the text in the native text box. */
  public final boolean activate()
  {
    return edit();
  }

  // A key was pressed
  public synchronized boolean handleKey(final int code)
  {
    boolean anythingChanged = false;
    // First check for "navigation keys"
    if (code == Screen.keyLeft) {
      anythingChanged = moveLeft();
      // reset cycling
      selecting = false;
    } else if (code == Screen.keyRight) {
      anythingChanged = moveRight();
      // reset cycling
      selecting = false;
    } else {
      if (owner.readOnly) {
        return true;
      }
      // Digit keys index the multi-tap table
      final int letter = (code >= '0' && code <= '9') ? code & 0xf : -1;

      if ((code == Screen.keyClear) || (code == '*')) {
        // Act as backspace
        if (selecting) {
          // Remove the character under the cursor
          System.arraycopy (buffer, cursor + 1, buffer, cursor, length - cursor - 1);
          length--;
          anythingChanged = true;
        } else if (cursor > 0) {
          System.arraycopy (buffer, cursor, buffer, cursor - 1, length - cursor);
          length--;
          moveLeft();
          anythingChanged = true;
        }
        // reset cycling
        selecting = false;
      } else if (letter >= 0) {
        if (code != lastKey) {
          // A different key starts a new character
          if (selecting) {
            // Commits a character still being cycled by moving past it.
            moveRight();
          }
          selecting = false;
          cycleIndex = -1;
        }
        final char[] chars = Element.KEY_CHARS[letter];
        // Java's -1 % n is -1, so the first ++cycleIndex picks row index 0. Example: a 4-character
        // row where only index 1 is acceptable. The first press selects index 1. The second press
        // wraps back to index 1, which equals currCycle, so it inserts a new character.
        cycleIndex %= chars.length;
        final int currCycle = cycleIndex;
        char toSwitchTo = 0;
        int tries = 0;
        // Select the next acceptable character on this key
        while (tries < chars.length) {
          final char c = chars[(++cycleIndex) % chars.length];
          if (!isAcceptable(c)) {
            tries++;
          } else {
            if (cycleIndex % chars.length == currCycle) {
              // Only one acceptable character on this key, so a new
              // character is inserted instead of cycling
              moveRight();
              selecting = false;
            }
            toSwitchTo = c;
            break;
          }
        }
        // toSwitchTo stays 0 when no character on this key is acceptable. Nothing changes then,
        // but lastKey is still recorded.
        if (toSwitchTo != 0 && insertChar(toSwitchTo)) {
          selecting = true;
          anythingChanged = true;
          dispatchEvent(new DomEvent("onchange",
                                     owner));
        }
      } else if ((code == '#') && isAcceptable(' ')) {
        if (selecting) {
          moveRight();
        }
        selecting = false;
        if (insertChar(' ')) {
          anythingChanged = true;
          dispatchEvent(new DomEvent("onchange",
                                     owner));
          moveRight();
        }
      } else {
        if (!isAcceptable(code)) {
          return true;
        }
        // Not a function key, so just insert the character
        if (insertChar((char) code)) {
          anythingChanged = true;
          dispatchEvent(new DomEvent("onchange",
                                     owner));
          moveRight();
        }
        selecting = false;
      }
    }
    // store most recently pressed key
    lastKey = code;
    // Returns false when the content or cursor changed, and true otherwise. Read-only inputs and
    // rejected keys also return true.
    return (!anythingChanged);
  }

  private boolean isAcceptable(final int code)
  {
    // If unrestricted, accept printables only
    if (0 == owner.inputMode) {
      // Mode 0 accepts any code at or above the space character. Other modes look up ALLOWED_CHARS
      // by inputMode.
      return (code >= ' ') ? true : false;
    }
    final char[] allowed = Element.ALLOWED_CHARS[owner.inputMode];
    for (int i = 0, n = allowed.length; i < n; i++) {
      if (allowed[i] == code) {
        return true;
      }
    }
    return false;
  }

  /**
   * Replaces the content and dispatches an onchange event.
   *
   * @param data Content to change to
   */
  public void setText(final String data)
  {
    copyText(data);
    // Dispatched even when data equals the current content.
    dispatchEvent(new DomEvent("onchange",
                               owner));
  }

  /**
   * Replaces the content without dispatching any event.
   *
   * @param builtString The new content
   */
  public final void copyText(final String builtString)
  {
    length = builtString.length();
    // The buffer grows to exactly the string length and never shrinks. Length may exceed maxLength
    // until clampLength is called.
    if (length > buffer.length) buffer = new char[length];
    System.arraycopy (builtString.toCharArray(), 0, buffer, 0, length);
    // Keep the cursor inside the new content.
    if (cursor > length) {
      cursor = length;
    }
  }

  /**
   * Truncates the content to the owner's maximum length.
   */
  public final void clampLength()
  {
    if (length > owner.maxLength) {
      length = owner.maxLength;
    }
  }

  static Element getOwner(final TextInput input)
  {
    return input.owner;
  }
}

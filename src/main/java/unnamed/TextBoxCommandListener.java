/*
 * Handles commands from a TextBox editor. On the OK command it copies the typed text into the
 * input and moves the cursor to the end. It always puts the canvas back on the display. Only after
 * that does it queue a ChangeEventRunnable, which can reach the input through getInput.
 */
package unnamed;

import com.rennedor.util.AppConfig;
import com.rennedor.util.TaskScheduler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxCommandListener implements CommandListener {


    private final Command okCommand;


    private final BrowserCanvas canvas;


    private final TextBox textBox;


    private final TextInput input;

    TextBoxCommandListener(TextInput input, Command okCommand, TextBox textBox, BrowserCanvas canvas) {
        this.input = input;
        this.okCommand = okCommand;
        this.textBox = textBox;
        this.canvas = canvas;
    }

    // ///////////////////////////////////////////////////////////////////////
    // CommandListener
    // ///////////////////////////////////////////////////////////////////////

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // Any other command leaves the input unchanged and just returns to the canvas.
            input.copyText(textBox.getString());
            // The cursor is moved to the end of the new text, so a length-5 string leaves the
            // cursor at 5.
            input.cursor = input.length;
        }

        AppConfig.getDisplay().setCurrent(canvas);

        // The change task is queued after the text has been copied and the canvas restored, so
        // when it runs it sees the updated input.
        if (c == okCommand)
            TaskScheduler.getInstance().enqueue(new ChangeEventRunnable(this));
    }

    static TextInput getInput(TextBoxCommandListener listener) {
        return listener.input;
    }
}

package unnamed;

import com.rennedor.util.AppConfig;
import com.rennedor.util.TaskScheduler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxCommandListener implements CommandListener {


    private final Command okCommand;


    private final BrowserCanvas page;


    private final TextBox textBox;


    private final TextInput window;

    TextBoxCommandListener(TextInput window, Command okCommand, TextBox textBox, BrowserCanvas page) {
        this.window = window;
        this.okCommand = okCommand;
        this.textBox = textBox;
        this.page = page;
    }

    // ///////////////////////////////////////////////////////////////////////
    // CommandListener
    // ///////////////////////////////////////////////////////////////////////

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            window.copyText(textBox.getString());
            window.cursor = window.length;
        }

        AppConfig.getDisplay().setCurrent(page);

        if (c == okCommand)
            TaskScheduler.getInstance().enqueue(new ChangeEventRunnable(this));
    }

    static TextInput getWindow(TextBoxCommandListener listener) {
        return listener.window;
    }
}

/*
 * Records whether an alert was answered with OK, then wakes one thread waiting on
 * Router.alertLock.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class CommandWaiter implements CommandListener {
    public final void commandAction(Command command, Displayable displayable) {
        synchronized(Router.alertLock) {
           // Any other command type leaves alertDismissed false.
           Router.alertDismissed = command.getCommandType()==Command.OK;
           Router.alertLock.notify();
        }
     }
}

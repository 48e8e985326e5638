package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

import com.rennedor.util.TaskScheduler;

/**
 * Script-side window object. Every property read, write and method call is resolved against the
 * canvas's current environment, so the same instance serves whichever environment is active.
 */
public final class BrowserWindow implements Attributable
{
  private final BrowserCanvas canvas;
  private HistoryObject history = null;
  private LocationObject location = null;
  
  public BrowserWindow(BrowserCanvas canvas)
  {
    this.canvas = canvas;
    // Create the history and location subobjects.
    Router router = new Router();
    history = new HistoryObject(router,
                                canvas.environment);
    location = new LocationObject(router,
                                  canvas.environment);
  }
  
  /**
   * Called when the window object is instantiated by the JavaScript
   * "new" expression.
   */
  public void initialize(Environment env,
			 Vector params)
  {
  }
  
  public Value getProperty(final String property)
  {
    // With no current environment, every property reads as null; setProperty and callMethod
    // likewise do nothing.
    Environment e = canvas.currentEnvironment();
    if(e == null) {
      return null;
    }

    if(property.equals("closed")) {
      return e.falseValue;
    } else if(property.equals("document")) {
      return e.getGlobal("document");
    } else if(property.equals("frames")) {
      // Builds a new empty Array on every read, so two reads of "frames" are never the same
      // object.
      return e.getGlobal("Array").construct(new Vector());
    } else if(property.equals("history")) {
      return e.wrap(history);
    } else if(property.equals("length")) {
      // Returns the number of frames (iframes) in the window.  We don't
      // do frames, so this should always return 0.
      return new Value(e, 0L);
    } else if(property.equals("location")) {
      return e.wrap(location);
    } else if(property.equals("outerHeight")) {
      // The screen object is created on the first read of outerHeight or outerWidth. Both values
      // come from its available size.
      if(canvas.screen == null) {
        canvas.createScreen();
      }
      return canvas.screen.getProperty("availHeight");
    } else if(property.equals("outerWidth")) {
      if(canvas.screen == null) {
        canvas.createScreen();
      }
      return canvas.screen.getProperty("availWidth");
    } else if(property.equals("scrollbars")) {
      return (canvas.scrollbars ? e.trueValue : e.falseValue);
    } else if(property.equals("self")) {
      return e.getGlobal("window");
    } else if(property.equals("toolbar")) {
      return (canvas.toolbar ? e.trueValue : e.falseValue);
    } else if(property.equals("softKeyBar")) {
      // A non-ECMAScript property.
      // Returns the soft key bar.
      return e.wrap(Router.getCanvas().getSoftKeyBar());
    } else if(property.equals("alert") ||
              property.equals("confirm") ||
              property.equals("clearInterval") ||
              property.equals("clearTimeout") ||
              property.equals("scrollBy") ||
              property.equals("scrollTo") ||
              property.equals("setInterval") ||
              property.equals("setTimeout") ||
              property.equals("close")) {

      // Each read returns a new callback bound to this window and the property name. callMethod
      // dispatches on that name, so every name listed here needs a matching branch there.
      return new Value(e, new MethodCallbackFunction(e, this, property));
    }
    // Unknown property names read as null.
    return null;
  }

  public void setProperty(String property,
			  Value value)
  {
    Environment e = canvas.currentEnvironment();
    if(e == null) {
      return;
    }

    if(property.equals("scrollbars")) {
      canvas.scrollbars = (value.toBoolean().booleanValue());
    } else if(property.equals("toolbar")) {
      canvas.toolbar = (value.toBoolean().booleanValue());
    } else if(property.equals("softKeyBar")) {
      // A non-ECMAScript property.
      // Replaces the soft key bar.
      WrappedObjectScope wo = (WrappedObjectScope) value.toObject();
      // The value must wrap an object whose target is a History; anything else fails one of the
      // two casts.
      History softKeyBar = (History) wo.getTarget();
      Router.getCanvas().setSoftKeyBar(softKeyBar);
    }

    // Layout and repaint run after every assignment, including names not handled above.
    canvas.refreshLayout();
    canvas.refresh();
  }

  public Value callMethod(String name,
			    Vector arguments)
  {
    Environment e = canvas.currentEnvironment();
    if(e == null) {
      return null;
    }

    if(name.equals("alert")) {
      // Arguments:
      //     message
      // Description:
      //     Display the alert dialog with the specified message.
      // Returns:
      //     undefined
      return showDialog(arguments, true);
    } else if(name.equals("confirm")) {
      // Arguments:
      //     message
      // Description:
      //     Display the confirmation dialog with the specified message.
      // Returns:
      //     true if the user confirmed, false otherwise
      return showDialog(arguments, false);
    } else if(name.equals("clearInterval")) {
      // Arguments:
      //     id
      // Description:
      //     Clear an interval by id.
      // Returns:
      //     undefined
      //
      // Cancel the setInterval() if it is still pending.
      if(arguments == null ||
         arguments.size() != 1) {
        canvas.environment.throwError("Error", "Invalid arguments.");
      }
      // Exactly one argument is accepted. The id is truncated to int, so 3.7 cancels task 3.
      int id = (int) ((Value) arguments.elementAt(0)).toNumberValue().numberValue();
      // Both clear methods cancel through the same scheduler, so either one cancels ids returned
      // by setInterval or setTimeout.
      TaskScheduler.getInstance().cancel(id);

      return canvas.environment.undefinedValue;
    } else if(name.equals("clearTimeout")) {
      // Arguments:
      //     timeoutID
      // Description:
      //     Cancel the setTimeout() method.
      // Returns:
      //     undefined
      //
      // Cancel the setTimeout() if it is still pending.
      if(arguments == null ||
         arguments.size() != 1) {
        canvas.environment.throwError("Error", "Invalid arguments.");
      }
      int id = (int) ((Value) arguments.elementAt(0)).toNumberValue().numberValue();
      TaskScheduler.getInstance().cancel(id);

      return canvas.environment.undefinedValue;
    } else if(name.equals("scrollBy")) {
      // Arguments:
      //     x, y
      // Description:
      //     If scrollbars are enabled, scroll down or up by y pixels.
      // Returns:
      //     undefined
      if(arguments == null ||
         arguments.size() != 2) {
        canvas.environment.throwError("Error", "Invalid arguments.");
      }
      if(canvas.scrollbars) {
        // Only y is used and x is ignored. A negative amount scrolls up by its magnitude, so -20
        // calls scrollUp(20), and 0 does nothing. When scrollbars are off, the arguments are still
        // checked but nothing scrolls.
        int amount = (int) ((Value) arguments.elementAt(1)).toNumberValue().numberValue();
        if(amount < 0) {
          canvas.scrollUp(-amount);
        }
        else if(amount > 0) {
          canvas.scrollDown(amount);
        }
      }
      return canvas.environment.undefinedValue;
    } else if(name.equals("scrollTo")) {
      // Arguments:
      //     x, y
      // Description:
      //     Scroll down or up to the vertical position y.
      // Returns:
      //     undefined
      if(arguments == null ||
         arguments.size() != 2) {
        canvas.environment.throwError("Error", "Invalid arguments.");
      }
      // Unlike scrollBy, this ignores the scrollbars flag. Negative y is clamped to 0, and the
      // move is the difference from scrollY: at scrollY 50, y 20 gives scrollUp(30).
      int y = (int) ((Value) arguments.elementAt(1)).toNumberValue().numberValue();
      if(y < 0) {
        y = 0;
      }
      if(canvas.scrollY > y) {
        canvas.scrollUp(canvas.scrollY - y);
      } else if(canvas.scrollY < y) {
        canvas.scrollDown(y - canvas.scrollY);
      }

      return new Value(canvas.environment);
    } else if(name.equals("setInterval")) {
      // Type 0 marks a repeating timer and 1 a single-shot one; DeferredCall receives the type.
      return setTimer(0, arguments);
    } else if(name.equals("setTimeout")) {
      return setTimer(1, arguments);
    } else if(name.equals("close")) {
      // Arguments:
      //     None
      // Description:
      //     Close the window.
      //
      BrowserCanvas.closeWindow();
    }

    // "close" and unknown names return null.
    return null;
  }

  /**
   * Internal function to implement the "alert" and "confirm"
   * methods.
   *
   * @param arguments The arguments passed to the function.
   * @param alert true if this function should act as an "alert"
   * method; false if it should act as a "confirm" method.
   *
   * @return the return value
   */
  private Value showDialog(final Vector arguments,
			   final boolean alert)
  {
    // Verify the arguments.
    if(arguments == null ||
       arguments.size() != 1) {
      canvas.environment.throwError("Error", "Invalid arguments.");
    }

    // The message is the string conversion of the only argument.
    String msg = ((Value) arguments.elementAt(0)).toStringValue().stringValue();

    // Show the alert.
    boolean ok = Router.showAlert("",
                                  msg,
                                  (alert ?
                                   AlertType.INFO :
                                   AlertType.CONFIRMATION),
                                  Router.getCurrent());

    // If this was an alert method, return undefined.  If it was
    // a confirmation, return true or false depending on the
    // user's choice.
    Value retval;
    // The dialog result is used only for confirm; alert always yields undefined.
    if(alert) {
      retval = canvas.environment.undefinedValue;
    } else {
      if(ok)
        retval = canvas.environment.trueValue;
      else
        retval = canvas.environment.falseValue;
    }
    return retval;
  }

  /**
   * Shared body of setInterval and setTimeout. It takes two or three arguments, but only the first
   * two are read. The first is converted to a string expression, and the delay is truncated to
   * int. The scheduler id returned is what clearTimeout and clearInterval accept.
   */
  private Value setTimer(final int type,
                         final Vector arguments)
  {
    // Verify the arguments.
    if(arguments == null ||
       !(arguments.size() == 2 ||
         arguments.size() == 3)) {
      canvas.environment.throwError("Error", "Invalid arguments.");
    }

    final String expr = ((Value) arguments.elementAt(0)).toStringValue().stringValue();

    int delay = (int) ((Value) arguments.elementAt(1)).toNumberValue().numberValue();

    DeferredCall call = new DeferredCall(canvas, canvas.environment, type, delay);
    // The expression is parsed here, when the timer is set, before the task is scheduled.
    call.parseCall(expr);

    int id = TaskScheduler.getInstance().schedule(call, delay);
    return new Value(canvas.environment, id);
  }
}

/*
 * Builds the global scope of the page script: with no section it installs the built-ins, binds the
 * page event handlers under their element-and-event names and defines the feature object. Any
 * failure is logged rather than thrown.
 */
package unnamed;

/**
 * Script environment of exitpage.html: defines the built-in objects and the exit page functions.
 */
public final class Runtime extends Environment {
    private static String[] featureNames = new String[] { "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON" };

    /** Parameter names of the script functions */
    static final String[] ARGUMENTS = new String[] { "event" };
    static final String[] focusArgs = new String[] { "event" };
    static final String[] tellAFriendArgs = new String[] { "event" };
    /** Parameter names of RedirectToIndex */
    static final String[] ARGUMENTS_NAME = new String[] { "event" };

    public Runtime(Page screen) {
        super(screen);
    }

    public final void initialize(String section) {
        BlockScope globalScope = super.rootScope;

        try {
            // A non-null section defines nothing.
            if (section == null) {
                installBuiltins();

                globalScope.define("body_onload", new FocusFirstButton(this, globalScope));
                globalScope.define("u2_input1_onclick", new TellAFriendHandler(this, globalScope));
                globalScope.define("u2_input2_onclick", new CloseWindowFunction(this, globalScope));
                globalScope.define("u2_input3_onclick", new RedirectToIndex(this, globalScope));

                // createObject pairs the four feature names with the four appended values, so each
                // feature reads true.
                globalScope.define("CascadaFeatures",
                        createObject(featureNames, new ArgList(this, 4)
                        .append(trueValue)
                        .append(trueValue)
                        .append(trueValue)
                        .append(trueValue)));
            }
        } catch (JsException se) {
            // A script exception is logged by the string of its thrown value.
            logger.log(0, se.value.toStringValue().stringValue(), se);
        } catch (Throwable t) {
            String msg = t.getMessage();
            if (msg == null) {
                msg = t.toString();
                // With no message the class name is used without its package:
                // java.lang.OutOfMemoryError becomes OutOfMemoryError.
                int position = msg.lastIndexOf('.');
                if (position != -1) {
                    msg = msg.substring(position + 1);
                }
            }
            logger.log(0, msg, t);
        }
    }
}

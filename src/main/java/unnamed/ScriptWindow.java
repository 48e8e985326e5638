/*
 * Builds a page's script environment in steps, chosen by initialize's section argument. The null
 * section defines the built-in constructors, the Math object, the page's native functions and a
 * feature object. The "s1" section declares three global variables as null. Native implementation
 * classes are loaded by name with Class.forName and kept in static fields, so every later window
 * reuses them. Failures in a section are shown on the screen through showError rather than thrown
 * to the caller.
 */
package unnamed;

/**
 * <p>Script environment that defines the built-in objects and the page functions.</p>
 */
public final class ScriptWindow extends Environment  {
    /**
     * Property names of the CascadaFeatures object, matched by position with the four trueValue
     * arguments passed in initialize.
     */
    private static String[] featureNames = {
        "RECOMMEND",
        "LOCALSTORE",
        "XMLHTTPREQUEST",
        "JSON"
    };

    /** Parameter names of the script functions */
    static final String[] jsonTwitsArgs = { "jsonTwits" };

    static final String[] keyPressedArgs = { "keyPressed" };

    static final String[] messageArgs = { "message" };

    static final String[] eventArgs = { "event" };

    public ScriptWindow(Page screen) {
        super(screen);
    }
    /**
     * Each field is filled by loadClass on first use and then shared by every ScriptWindow.
     */
    private static Class arrayClass;
    private static Class mathClass;
    private static Class booleanClass;
    private static Class numberClass;
    private static Class numberStaticsClass;
    private static Class stringClass;
    private static Class stringStaticsClass;
    private static Class dateClass;
    private static Class dateStaticsClass;

    /** Runs one script section: null defines the built-in objects and the page functions, "s1" the page's global variables. */
    public final void initialize(String section) {
        // root and this.rootScope refer to the same scope. Built-ins are defined through one name
        // and page functions through the other, to the same effect.
        BlockScope root = this.rootScope;
        try {
            if (section == null) {
                objectConstructor = new Value(this, new ObjectConstructor(this));
                this.rootScope.define("Object", objectConstructor);
                // Error is created with no parent. RangeError and TypeError name Error as their
                // parent.
                this.rootScope.define("Error", new Value(this, new NamedPrototype(this, "Error", null)));
                this.rootScope.define("RangeError", new Value(this, new NamedPrototype(this, "RangeError", "Error")));
                this.rootScope.define("TypeError", new Value(this, new NamedPrototype(this, "TypeError", "Error")));
                UriFunctions.install(this);
                // Array and Date pass a name, so PrimitiveConstructor delegates to the named
                // global. Boolean, Number and String pass null with kind 8, 4 or 16, so they
                // convert their argument instead.
                this.rootScope.define("Array", new Value(this, new PrimitiveConstructor(this, "Array", 2, arrayClass == null ? arrayClass = loadClass("unnamed.NativeArray") : arrayClass, null)));
                registerClass("Math", null, mathClass == null ? mathClass = loadClass("unnamed.MathObject") : mathClass);

                this.rootScope.define("Boolean", new Value(this, new PrimitiveConstructor(this, null, 8, booleanClass == null ? booleanClass = loadClass("unnamed.ObjectValueWrapper") : booleanClass, null)));
                this.rootScope.define("Number", new Value(this, new PrimitiveConstructor(this, null, 4, numberClass == null ? numberClass = loadClass("unnamed.NumberObject") : numberClass, numberStaticsClass == null ? numberStaticsClass = loadClass("unnamed.NumberConstants") : numberStaticsClass)));
                this.rootScope.define("String", new Value(this, new PrimitiveConstructor(this, null, 16, stringClass == null ? stringClass = loadClass("unnamed.StringPrototype") : stringClass, stringStaticsClass == null ? stringStaticsClass = loadClass("unnamed.StringStatics") : stringStaticsClass)));
                this.rootScope.define("Date", new Value(this, new PrimitiveConstructor(this, "Date", 2, dateClass == null ? dateClass = loadClass("unnamed.DateObject") : dateClass, dateStaticsClass == null ? dateStaticsClass = loadClass("unnamed.DateStatics") : dateStaticsClass)));

                // Page functions are defined as native function objects directly, not wrapped in
                // Value like the built-ins above.
                root.define("setupStatusPage", new ShowUpdateFormFunction(this, root));
                root.define("sendUpdate", new PostStatusFunction(this, root));
                root.define("updateHandler", new UpdateResponseFunction(this, root));
                root.define("showJSONTWits", new ShowTwitsFunction(this, root));
                root.define("keyDivert", new KeyDivertFunction(this, root));
                root.define("showResponse", new ShowMessageFunction(this, root));
                root.define("setStatusText", new SendMessageFunction(this, root));
                root.define("body_onload", new SetupStatusPageFunction(this, root));
                root.define("u5_input2_onclick", new SendUpdateFunction(this, root));
                root.define("key0_onclick", new MenuNavigateFunction(this, root));
                // An ArgList capacity of 4 matches the four feature names, so every feature is set
                // to true.
                root.define("CascadaFeatures", createObject(featureNames, new ArgList(this, 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
                return;
            }
            if (section.equals("s1")) {
                root.define("twitid", nullValue);
                root.define("twitpwd", nullValue);
                root.define("xmlhttp", nullValue);
                return;
            }
            // Any other section, including "s2", defines nothing.
            section.equals("s2");
            return;
        } catch (JsException se) {
            // Script errors show the string form of the thrown script value. Other throwables show
            // their message.
            screen.showError(0, se.value.toStringValue().stringValue(), se);
        } catch (Throwable t) {
            String msg = t.getMessage();
            // Without a message, the class name is shown without its package. For example,
            // java.lang.NullPointerException becomes NullPointerException.
            if (msg == null) {
                msg = t.toString();
                int p = msg.lastIndexOf('.');
                if (p != -1) {
                    msg = msg.substring(p + 1);
                }
            }
            screen.showError(0, msg, t);
        }
    }


    /**
     * A missing class is rethrown as NoClassDefFoundError, an Error. It passes the JsException
     * handler in initialize and is caught by the Throwable handler there.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

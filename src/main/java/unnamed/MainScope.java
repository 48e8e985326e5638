/*
 * Builds the global script scope for another page in the same way. initialize(null) defines the
 * standard constructors and error types, installs URI functions, binds seven handler names to
 * native functions, and publishes CascadaFeatures with four true flags. Any non-null section
 * defines nothing. Setup errors are logged and not rethrown, and this class keeps its own static
 * cache of constructor classes.
 */
package unnamed;

public final class MainScope extends Environment {
    /**
     * Names of the CascadaFeatures flags, paired in order with the appended values.
     */
    private static String[] featureNames = new String[] { "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON" };

    public MainScope(Page screen) {
        super(screen);
    }

    public final void initialize(String section) {
        // Alias for the root scope; definitions through either name go to the same scope.
        BlockScope globalScope = super.rootScope;

        try {
            if (section == null) {
                // The Object constructor is kept in objectConstructor as well as defined by name.
                super.rootScope.define("Object", objectConstructor = new Value(this, new ObjectConstructor(this)));

                super.rootScope.define("Error", new Value(this, new NamedPrototype(this, "Error", null)));
                super.rootScope.define("RangeError", new Value(this, new NamedPrototype(this, "RangeError", "Error")));
                super.rootScope.define("TypeError", new Value(this, new NamedPrototype(this, "TypeError", "Error")));

                UriFunctions.install(this);

                // Each Class reference is loaded on first use and cached statically, so later
                // initializations skip Class.forName.
                super.rootScope.define("Array", new Value(this, new PrimitiveConstructor(this, "Array", 2,
                        arrayClass == null ? arrayClass = loadClass("unnamed.NativeArray") : arrayClass, null)));

                // Math is registered as an object, not defined as a constructor.
                registerClass("Math", null, mathClass == null ? mathClass = loadClass("unnamed.MathObject") : mathClass);

                super.rootScope.define("Boolean", new Value(this, new PrimitiveConstructor(this, null, 8,
                        booleanClass == null ? booleanClass = loadClass("unnamed.ObjectValueWrapper") : booleanClass, null)));
                super.rootScope.define("Number", new Value(this, new PrimitiveConstructor(this, null, 4,
                        numberClass == null ? numberClass = loadClass("unnamed.NumberObject") : numberClass,
                        numberStaticsClass == null ? numberStaticsClass = loadClass("unnamed.NumberConstants") : numberStaticsClass)));
                super.rootScope.define("String", new Value(this, new PrimitiveConstructor(this, null, 16,
                        stringClass == null ? stringClass = loadClass("unnamed.StringPrototype") : stringClass,
                        stringStaticsClass == null ? stringStaticsClass = loadClass("unnamed.StringStatics")
                                : stringStaticsClass)));

                super.rootScope.define("Date", new Value(this, new PrimitiveConstructor(this, "Date", 2,
                        dateClass == null ? dateClass = loadClass("unnamed.DateObject") : dateClass,
                        dateStaticsClass == null ? dateStaticsClass = loadClass("unnamed.DateStatics") : dateStaticsClass)));

                // Page event names are bound to native function objects for lookup through the
                // root scope.
                globalScope.define("body_onload", new FocusFirstButtonFunction(this, globalScope));
                globalScope.define("u4_input1_onclick", new GoToFeedPageFunction(this, globalScope));
                globalScope.define("u4_input2_onclick", new RedirectToUserPage(this, globalScope));
                globalScope.define("u4_input3_onclick", new StatusFunction(this, globalScope));
                globalScope.define("u4_input4_onclick", new ReloadIndexFunction(this, globalScope));
                globalScope.define("u4_input5_onclick", new TellFriendFunction(this, globalScope));
                globalScope.define("key1_onclick", new ExitPageFunction(this, globalScope));

                // One true value per name in featureNames, so every flag reads true.
                globalScope.define("CascadaFeatures",
	                createObject(featureNames, new ArgList(this,4)
	                .append(trueValue)
	                .append(trueValue)
	                .append(trueValue)
	                .append(trueValue)));
            }
        } catch (JsException se) {
            // A script exception is logged using its thrown value converted to a string.
            logger.log(0, se.value.toStringValue().stringValue(), se);
        } catch (Throwable t) {
            // When there is no message, the class name without its package is logged, e.g.
            // "java.lang.OutOfMemoryError" becomes "OutOfMemoryError".
            String msg = t.getMessage();
            if (msg == null) {
                msg = t.toString();
                int position = msg.lastIndexOf('.');
                if (position != -1) {
                    msg = msg.substring(position + 1);
                }
            }
            logger.log(0, msg, t);
        }
    }

    /**
     * Load a class by name, throwing a NoClassDefFoundError in case of error.
     */
    private static Class loadClass(String classname) {
        // A NoClassDefFoundError raised here is caught by initialize's Throwable handler, so the
        // remaining definitions are skipped.
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** The class object for the Array constructor */
    private static Class arrayClass;
    /** The class object for the Math object */
    private static Class mathClass;
    /** The class object for the Boolean constructor */
    private static Class booleanClass;
    /** The class object for the Number constructor */
    private static Class numberClass;
    /** The class object for the Number statics */
    private static Class numberStaticsClass;
    /** The class object for the String constructor */
    private static Class stringClass;
    /** The class object for the String statics */
    private static Class stringStaticsClass;
    /** The class object for the Date constructor */
    private static Class dateClass;
    /** The class object for the Date statics */
    private static Class dateStaticsClass;

    /**
     * Single parameter name used when binding handler arguments.
     */
    static final String[] eventArgs = new String[] { "event" };
}

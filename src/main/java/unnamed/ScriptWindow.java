package unnamed;

/**
 * <p>Script environment that defines the built-in objects and the page functions.</p>
 */
public final class ScriptWindow extends Environment  {
    private static String[] featureNames = {
        "RECOMMEND",
        "LOCALSTORE",
        "XMLHTTPREQUEST",
        "JSON"
    };

    /** Parameter names of the script functions */
    static final String[] jsonTwitsKey = { "jsonTwits" };

    static final String[] keyPressedKey = { "keyPressed" };

    static final String[] messageKey = { "message" };

    static final String[] eventKey = { "event" };

    public ScriptWindow(Screen2 ccx) {
        super(ccx);
    }
    private static Class arrayClass;
    private static Class mathClass;
    private static Class booleanClass;
    private static Class numberClass;
    private static Class numberPrototypeClass;
    private static Class stringClass;
    private static Class stringPrototypeClass;
    private static Class dateClass;
    private static Class datePrototypeClass;

    /** Installs constants and functions; a null section installs the globals */
    public final void initScope(String section) {
        Scope2 root = this.scope;
        try {
            if (section == null) {
                objectValue = new Value(this, new ObjectConstructor(this));
                this.scope.define("Object", objectValue);
                this.scope.define("Error", new Value(this, new NamedPrototype(this, "Error", null)));
                this.scope.define("RangeError", new Value(this, new NamedPrototype(this, "RangeError", "Error")));
                this.scope.define("TypeError", new Value(this, new NamedPrototype(this, "TypeError", "Error")));
                UriFunctions.install(this);
                this.scope.define("Array", new Value(this, new PrimitiveConstructor(this, "Array", 2, arrayClass == null ? arrayClass = loadClass("gk") : arrayClass, null)));
                defineNative("Math", null, mathClass == null ? mathClass = loadClass("cc") : mathClass);

                this.scope.define("Boolean", new Value(this, new PrimitiveConstructor(this, null, 8, booleanClass == null ? booleanClass = loadClass("x") : booleanClass, null)));
                this.scope.define("Number", new Value(this, new PrimitiveConstructor(this, null, 4, numberClass == null ? numberClass = loadClass("ck") : numberClass, numberPrototypeClass == null ? numberPrototypeClass = loadClass("ex") : numberPrototypeClass)));
                this.scope.define("String", new Value(this, new PrimitiveConstructor(this, null, 16, stringClass == null ? stringClass = loadClass("du") : stringClass, stringPrototypeClass == null ? stringPrototypeClass = loadClass("ft") : stringPrototypeClass)));
                this.scope.define("Date", new Value(this, new PrimitiveConstructor(this, "Date", 2, dateClass == null ? dateClass = loadClass("fh") : dateClass, datePrototypeClass == null ? datePrototypeClass = loadClass("m") : datePrototypeClass)));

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
                root.define("CascadaFeatures", createObject(featureNames, new Arguments(this, 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
                return;
            }
            if (section.equals("s1")) {
                root.define("twitid", nullValue);
                root.define("twitpwd", nullValue);
                root.define("xmlhttp", nullValue);
                return;
            }
            section.equals("s2");
            return;
        } catch (ScriptException2 t2) {
            screen.showError(0, t2.value.toStringValue().getString(), t2);
        } catch (Throwable t) {
            String escoria = t.getMessage();
            if (escoria == null) {
                escoria = t.toString();
                int p = escoria.lastIndexOf('.');
                if (p != -1) {
                    escoria = escoria.substring(p + 1);
                }
            }
            screen.showError(0, escoria, t);
        }
    }


    private static Class loadClass(String name) {
        try {
            return Class.forName(Environment.builtinClassName(name));
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

/*
 * Sets up the global scope of one page's script environment. initialize with a null section
 * defines the standard constructors and error types, the page's named handler functions, and a
 * CascadaFeatures object. Section s1 defines xmlhttp as null, and section s2 does nothing. The
 * classes behind the constructors are loaded by name once and cached in static fields shared by
 * every instance. Any exception or error during setup is logged rather than passed back to the
 * caller.
 */
package unnamed;

public final class PageScope extends Environment {
	/**
	 * The four feature names that become properties of CascadaFeatures, matched in count by the
	 * four true values appended when that object is built.
	 */
	private static String[] features;
	/**
	 * Built once in the static block and package-visible, so other classes in the package can read
	 * them without an instance.
	 */
	static final String[] userIdArgs;
	static final String[] labelProperties;
	static final String[] jsonTwitsArgs;
	static final String[] keyPressedArgs;
	static final String[] messageArgs;
	static final String[] eventArgs;
	/**
	 * Cached result of loadClass; the first initialize call that needs it fills it, and later
	 * calls reuse it.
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
	
	static {
		PageScope.features = new String[] { "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON" };
		userIdArgs = new String[] { "userid" };
		labelProperties = new String[] { "label", "onClick" };
		jsonTwitsArgs = new String[] { "jsonTwits" };
		keyPressedArgs = new String[] { "keyPressed" };
		messageArgs = new String[] { "message" };
		eventArgs = new String[] { "event" };
	}
	
	public PageScope(final Page screen) {
		super(screen);
	}
	
	public void initialize(final String section) {
		final BlockScope globals = this.rootScope;
		try {
			if (section == null) {
				// Keeps the Object constructor in the objectConstructor field as well as defining
				// it globally.
				this.rootScope.define("Object", this.objectConstructor = new Value(this, new ObjectConstructor(this)));
				this.rootScope.define("Error", new Value(this, new NamedPrototype(this, "Error", null)));
				this.rootScope.define("RangeError", new Value(this, new NamedPrototype(this, "RangeError", "Error")));
				this.rootScope.define("TypeError", new Value(this, new NamedPrototype(this, "TypeError", "Error")));
				UriFunctions.install(this);
				this.rootScope.define("Array", new Value(this, new PrimitiveConstructor(this, "Array", 2, (PageScope.arrayClass == null) ? (PageScope.arrayClass = loadClass("unnamed.NativeArray")) : PageScope.arrayClass, null)));
				this.registerClass("Math", null, (PageScope.mathClass == null) ? (PageScope.mathClass = loadClass("unnamed.MathObject")) : PageScope.mathClass);
				this.rootScope.define("Boolean", new Value(this, new PrimitiveConstructor(this, null, 8, (PageScope.booleanClass == null) ? (PageScope.booleanClass = loadClass("unnamed.ObjectValueWrapper")) : PageScope.booleanClass, null)));
				this.rootScope.define("Number", new Value(this, new PrimitiveConstructor(this, null, 4, (PageScope.numberClass == null) ? (PageScope.numberClass = loadClass("unnamed.NumberObject")) : PageScope.numberClass, (PageScope.numberStaticsClass == null) ? (PageScope.numberStaticsClass = loadClass("unnamed.NumberConstants")) : PageScope.numberStaticsClass)));
				this.rootScope.define("String", new Value(this, new PrimitiveConstructor(this, null, 16, (PageScope.stringClass == null) ? (PageScope.stringClass = loadClass("unnamed.StringPrototype")) : PageScope.stringClass, (PageScope.stringStaticsClass == null) ? (PageScope.stringStaticsClass = loadClass("unnamed.StringStatics")) : PageScope.stringStaticsClass)));
				this.rootScope.define("Date", new Value(this, new PrimitiveConstructor(this, "Date", 2, (PageScope.dateClass == null) ? (PageScope.dateClass = loadClass("unnamed.DateObject")) : PageScope.dateClass, (PageScope.dateStaticsClass == null) ? (PageScope.dateStaticsClass = loadClass("unnamed.DateStatics")) : PageScope.dateStaticsClass)));
				globals.define("setupUserPage", new UserListInitializer(this, globals));
				globals.define("addUser", new UserListSelector(this, globals));
				globals.define("userTimeline", new UserLookupHandler(this, globals));
				globals.define("abortFeed", new AbortFeedFunction(this, globals));
				globals.define("timelineHandler", new HandleTwitterResponseFunction(this, globals));
				globals.define("showJSONTWits", new UserFeedRenderer(this, globals));
				globals.define("updateUserId", new UserSelectFunction(this, globals));
				globals.define("keyDivert", new HideMessageBox(this, globals));
				globals.define("showResponse", new MessageBoxFunction(this, globals));
				globals.define("setStatusText", new SetStatusTextFunction(this, globals));
				globals.define("body_onload", new SetupUserPageFunction(this, globals));
				globals.define("u7_select1_onchange", new UpdateUserIdAction(this, globals));
				globals.define("u7_input2_onclick", new InputClickFunction(this, globals));
				globals.define("key0_onclick", new MenuRedirector(this, globals));
				globals.define("key1_onclick", new Key1ClickFunction(this, globals));
				// Each of the four feature names is paired with the shared true value.
				globals.define("CascadaFeatures", this.createObject(PageScope.features, new ArgList(this, 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
			}
			else if (section.equals("s1")) {
				globals.define("xmlhttp", nullValue);
			}
			else if (section.equals("s2")) {}
		}
		catch (JsException se) {
			// A script-level exception is logged as the string form of its thrown value.
			logger.log(0, se.value.toStringValue().stringValue(), se);
		}
		catch (Throwable t) {
			// Uses the message when present. Otherwise it uses t.toString(), which for a throwable
			// without a message is its class name, trimmed after the last dot, so
			// java.lang.NullPointerException is logged as NullPointerException.
			String msg;
			if ((msg = t.getMessage()) == null) {
				msg = t.toString();
				final int lastIndex;
				// keep only the simple class name
				if ((lastIndex = msg.lastIndexOf('.')) != -1) {
					msg = msg.substring(lastIndex + 1);
				}
			}
			logger.log(0, msg, t);
		}
	}
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError. initialize catches that as a
	 * Throwable and logs it, and the remaining definitions in that call are skipped.
	 */
	private static Class loadClass(final String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

/*
 * Sets up the global scope of the tell-a-friend page's script environment. initialize with a null
 * section defines the standard constructors and error types, the page's named handler functions,
 * and a CascadaFeatures object. Section s1 creates a tag object from the global CMTAG, and section
 * s2 does nothing. Implementation classes are loaded by name once and cached in static fields
 * shared by every instance. Any exception or error during setup is logged instead of reaching the
 * caller.
 */
package unnamed;

public final class TellFriendScope extends Environment {
	/**
	 * Feature names given to CascadaFeatures, matched in count by the four true values appended
	 * when that object is built.
	 */
	private static String[] features;
	/**
	 * Built once in the static block and package-visible, so other classes in the package can read
	 * them without an instance; responseArgs lists three names, handle, code and message.
	 */
	static final String[] responseArgs;
	static final String[] keyPressedArgs;
	static final String[] messageArgs;
	static final String[] eventArgs;
	/**
	 * Cached result of loadClass, filled on first use and reused by later initialize calls.
	 */
	private static Class arrayClass;
	private static Class booleanClass;
	private static Class numberClass;
	private static Class numberStaticsClass;
	private static Class mathClass;
	private static Class stringClass;
	private static Class stringStaticsClass;
	private static Class dateClass;
	private static Class dateStaticsClass;
	
	static {
		features = new String[] { "RECOMMEND", "LOCALSTORE", "XMLHTTPREQUEST", "JSON" };
		responseArgs = new String[] { "handle", "code", "message" };
		keyPressedArgs = new String[] { "keyPressed" };
		messageArgs = new String[] { "message" };
		eventArgs = new String[] { "event" };
	}
	
	public TellFriendScope(final Page screen) {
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
				this.rootScope.define("Array", new Value(this, new PrimitiveConstructor(this, "Array", 2, (TellFriendScope.arrayClass == null) ? (TellFriendScope.arrayClass = loadClass("unnamed.NativeArray")) : TellFriendScope.arrayClass, null)));
				this.registerClass("Math", null, (TellFriendScope.mathClass == null) ? (TellFriendScope.mathClass = loadClass("unnamed.MathObject")) : TellFriendScope.mathClass);
				this.rootScope.define("Boolean", new Value(this, new PrimitiveConstructor(this, null, 8, (TellFriendScope.booleanClass == null) ? (TellFriendScope.booleanClass = loadClass("unnamed.ObjectValueWrapper")) : TellFriendScope.booleanClass, null)));
				this.rootScope.define("Number", new Value(this, new PrimitiveConstructor(this, null, 4, (TellFriendScope.numberClass == null) ? (TellFriendScope.numberClass = loadClass("unnamed.NumberObject")) : TellFriendScope.numberClass, (TellFriendScope.numberStaticsClass == null) ? (TellFriendScope.numberStaticsClass = loadClass("unnamed.NumberConstants")) : TellFriendScope.numberStaticsClass)));
				this.rootScope.define("String", new Value(this, new PrimitiveConstructor(this, null, 16, (TellFriendScope.stringClass == null) ? (TellFriendScope.stringClass = loadClass("unnamed.StringPrototype")) : TellFriendScope.stringClass, (TellFriendScope.stringStaticsClass == null) ? (TellFriendScope.stringStaticsClass = loadClass("unnamed.StringStatics")) : TellFriendScope.stringStaticsClass)));
				this.rootScope.define("Date", new Value(this, new PrimitiveConstructor(this, "Date", 2, (TellFriendScope.dateClass == null) ? (TellFriendScope.dateClass = loadClass("unnamed.DateObject")) : TellFriendScope.dateClass, (TellFriendScope.dateStaticsClass == null) ? (TellFriendScope.dateStaticsClass = loadClass("unnamed.DateStatics")) : TellFriendScope.dateStaticsClass)));
				globals.define("setupTellAFriend", new SenderFormFunction(this, globals));
				globals.define("sendToTag", new SendRequestHandler(this, globals));
				globals.define("onresponse", new ResponseHandlerFunction(this, globals));
				globals.define("keyDivert", new KeyDivertFunction(this, globals));
				globals.define("showResponse", new TellFriendMessageFunction(this, globals));
				globals.define("setStatusText", new SetStatusMessageFunction(this, globals));
				globals.define("body_onload", new TellFriendLoadFunction(this, globals));
				globals.define("key0_onclick", new ShowMenuFunction(this, globals));
				globals.define("key1_onclick", new TellFriendKey1Function(this, globals));
				// Each feature name is paired with the shared true value.
				globals.define("CascadaFeatures", this.createObject(TellFriendScope.features, new ArgList(this, 4).append(trueValue).append(trueValue).append(trueValue).append(trueValue)));
			}
			else if (section.equals("s1")) {
				// Constructs an object from the global CMTAG with no arguments and stores it as
				// tag. If the lookup or construct throws, the catch blocks log it and tag is not
				// defined.
				globals.define("tag", globals.lookup("CMTAG").construct(null));
			}
			else if (section.equals("s2")) {}
		}
		catch (JsException se) {
			// A script-level exception is logged as the string form of its thrown value.
			logger.log(0, se.value.toStringValue().stringValue(), se);
		}
		catch (Throwable t) {
			// Uses the message when present. Otherwise it falls back to t.toString(), which for a
			// throwable without a message is its class name, cut after the last dot.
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
	 * Turns ClassNotFoundException into NoClassDefFoundError, which initialize catches as a
	 * Throwable and logs, skipping the rest of that call's definitions.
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

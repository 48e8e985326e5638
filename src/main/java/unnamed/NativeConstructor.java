package unnamed;

/**
 * Constructs an object with the passed class for its instances
 */
public class NativeConstructor extends NativeFunction 
	implements ScopeProvider
 {
	private final Class instanceClass;

	/**
	 * Constructor method.
	 */
	public NativeConstructor(Environment env, 
			Class instanceClass, Class staticsClass) {
		super(env, env.getRootScope(), staticsClass);
		this.instanceClass = instanceClass;
	}

	/**
	 * Returns the object for this prototype.
	 */
	public final ObjectScope getScope()
	{
		// Creates a new instance on each call. instanceClass needs a no-argument constructor and
		// must implement Attributable.
		ObjectScope res = null;
		try {
			if (instanceClass == null)
				environment.throwError("TypeError",
					"Object doesn't support this action");

			res = new WrappedObjectScope(environment,
                (Attributable)instanceClass.newInstance());

		} catch(JsException se) {
			throw se;
		} catch(Exception ex) {
			environment.throwValue(new Value(environment, ex.getMessage()));
		}
		return res;
	}
}

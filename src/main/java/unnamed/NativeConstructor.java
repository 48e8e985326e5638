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
	public NativeConstructor(Environment engine, 
			Class instClass, Class proto) {
		super(engine, engine.getRootScope(), proto);
		this.instanceClass = instClass;
	}

	/**
	 * Returns the object for this prototype.
	 */
	public final ObjectScope getScope()
	{
		ObjectScope res = null;
		try {
			if (instanceClass == null)
				engine.throwError("TypeError",
					"Object doesn't support this action");

			res = new WrappedObjectScope(engine,
                (Attributable)instanceClass.newInstance());

		} catch(ScriptException2 se) {
			throw se;
		} catch(Exception ex) {
			engine.throwValue(new Value(engine, ex.getMessage()));
		}
		return res;
	}
}

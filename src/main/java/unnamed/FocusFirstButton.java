package unnamed;

import java.util.Vector;

final class FocusFirstButton extends NativeFunction
{
	private final Runtime runtime;
	
	FocusFirstButton(final Runtime runtime, final BlockScope localScope)
	{
		super(runtime, localScope, null);
		
		this.runtime = runtime;
	}
	
	public final Value call(final BlockScope localScope, final Scope thisObject, final Vector args)
	{
		BlockScope thisScope = null;
		
		// reuse the caller's scope if given, otherwise open one under the enclosing scope
		if (localScope == null)
		{
			thisScope = new BlockScope(runtime, parentScope);
		} else
		{
			thisScope = localScope;
			thisObject.bind(runtime, thisScope, null);
		}
		thisScope.bindArguments(Runtime.focusArgs, args);
		thisScope.lookup("document").toObject().get("getElementById").call((new ArgList(runtime, 1)).append(new Value(runtime, "firstbutton"))).toObject().get("focus").call(null);
		return runtime.undefinedValue;
	}
}

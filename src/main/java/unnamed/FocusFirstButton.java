package unnamed;

import java.util.Vector;

final class FocusFirstButton extends NativeFunction
{
	private final Runtime runtime;
	
	FocusFirstButton(final Runtime runtime, final Scope2 localScope)
	{
		super(runtime, localScope, null);
		
		this.runtime = runtime;
	}
	
	public final Value invoke(final Scope2 localScope, final Scope thisObject, final Vector args)
	{
		Scope2 thisScope = null;
		
		// reuse the caller's scope if given, otherwise open one under the enclosing scope
		if (localScope == null)
		{
			thisScope = new Scope2(runtime, parentScope);
		} else
		{
			thisScope = localScope;
			thisObject.bindScope(runtime, thisScope, null);
		}
		thisScope.bindArgs(Runtime.focusArgs, args);
		thisScope.get("document").asObject().getProperty("getElementById").call((new ArgList(runtime, 1)).append(new Value(runtime, "firstbutton"))).asObject().getProperty("focus").call((Vector)null);
		return runtime.undefined;
	}
}

package unnamed;

import java.util.Vector;

final class RedirectToUserPage extends NativeFunction
{
	private final MainScope runtime;
	
	RedirectToUserPage(final MainScope runtime, final Scope2 localScope)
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
		
		thisScope.bindArgs(MainScope.eventArgs, args);
        thisScope.get("window").asObject().getProperty("location").asObject().getProperty("assign").call((new ArgList(runtime, 1)).append(new Value(runtime, "userpage.html")));
		return runtime.undefined;
	}
}

package unnamed;

import java.util.Vector;

final class RedirectToUserPage extends NativeFunction
{
	private final MainScope runtime;
	
	RedirectToUserPage(final MainScope runtime, final BlockScope localScope)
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
		
		thisScope.bindArguments(MainScope.eventArgs, args);
        thisScope.lookup("window").toObject().get("location").toObject().get("assign").call((new ArgList(runtime, 1)).append(new Value(runtime, "userpage.html")));
		return runtime.undefinedValue;
	}
}

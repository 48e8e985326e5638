/*
 * Script-callable function that sends the page to userpage.html by calling window.location.assign
 * with that single string, after binding its arguments by MainScope.eventArgs.
 */
package unnamed;

import java.util.Vector;

final class RedirectToUserPage extends NativeFunction
{
	private final MainScope runtime;
	
	RedirectToUserPage(final MainScope runtime, final BlockScope parent)
	{
		super(runtime, parent, null);
		
		this.runtime = runtime;
	}
	
	public final Value call(final BlockScope callScope, final Scope thisObject, final Vector args)
	{
		BlockScope localScope = null;
		
		// reuse the caller's scope if given, otherwise open one under the enclosing scope
		if (callScope == null)
		{
			localScope = new BlockScope(runtime, parentScope);
		} else
		{
			localScope = callScope;
			// A reused caller scope also gets the receiver object bound into it; a fresh scope
			// gets no receiver binding.
			thisObject.bind(runtime, localScope, null);
		}
		
		localScope.bindArguments(MainScope.eventArgs, args);
        localScope.lookup("window").toObject().get("location").toObject().get("assign").call((new ArgList(runtime, 1)).append(new Value(runtime, "userpage.html")));
		return runtime.undefinedValue;
	}
}

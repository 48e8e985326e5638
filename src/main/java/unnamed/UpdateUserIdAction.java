/*
 * Script-callable function that binds its arguments by PageScope.eventArgs and then invokes the
 * function named updateUserId as resolved from that scope.
 */
package unnamed;

import java.util.Vector;

final class UpdateUserIdAction extends NativeFunction
{
	private final PageScope runtime;

	UpdateUserIdAction(final PageScope runtime, final BlockScope parent)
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
			thisObject.bind(runtime, localScope, null);
		}
		localScope.bindArguments(PageScope.eventArgs, args);
        // updateUserId is called with a null argument list and its return value is ignored; the
        // caller always gets undefined.
        localScope.lookup("updateUserId").call(null);
		return runtime.undefinedValue;
	}
}

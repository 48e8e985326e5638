package unnamed;

import java.util.Vector;

final class UpdateUserIdAction extends NativeFunction
{
	private final PageScope runtime;

	UpdateUserIdAction(final PageScope runtime, final BlockScope localScope)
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
		thisScope.bindArguments(PageScope.eventArgs, args);
        thisScope.lookup("updateUserId").call(null);
		return runtime.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

final class UpdateUserIdAction extends NativeFunction
{
	private final PageScope runtime;

	UpdateUserIdAction(final PageScope runtime, final Scope2 localScope)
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
		thisScope.bindArgs(PageScope.eventProperty, args);
        thisScope.get("updateUserId").call((Vector)null);
		return runtime.undefined;
	}
}

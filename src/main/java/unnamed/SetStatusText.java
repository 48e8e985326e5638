package unnamed;

import java.util.Vector;

final class SetStatusText extends NativeFunction
{
	private final GlobalScope runtime;
	
	SetStatusText(final GlobalScope runtime, final Scope2 localScope)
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
		
		thisScope.bindArgs(GlobalScope.messageArgs, args);
		thisScope.put("sdiv", thisScope.get("document").asObject().getProperty("getElementById").call((new ArgList(runtime, 1)).append(new Value(runtime, "status"))));
		if (runtime.binaryOp(thisScope.get("sdiv"), runtime.nullValue, 13).toBooleanValue().booleanValue())
		{
			thisScope.get("sdiv").asObject().getReference("textContent").assign(runtime.binaryOp(thisScope.get("message"), runtime.nullValue, 12).toBooleanValue().booleanValue() ? new Value(runtime, "") : thisScope.get("message"));
		}
		return runtime.undefined;
	}
}

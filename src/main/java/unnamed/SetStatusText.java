package unnamed;

import java.util.Vector;

final class SetStatusText extends NativeFunction
{
	private final GlobalScope runtime;
	
	SetStatusText(final GlobalScope runtime, final BlockScope localScope)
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
		
		thisScope.bindArguments(GlobalScope.messageArgs, args);
		thisScope.define("sdiv", thisScope.lookup("document").toObject().get("getElementById").call((new ArgList(runtime, 1)).append(new Value(runtime, "status"))));
		if (runtime.binaryOp(thisScope.lookup("sdiv"), runtime.nullValue, 13).toBooleanValue().booleanValue())
		{
			thisScope.lookup("sdiv").toObject().declare("textContent").assign(runtime.binaryOp(thisScope.lookup("message"), runtime.nullValue, 12).toBooleanValue().booleanValue() ? new Value(runtime, "") : thisScope.lookup("message"));
		}
		return runtime.undefinedValue;
	}
}

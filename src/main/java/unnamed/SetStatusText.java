/*
 * Script-callable function that writes a message into the element with id status. It binds
 * arguments by GlobalScope.messageArgs, keeps the element in a local named sdiv, and assigns its
 * textContent only when a binary comparison of sdiv with null holds.
 */
package unnamed;

import java.util.Vector;

final class SetStatusText extends NativeFunction
{
	private final GlobalScope runtime;
	
	SetStatusText(final GlobalScope runtime, final BlockScope parent)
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
		
		localScope.bindArguments(GlobalScope.messageArgs, args);
		localScope.define("sdiv", localScope.lookup("document").toObject().get("getElementById").call((new ArgList(runtime, 1)).append(new Value(runtime, "status"))));
		// The update runs only when binaryOp with operator code 13 between sdiv and null yields
		// true.
		if (runtime.binaryOp(localScope.lookup("sdiv"), runtime.nullValue, 13).toBooleanValue().booleanValue())
		{
			// When comparing message with null under operator code 12 yields true, an empty string
			// is written instead of the message.
			localScope.lookup("sdiv").toObject().declare("textContent").assign(runtime.binaryOp(localScope.lookup("message"), runtime.nullValue, 12).toBooleanValue().booleanValue() ? new Value(runtime, "") : localScope.lookup("message"));
		}
		return runtime.undefinedValue;
	}
}

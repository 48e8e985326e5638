/*
 * Script-callable function that calls focus on the element with id firstbutton, resolved through
 * document.getElementById looked up from its local scope.
 */
package unnamed;

import java.util.Vector;

final class FocusFirstButton extends NativeFunction
{
	private final Runtime runtime;
	
	FocusFirstButton(final Runtime runtime, final BlockScope parent)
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
			// A reused caller scope also gets the receiver object bound into it; a freshly opened
			// scope gets no receiver binding.
			thisObject.bind(runtime, localScope, null);
		}
		localScope.bindArguments(Runtime.focusArgs, args);
		// The element returned by getElementById is converted to an object and its focus method is
		// called with a null argument list.
		localScope.lookup("document").toObject().get("getElementById").call((new ArgList(runtime, 1)).append(new Value(runtime, "firstbutton"))).toObject().get("focus").call(null);
		// Returns the runtime's undefined value whatever focus returned.
		return runtime.undefinedValue;
	}
}

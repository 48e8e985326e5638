/*
 * Native script function that navigates to "menu.html" through window.location.assign, looked up
 * from the call scope. Before the lookup it binds the event arguments into that scope. When no
 * call scope is given, it builds a fresh scope from the page scope. It always returns undefined.
 */
package unnamed;

import java.util.Vector;

final class MenuRedirector extends NativeFunction {
	private final PageScope context;
	
	MenuRedirector(PageScope context, BlockScope scope) {
		super(context, scope, null);
		this.context = context;
	}
	
	public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
		// Use a new scope unless one is given
		BlockScope localScope = callScope == null ? new BlockScope(this.context, this.parentScope) : callScope;
		if (callScope != null) thisObject.bind(context, callScope, null);
		localScope.bindArguments(PageScope.eventArgs, args);
		// Navigate to the menu page
		localScope
			.lookup("window").toObject()
			.get("location").toObject()
			.get("assign").call(new ArgList(context, 1).append(new Value(context, "menu.html")));
		return context.undefinedValue;
	}

}

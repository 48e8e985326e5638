/*
 * Binds incoming arguments under GlobalScope.eventArgs, using a new scope over the closure when no
 * call scope is given or else the caller's scope with thisObject bound to it, then calls
 * setupSettingsPage; the result is always undefined.
 */
package unnamed;

import java.util.Vector;

final class SetupSettingsFunction extends NativeFunction {
	private final GlobalScope runtime;

	SetupSettingsFunction(GlobalScope runtime, BlockScope closure) {
		super(runtime, closure, null);
		this.runtime = runtime;
	}

	@Override
	public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
		BlockScope localScope;
		if (callScope == null) {
			localScope = new BlockScope(runtime, parentScope);
		} else {
			localScope = callScope;
			thisObject.bind(runtime, callScope, null);
		}

		localScope.bindArguments(GlobalScope.eventArgs, args);

		localScope.lookup("setupSettingsPage").call(null);


		return runtime.undefinedValue;
	}
}

/*
 * Script function that binds its arguments under ScriptWindow.eventArgs, in a fresh scope over the
 * closure when called without a call scope, then invokes the script function sendUpdate and
 * returns undefined.
 */
package unnamed;

import java.util.Vector;

final class SendUpdateFunction extends NativeFunction {
	private final ScriptWindow runtime;

	SendUpdateFunction(ScriptWindow runtime, BlockScope closure) {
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

		localScope.bindArguments(ScriptWindow.eventArgs, args);

		localScope.lookup("sendUpdate").call(null);


		return runtime.undefinedValue;
	}
}

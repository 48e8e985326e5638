/*
 * Shows the message argument in the page element with id messageBox when the check against null
 * succeeds, and otherwise falls back to window.alert; it returns undefined.
 */
package unnamed;

import java.util.Vector;

final class ShowMessageFunction extends NativeFunction {
	private final ScriptWindow runtime;

	ShowMessageFunction(ScriptWindow runtime, BlockScope closure) {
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

		localScope.bindArguments(ScriptWindow.messageArgs, args);

		localScope.define("messageBox", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "messageBox"))));

		// Operator code 13 compares messageBox with null; when that holds, the message goes into
		// textContent and the box's style visibility is set to visible so that it shows.
		if (runtime.binaryOp(localScope.lookup("messageBox"), runtime.nullValue, 13).toBoolean().booleanValue()) {
			localScope.lookup("messageBox").toObject().declare("textContent").assign(localScope.lookup("message"));
			localScope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
		} else {
			localScope.lookup("window").toObject().get("alert").call(new ArgList(runtime, 1).append(localScope.lookup("message")));
		}


		return runtime.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

final class SendMessageFunction extends NativeFunction
{
	private final ScriptWindow scope;

	SendMessageFunction(final ScriptWindow scope, final BlockScope scope2) {
		super(scope, scope2, null);
		this.scope = scope;
	}

	public Value call( BlockScope scope2, final Scope scope, final Vector vector ) {
		if (scope2 == null) {
			scope2 = new BlockScope(this.scope, parentScope);
		}
		else {
			scope.bind(this.scope, scope2, null);
		}
		scope2.bindArguments(ScriptWindow.messageArgs, vector);
		scope2.define("sdiv", scope2.lookup("document").toObject().get("getElementById").call(new ArgList(this.scope, 1).append(new Value(this.scope, "status"))));
		// only when the status element exists
		if (this.scope.binaryOp(scope2.lookup("sdiv"), this.scope.nullValue, 13).toBoolean().booleanValue()) {
			final Value message;
			if (this.scope.binaryOp(scope2.lookup("message"), this.scope.nullValue, 12).toBoolean()
					.booleanValue()) {
				message = new Value(this.scope, "");
			}
			else {
				message = scope2.lookup("message");
			}
			scope2.lookup("sdiv").toObject().declare("textContent").assign(message);
		}
		return this.scope.undefinedValue;
	}
}

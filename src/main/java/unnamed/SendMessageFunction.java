package unnamed;

import java.util.Vector;

final class SendMessageFunction extends NativeFunction
{
	private final ScriptWindow scope;

	SendMessageFunction(final ScriptWindow scope, final Scope2 scope2) {
		super(scope, scope2, null);
		this.scope = scope;
	}

	public Value call( Scope2 scope2, final Scope scope, final Vector vector ) {
		if (scope2 == null) {
			scope2 = new Scope2(this.scope, parentScope);
		}
		else {
			scope.bind(this.scope, scope2, null);
		}
		scope2.bindArguments(ScriptWindow.messageKey, vector);
		scope2.define("sdiv", scope2.getVariable("document").toObject().get("getElementById").call(new ArgList(this.scope, 1).append(new Value(this.scope, "status"))));
		// only when the status element exists
		if (this.scope.compare(scope2.getVariable("sdiv"), this.scope.nullValue, 13).toBoolean().booleanValue()) {
			final Value message;
			if (this.scope.compare(scope2.getVariable("message"), this.scope.nullValue, 12).toBoolean()
					.booleanValue()) {
				message = new Value(this.scope, "");
			}
			else {
				message = scope2.getVariable("message");
			}
			scope2.getVariable("sdiv").toObject().getReference("textContent").assign(message);
		}
		return this.scope.undefinedValue;
	}
}

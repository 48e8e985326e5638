/*
 * Script function that binds its message argument, finds the element with id "status" through
 * document.getElementById and, when that lookup passes the null check, sets its textContent. It
 * uses the message, or an empty string when the second null comparison holds, and always returns
 * undefined.
 */
package unnamed;

import java.util.Vector;

final class SendMessageFunction extends NativeFunction
{
	private final ScriptWindow owner;

	SendMessageFunction(final ScriptWindow owner, final BlockScope parent) {
		super(owner, parent, null);
		this.owner = owner;
	}

	public Value call( BlockScope localScope, final Scope thisObject, final Vector args ) {
		// Without a caller-supplied scope, a fresh one is made under the defining scope; otherwise
		// thisObject is bound into the given scope.
		if (localScope == null) {
			localScope = new BlockScope(this.owner, parentScope);
		}
		else {
			thisObject.bind(this.owner, localScope, null);
		}
		localScope.bindArguments(ScriptWindow.messageArgs, args);
		// sdiv is defined in the local scope so that the check and the assignment below read the
		// same element.
		localScope.define("sdiv", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(this.owner, 1).append(new Value(this.owner, "status"))));
		// only when the status element exists
		if (this.owner.binaryOp(localScope.lookup("sdiv"), this.owner.nullValue, 13).toBoolean().booleanValue()) {
			final Value message;
			if (this.owner.binaryOp(localScope.lookup("message"), this.owner.nullValue, 12).toBoolean()
					.booleanValue()) {
				message = new Value(this.owner, "");
			}
			else {
				message = localScope.lookup("message");
			}
			localScope.lookup("sdiv").toObject().declare("textContent").assign(message);
		}
		return this.owner.undefinedValue;
	}
}

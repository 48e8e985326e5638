/*
 * Runs the body of showResponse(message) as a Java method. It makes or reuses a local scope, binds
 * the arguments and stores the element found by document.getElementById("messageBox") as
 * messageBox in that scope. It then either fills and reveals that box or passes the message to
 * window.alert. It always returns script null.
 */
package unnamed;

import java.util.Vector;

/** showResponse(message) of feedpage.html: shows the message box, or alert() when there is no message. */
final class FeedMessageFunction extends NativeFunction {

	private final Env context;

	FeedMessageFunction(final Env context, final BlockScope scope) {
		super(context, scope, null);
		this.context = context;
	}

	public final Value call(BlockScope scope, final Scope thisObject, final Vector args) {
		BlockScope messageScope=null;
		// A null scope marks a plain call, so a fresh scope is made under the closure scope.
		// Otherwise the caller's scope is reused and the this object is bound into it.
		if (scope==null) {
			messageScope=new BlockScope(context,parentScope);
		} else {
			messageScope=scope;
			thisObject.bind(context,scope,null);
		}
		messageScope.bindArguments(Env.messageArgs, args);

		messageScope.define("messageBox", messageScope.lookup("document").toObject().get("getElementById").call(new ArgList(context,1).append(new Value(context, "messageBox"))));

		// Operator 46 is !==, so the box branch runs whenever message is not strictly undefined.
		if (context.binaryOp(messageScope.lookup("message"),context.undefinedValue,46).toBooleanValue().booleanValue()) {
			messageScope.lookup("messageBox").toObject().declare("textContent").assign(messageScope.lookup("message"));
			messageScope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
		} else {
			messageScope.lookup("window").toObject().get("alert").call(new ArgList(context,1).append(messageScope.lookup("message")));
		}

		return context.nullValue;
	}

}

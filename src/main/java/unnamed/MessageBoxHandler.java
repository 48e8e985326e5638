/*
 * Native script function that shows a message: it binds the call's arguments in a scope, looks up
 * the document element with id messageBox, then either writes the message into it and makes it
 * visible or hands the message to window.alert.
 */
package unnamed;

import java.util.Vector;

final class MessageBoxHandler extends NativeFunction {

	private final GlobalScope context;
	
	MessageBoxHandler(final GlobalScope context, final BlockScope scope) {
		super(context, scope, null);
		this.context = context;
	}
	
	
	public final Value call(BlockScope scope, final Scope thisObject, final Vector args) {
		BlockScope messageScope=null;
		// With no caller scope a new scope under the parent scope is used; otherwise the caller's
		// scope is reused and thisObject is bound, so thisObject must then be non-null.
		if (scope==null) {
			messageScope=new BlockScope(context,parentScope);
		} else {
			messageScope=scope;
			thisObject.bind(context,scope,null);	
		}
		messageScope.bindArguments(GlobalScope.messageArgs, args);
		
		messageScope.define("messageBox", messageScope.lookup("document").toObject().get("getElementById").call(new ArgList(context,1).append(new Value(context, "messageBox"))));
		
		// message !== undefined
		if (context.binaryOp(messageScope.lookup("message"),context.undefinedValue,46).toPrimitive().toBoolean()) {
			messageScope.lookup("messageBox").toObject().declare("textContent").assign(messageScope.lookup("message"));
			messageScope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
		} else {
			messageScope.lookup("window").toObject().get("alert").call(new ArgList(context,1).append(messageScope.lookup("message")));
		}
		
		// The result is the null value in both branches.
		return context.nullValue;
	}
	
}

package unnamed;

import java.util.Vector;

/** showResponse(message) of feedpage.html: shows the message box, or alert() when there is no message. */
final class FeedMessageFunction extends NativeFunction {

	private final Env context;

	FeedMessageFunction(final Env context, final Scope2 scope) {
		super(context, scope, null);
		this.context = context;
	}

	public final Value invoke(Scope2 scope, final Scope thisObject, final Vector args) {
		Scope2 messageScope=null;
		if (scope==null) {
			messageScope=new Scope2(context,parentScope);
		} else {
			messageScope=scope;
			thisObject.bind(context,scope,null);
		}
		messageScope.bindArguments(Env.statusParameters, args);

		messageScope.declare("messageBox", messageScope.lookup("document").toObject().getMember("getElementById").call(new ArgList(context,1).append(new Value(context, "messageBox"))));

		if (context.binaryOp(messageScope.lookup("message"),context.undefinedValue,46).toBooleanValue().booleanValue()) {
			messageScope.lookup("messageBox").toObject().memberRef("textContent").assign(messageScope.lookup("message"));
			messageScope.lookup("messageBox").toObject().getMember("style").toObject().memberRef("visibility").assign("visible");
		} else {
			messageScope.lookup("window").toObject().getMember("alert").call(new ArgList(context,1).append(messageScope.lookup("message")));
		}

		return context.nullValue;
	}

}

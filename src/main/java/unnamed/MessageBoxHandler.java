package unnamed;

import java.util.Vector;

final class MessageBoxHandler extends NativeFunction {

	private final GlobalScope context;
	
	MessageBoxHandler(final GlobalScope context, final Scope2 scope) {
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
		messageScope.bindArguments(GlobalScope.messageArgs, args);
		
		messageScope.put("messageBox", messageScope.get("document").asScope().getGlobal("getElementById").call(new ArgList(context,1).append(new Value(context, "messageBox"))));
		
		// 46 requests a boolean conversion
		if (context.convert(messageScope.get("message"),context.undefinedValue,46).toValue().toBoolean()) {
			messageScope.get("messageBox").asScope().declare("textContent").assign(messageScope.get("message"));
			messageScope.get("messageBox").asScope().getGlobal("style").asScope().declare("visibility").assign("visible");
		} else {
			messageScope.get("window").asScope().getGlobal("alert").call(new ArgList(context,1).append(messageScope.get("message")));
		}
		
		return context.nullValue;
	}
	
}

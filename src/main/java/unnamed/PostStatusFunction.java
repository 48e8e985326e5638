/*
 * Native form of a script function that posts a status update. It reads the value of the element
 * with id update into status. It throws a script exception with a message when the check on twitid
 * or on status holds. It then reuses or creates the request object in xmlhttp, opens a POST with
 * twitid and twitpwd, sends the URI-encoded status, and reports progress through setStatusText.
 * Any script exception is caught: the twits element's text is cleared when its check passes, and
 * the error goes to showResponse.
 */
package unnamed;

import java.util.Vector;

final class PostStatusFunction extends NativeFunction {
    private final ScriptWindow context;
	
	PostStatusFunction(ScriptWindow context, BlockScope parent) {
        super(context, parent, null);
        this.context = context;
	}
	
	public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
	    BlockScope scope;
		// With no caller scope, a fresh scope under the defining scope is used; otherwise the
		// caller's scope is reused and the this object is bound to it.
		if (callScope == null) {
		    scope = new BlockScope(context, parentScope);
		} else {
			scope = callScope;
			thisObject.bind(context, callScope, null);
		}
		
	    // Arguments are bound with no parameter names.
	    scope.bindArguments(null, args);
	    
	    try {
            if (context.binaryOp(scope.lookup("twitid"), context.undefinedValue, 45).toBoolean().booleanValue()) {
                throw new JsException(context, new Value(context, ("You must have a valid twitter id to set a status")));
            }
		    
            scope.define("status", scope.lookup("document").toObject().get("getElementById").call(new ArgList(context, 1).append(new Value(context, "update"))).toObject().get("value"));
		    
			// The checks are joined with Java's ||, so the length of status is not read when the
			// first check holds.
			if (new Value(context, context.binaryOp(scope.lookup("status"), context.nullValue, 12).toBoolean().booleanValue() || context.binaryOp(scope.lookup("status").toObject().get("length"), new Value(context, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
				throw new JsException(context, new Value(context, "You have not entered anything."));
			}
		    
		    
			// The request object is constructed on the first call only; later calls abort the
			// previous request before reusing it.
			if (context.binaryOp(scope.lookup("xmlhttp"), context.nullValue, 12).toBoolean().booleanValue()) {
				scope.lookup("xmlhttp").assign(scope.lookup("CMXMLHttpRequest").construct(null));
			} else {
				scope.lookup("xmlhttp").toObject().get("abort").call(null);
				}
		   
			// The handler is attached before open and send.
			scope.lookup("xmlhttp").toObject().declare("onreadystatechange").assign(scope.lookup("updateHandler"));
			scope.lookup("xmlhttp").toObject().get("open").call( new ArgList(context, 4).append(new Value(context, "POST")).append(new Value(context, "https://twitter.com/statuses/update.json")).append(scope.lookup("twitid")).append(scope.lookup("twitpwd")));
			scope.lookup("xmlhttp").toObject().get("send").call(new ArgList(context, 1).append(context.add(new Value(context, "status="), scope.lookup("encodeURIComponent").call( new ArgList(context, 1).append( scope.lookup("status")) ) )));
			scope.lookup("setStatusText").call(new ArgList(context, 1).append(new Value(context, "Sending update to twitter...")));
		} catch (JsException e) {
			// The catch scope is a child of the function scope, so e and feedDiv stay out of it.
			BlockScope catchScope = new BlockScope(context, scope);
			catchScope.define("e", e.value);
			catchScope.define("feedDiv", catchScope.lookup("document").toObject().get("getElementById").call(new ArgList(context, 1).append(new Value(context, "twits"))));
			if (context.binaryOp(catchScope.lookup("feedDiv"), context.nullValue, 13).toBoolean().booleanValue()) {
				catchScope.lookup("feedDiv").toObject().declare("textContent").assign("");
			}
			catchScope.lookup("showResponse").call(new ArgList(context, 1).append(catchScope.lookup("e")));
		}
	    return context.undefinedValue;
	}
}

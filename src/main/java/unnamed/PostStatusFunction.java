package unnamed;

import java.util.Vector;

final class PostStatusFunction extends NativeFunction {
    private final ScriptWindow context;
	
	PostStatusFunction(ScriptWindow pc, BlockScope func_topscope) {
        super(pc, func_topscope, null);
        this.context = pc;
	}
	
	public final Value call(BlockScope local_scope, Scope opt_last, Vector args) {
	    BlockScope scope;
		if (local_scope == null) {
		    scope = new BlockScope(context, parentScope);
		} else {
			scope = local_scope;
			opt_last.bind(context, local_scope, null);
		}
		
	    scope.bindArguments(null, args);
	    
	    try {
            if (context.binaryOp(scope.lookup("twitid"), context.undefinedValue, 45).toBoolean().booleanValue()) {
                throw new JsException(context, new Value(context, ("You must have a valid twitter id to set a status")));
            }
		    
            scope.define("status", scope.lookup("document").toObject().get("getElementById").call(new ArgList(context, 1).append(new Value(context, "update"))).toObject().get("value"));
		    
			if (new Value(context, context.binaryOp(scope.lookup("status"), context.nullValue, 12).toBoolean().booleanValue() || context.binaryOp(scope.lookup("status").toObject().get("length"), new Value(context, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
				throw new JsException(context, new Value(context, "You have not entered anything."));
			}
		    
		    
			if (context.binaryOp(scope.lookup("xmlhttp"), context.nullValue, 12).toBoolean().booleanValue()) {
				scope.lookup("xmlhttp").assign(scope.lookup("CMXMLHttpRequest").construct(null));
			} else {
				scope.lookup("xmlhttp").toObject().get("abort").call(null);
				}
		   
			scope.lookup("xmlhttp").toObject().declare("onreadystatechange").assign(scope.lookup("updateHandler"));
			scope.lookup("xmlhttp").toObject().get("open").call( new ArgList(context, 4).append(new Value(context, "POST")).append(new Value(context, "https://twitter.com/statuses/update.json")).append(scope.lookup("twitid")).append(scope.lookup("twitpwd")));
			scope.lookup("xmlhttp").toObject().get("send").call(new ArgList(context, 1).append(context.add(new Value(context, "status="), scope.lookup("encodeURIComponent").call( new ArgList(context, 1).append( scope.lookup("status")) ) )));
			scope.lookup("setStatusText").call(new ArgList(context, 1).append(new Value(context, "Sending update to twitter...")));
		} catch (JsException e) {
		    BlockScope scope2 = new BlockScope(context, scope);
                    scope2.define("e", e.value);
                    try {
                	    scope2.define("feedDiv", scope2.lookup("document").toObject().get("getElementById").call(new ArgList(context, 1).append(new Value(context, "twits"))));
                            if (context.binaryOp(scope2.lookup("feedDiv"), context.nullValue, 13).toBoolean().booleanValue()) {
                	            scope2.lookup("feedDiv").toObject().declare("textContent").assign("");
                            }
                            scope2.lookup("showResponse").call(new ArgList(context, 1).append(scope2.lookup("e")));
                    } finally {
                    }
	    }
	    return context.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

import javax.microedition.io.HttpConnection;

final class HandleTwitterResponseFunction extends NativeFunction
{
    private final PageScope env;

    HandleTwitterResponseFunction(final PageScope env, final BlockScope parent)
    {
        super(env, parent, null);
        this.env = env;
    }

    public final Value call(BlockScope scope, final Scope thisObject, final Vector args)
    {
        if (scope == null)
        {
            scope = new BlockScope(this.env, this.parentScope);
        }
        else
        {
            thisObject.bind(this.env, scope, null);
        }
        scope.bindArguments(null, args);
        // All work sits inside the readyState 4 branch; any other call returns undefined and
        // leaves the page untouched.
        if (this.env.binaryOp(scope.lookup("xmlhttp").toObject().get("readyState"), new Value(this.env, 4L), 12).toBooleanValue().booleanValue())
        {
            // The right soft key is cleared before the status is examined, so it is gone on
            // success and failure alike.
            scope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(this.env.nullValue);
            try
            {
                scope.define("status", scope.lookup("xmlhttp").toObject().get("status"));
                if (this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_OK), 12).toBooleanValue().booleanValue())
                {
                    scope.define("json", scope.lookup("xmlhttp").toObject().get("responseText"));
                    // A null or zero-length body is turned into a thrown error so it reaches the
                    // same catch as a failed request.
                    if (new Value(this.env, this.env.binaryOp(scope.lookup("json"), this.env.nullValue, 12).toBooleanValue().booleanValue() || this.env.binaryOp(scope.lookup("json").toObject().get("length"), new Value(this.env, 0L), 12).toBooleanValue().booleanValue()).toBooleanValue().booleanValue())
                    {
                        throw new JsException(this.env, new Value(this.env, "Empty Twitter data feed encountered"));
                    }
                    scope.define("jsonTwits", scope.lookup("CMJSON").toObject().get("fromString").call(new ArgList(this.env, 1).append(scope.lookup("json"))));
                    scope.lookup("showJSONTWits").call(new ArgList(this.env, 1).append(scope.lookup("jsonTwits")));
                }
                else if (this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_NO_CONTENT), 12).toBooleanValue().booleanValue())
                {
                    // HTTP 204 is reported as a cancelled request, not as an error, and shows no
                    // response.
                    scope.lookup("setStatusText").call(new ArgList(this.env, 1).append(new Value(this.env, "Request has been cancelled")));
                }
                else
                {
                    // 401 and 404 share one account message; both are checked before the generic
                    // failure text is built.
                    if (new Value(this.env, this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_UNAUTHORIZED), 12).toBooleanValue().booleanValue() || this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_NOT_FOUND), 12).toBooleanValue().booleanValue()).toBooleanValue().booleanValue())
                    {
                        throw new JsException(this.env, new Value(this.env, "Twitter could not find the specified user account."));
                    }
                    // Remaining statuses become an error text, e.g. status 500 with text "Internal
                    // Server Error" gives "Failed to make network request: Internal Server
                    // Error(500)".
                    throw new JsException(this.env, this.env.add(this.env.add(this.env.add(this.env.add(new Value(this.env, "Failed to make network request: "), scope.lookup("xmlhttp").toObject().get("statusText")), new Value(this.env, "(")), scope.lookup("xmlhttp").toObject().get("status")), new Value(this.env, ")")));
                }
            }
            catch (JsException exception)
            {
                // Only JsException is caught; other throwables leave this method. The error is
                // shown and the status line gets "Updated: " plus the current date.
                final BlockScope catchScope = new BlockScope(this.env, scope);
                catchScope.define("e", exception.value);
                catchScope.lookup("showResponse").call(new ArgList(this.env, 1).append(catchScope.lookup("e")));
                catchScope.lookup("setStatusText").call(new ArgList(this.env, 1).append(this.env.add(new Value(this.env, "Updated: "), catchScope.lookup("Date").construct(null))));
                return this.env.undefinedValue;
            }
        }
        return this.env.undefinedValue;
    }
}

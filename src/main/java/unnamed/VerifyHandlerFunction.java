/*
 * Runs as a script callback for the xmlhttp request found in scope: once its readyState passes the
 * environment's operator-12 test against 4, it reads the status. On 200 it reports valid
 * credentials, and on 204 it reports a cancelled request. Any other status throws a script
 * exception, and the catch block hands that message to setStatusText and showResponse. Variables
 * live in a BlockScope, either a new one under the parent scope or the caller's own, so status and
 * the caught e are defined there before later lookups read them. The call returns the
 * environment's undefined value in every case.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.HttpConnection;

/** verifyHandler(): the onreadystatechange of the verify_credentials request on index.html. */
final class VerifyHandlerFunction extends NativeFunction
{
    private final GlobalScope env;

    /**
     * The environment is kept in its own field as well as being passed to the superclass, because
     * every Value, ArgList and operator call below needs it.
     */
    VerifyHandlerFunction(final GlobalScope env, final BlockScope parent)
    {
        super(env, parent, null);
        this.env = env;
    }

    public final Value call(BlockScope callerScope, final Scope thisObject, final Vector args)
    {
        BlockScope scope;
        // With no caller scope, a fresh scope is built under the scope captured at construction.
        // Otherwise the caller's scope is reused and thisObject is bound to it, so status is then
        // defined in the caller's scope.
        if (callerScope == null)
        {
            scope = new BlockScope(this.env, this.parentScope);
        }
        else
        {
            scope = callerScope;
            thisObject.bind(this.env, callerScope, null);
        }
        scope.bindArguments(null, args);
        // Until the request reaches state 4 the handler does nothing and returns undefined, so
        // earlier readystatechange calls are ignored.
        if (this.env.binaryOp(scope.lookup("xmlhttp").toObject().get("readyState"), new Value(this.env, 4L), 12).toBooleanValue().booleanValue())
        {
            try
            {
                scope.define("status", scope.lookup("xmlhttp").toObject().get("status"));
                if (this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_OK), 12).toBooleanValue().booleanValue())
                {
                    scope.lookup("setStatusText").call(new ArgList(this.env, 1).append(new Value(this.env, "Your Twitter credentials are valid.")));
                    scope.lookup("showResponse").call(new ArgList(this.env, 1).append(new Value(this.env, "Your Twitter credentials are valid.")));
                }
                else if (this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_NO_CONTENT), 12).toBooleanValue().booleanValue())
                {
                    scope.lookup("setStatusText").call(new ArgList(this.env, 1).append(new Value(this.env, "Request has been cancelled")));
                }
                else
                {
                    // The 404 test runs only when the 401 test is false, because of the
                    // short-circuit ||. Both statuses give the same "could not find" message.
                    if (new Value(this.env, this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_UNAUTHORIZED), 12).toBooleanValue().booleanValue() || this.env.binaryOp(scope.lookup("status"), new Value(this.env, HttpConnection.HTTP_NOT_FOUND), 12).toBooleanValue().booleanValue()).toBooleanValue().booleanValue())
                    {
                        throw new JsException(this.env, new Value(this.env, "Twitter could not find the specified user account."));
                    }
                    // This builds the message by chained add calls. For statusText "Internal
                    // Server Error" and status 500 it gives "Failed to make network request:
                    // Internal Server Error(500)".
                    throw new JsException(this.env, this.env.add(this.env.add(this.env.add(this.env.add(new Value(this.env, "Failed to make network request: "), scope.lookup("xmlhttp").toObject().get("statusText")), new Value(this.env, "(")), scope.lookup("xmlhttp").toObject().get("status")), new Value(this.env, ")")));
                }
            }
            catch (JsException exception)
            {
                // The throws above land here, as do JsExceptions from setStatusText or
                // showResponse inside the try. The message is bound as e in a child scope, so it
                // does not leak into scope.
                final BlockScope catchScope = new BlockScope(this.env, scope);
                catchScope.define("e", exception.value);
                catchScope.lookup("setStatusText").call(new ArgList(this.env, 1).append(catchScope.lookup("e")));
                catchScope.lookup("showResponse").call(new ArgList(this.env, 1).append(catchScope.lookup("e")));
            }
        }
        return this.env.undefinedValue;
    }
}

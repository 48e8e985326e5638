/*
 * Script function that sends the id and password typed into the twitid and twitpwd inputs to a
 * remote credentials check through the shared xmlhttp request, with verifyHandler receiving its
 * state changes. Any JsException in that sequence, including the one thrown for an id that fails
 * its length test, is caught locally and shown with showResponse.
 */
package unnamed;

import java.util.Vector;

final class VerifyTwitterFunction extends NativeFunction
{
    private final GlobalScope env;

    VerifyTwitterFunction(final GlobalScope env, final BlockScope parent)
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
        try
        {
            scope.define("testid", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().get("value"));
            scope.define("testpwd", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitpwd"))).toObject().get("value"));
            // When this length test holds, the throw lands in the local catch, so no request is
            // created, aborted or sent.
            if (this.env.binaryOp(scope.lookup("testid").toObject().get("length"), new Value(this.env, 0L), 12).toBooleanValue().booleanValue())
            {
                throw new JsException(this.env, new Value(this.env, "There is no Twitter ID to verify."));
            }
            // A new CMXMLHttpRequest is built only when xmlhttp passes its null test; otherwise
            // the existing request is aborted and reused.
            if (this.env.binaryOp(scope.lookup("xmlhttp"), this.env.nullValue, 12).toBooleanValue().booleanValue())
            {
                scope.lookup("xmlhttp").assign(scope.lookup("CMXMLHttpRequest").construct(null));
            }
            else
            {
                scope.lookup("xmlhttp").toObject().get("abort").call(null);
            }
            scope.lookup("xmlhttp").toObject().declare("onreadystatechange").assign(scope.lookup("verifyHandler"));
            scope.lookup("xmlhttp").toObject().get("open").call(new ArgList(this.env, 4).append(new Value(this.env, "GET")).append(new Value(this.env, "https://twitter.com/account/verify_credentials.json")).append(scope.lookup("testid")).append(scope.lookup("testpwd")));
            scope.lookup("xmlhttp").toObject().get("send").call(new ArgList(this.env, 1).append(this.env.nullValue));
            // The waiting message is set only after send returns without throwing.
            scope.lookup("setStatusText").call(new ArgList(this.env, 1).append(new Value(this.env, "Validating credentials please wait...")));
        }
        catch (JsException exception)
        {
            final BlockScope catchScope = new BlockScope(this.env, scope);
            catchScope.define("e", exception.value);
            catchScope.define("feedDiv", catchScope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twits"))));
            // The twits element's text is emptied only if that element passes its null test,
            // before the error is shown.
            if (this.env.binaryOp(catchScope.lookup("feedDiv"), this.env.nullValue, 13).toBooleanValue().booleanValue())
            {
                catchScope.lookup("feedDiv").toObject().declare("textContent").assign("");
            }
            catchScope.lookup("showResponse").call(new ArgList(this.env, 1).append(catchScope.lookup("e")));
        }
        // trueValue is returned whether the request was sent or an error was caught.
        return this.env.trueValue;
    }
}

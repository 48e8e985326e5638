/*
 * Script function that shows its message argument in the element with id status. The element is
 * written only when it passes its test against null, and "" is written in place of the message
 * when the message's own null test holds.
 */
package unnamed;

import java.util.Vector;

final class SetStatusMessageFunction extends NativeFunction
{
    private final TellFriendScope env;

    SetStatusMessageFunction(final TellFriendScope env, final BlockScope parent)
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
        // Parameter names come from TellFriendScope.messageArgs; the body reads the argument back
        // by looking up message.
        scope.bindArguments(TellFriendScope.messageArgs, args);
        scope.define("sdiv", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "status"))));
        if (this.env.binaryOp(scope.lookup("sdiv"), this.env.nullValue, 13).toBooleanValue().booleanValue())
        {
            scope.lookup("sdiv").toObject().declare("textContent").assign(this.env.binaryOp(scope.lookup("message"), this.env.nullValue, 12).toBooleanValue().booleanValue() ? new Value(this.env, "") : scope.lookup("message"));
        }
        return this.env.undefinedValue;
    }
}

package unnamed;

import java.util.Vector;

final class ShowUpdateFormFunction extends NativeFunction
{
    private final ScriptWindow env;

    ShowUpdateFormFunction(final ScriptWindow env, final BlockScope parent)
    {
        super(env, parent, null);
        this.env = env;
    }

    public final Value invoke(BlockScope scope, final Scope caller, final Vector vector)
    {
        BlockScope newScope = null;
        if (scope == null)
        {
            newScope = new BlockScope(this.env, this.parentScope);
            scope = newScope;
        }
        else
        {
            caller.bind(this.env, scope, newScope);
        }
        scope.bindArguments(null, vector);
        scope.lookup("document").toObject().getMember("body").toObject().memberRef("onkeypress").assign(scope.lookup("keyDivert"));
        scope.reference("twitid").assign(scope.lookup("getGlobal").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))));
        scope.reference("twitpwd").assign(scope.lookup("getGlobal").call(new ArgList(this.env, 1).append(new Value(this.env, "twitpwd"))));
        if (this.env.binaryOp(scope.lookup("twitid"), this.env.undefinedValue, 45).toBooleanValue().booleanValue())
        {
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "update"))).toObject().memberRef("disabled").assign(this.env.trueValue);
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "updatebutton"))).toObject().memberRef("disabled").assign(this.env.trueValue);
            scope.lookup("showResponse").call(new ArgList(this.env, 1).append(new Value(this.env, "You can not update your status until you register your Twitter account in the settings page.")));
            scope.lookup("setStatusText").call(new ArgList(this.env, 1).append(new Value(this.env, "You can not update your status until you register your Twitter account in the settings page.  Select 'Menu' to go back.")));
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().getMember("style").toObject().memberRef("display").assign("none");
        }
        else
        {
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "update"))).toObject().getMember("focus").call((Vector)null);
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().getMember("style").toObject().memberRef("display").assign("block");
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().memberRef("textContent").assign(this.env.add(new Value(this.env, "Using twitter id: "), scope.lookup("twitid")));
        }
        return this.env.undefinedValue;
    }
}

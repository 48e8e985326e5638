package unnamed;

import java.util.Vector;

final class RenderUserListFunction extends NativeFunction
{
    private final GlobalScope env;

    RenderUserListFunction(final GlobalScope env, final BlockScope parent)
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
        scope.declare("div", scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "userlist"))));
        while (scope.lookup("div").toObject().getMember("hasChildNodes").call((Vector)null).booleanValue())
        {
            scope.lookup("div").toObject().getMember("removeChild").call(new ArgList(this.env, 1).append(scope.lookup("div").toObject().getMember("firstChild")));
        }
        scope.declare("foundany", this.env.falseValue);
        scope.declare("useridstore", scope.lookup("CMLocalStore").toObject().getMember("getString").call(new ArgList(this.env, 1).append(new Value(this.env, "twituserids"))));
        if (this.env.binaryOp(scope.lookup("useridstore"), this.env.nullValue, 13).toBooleanValue().booleanValue())
        {
            scope.declare("usedids", scope.lookup("useridstore").toObject().getMember("split").call(new ArgList(this.env, 1).append(new Value(this.env, "|"))));
            if (this.env.binaryOp(scope.lookup("usedids").toObject().getMember("length"), new Value(this.env, 0L), 16).toBooleanValue().booleanValue())
            {
                scope.reference("i").assign(0L);
                while (this.env.binaryOp(scope.lookup("i"), scope.lookup("usedids").toObject().getMember("length"), 14).booleanValue())
                {
                    if (this.env.binaryOp(scope.lookup("usedids").toObject().getIndexed(scope.lookup("i")).toObject().getMember("length"), new Value(this.env, 0L), 16).toBooleanValue().booleanValue())
                    {
                        scope.reference("foundany").assign(this.env.trueValue);
                        scope.declare("input", scope.lookup("document").toObject().getMember("createElement").call(new ArgList(this.env, 1).append(new Value(this.env, "input"))));
                        scope.lookup("input").toObject().memberRef("type").assign("checkbox");
                        scope.lookup("input").toObject().memberRef("value").assign(scope.lookup("usedids").toObject().getIndexed(scope.lookup("i")));
                        scope.lookup("input").toObject().memberRef("selected").assign(this.env.falseValue);
                        scope.lookup("div").toObject().getMember("appendChild").call(new ArgList(this.env, 1).append(scope.lookup("input")));
                        scope.declare("txt", scope.lookup("document").toObject().getMember("createElement").call(new ArgList(this.env, 1).append(new Value(this.env, "span"))));
                        scope.lookup("txt").toObject().memberRef("textContent").assign(this.env.add(new Value(this.env, "  "), scope.lookup("usedids").toObject().getIndexed(scope.lookup("i"))));
                        scope.lookup("div").toObject().getMember("appendChild").call(new ArgList(this.env, 1).append(scope.lookup("txt")));
                        scope.lookup("div").toObject().getMember("appendChild").call(new ArgList(this.env, 1).append(scope.lookup("document").toObject().getMember("createElement").call(new ArgList(this.env, 1).append(new Value(this.env, "br")))));
                    }
                    this.env.unaryOp(scope.lookup("i"), 2);
                }
            }
        }
        if (this.env.binaryOp(scope.lookup("foundany"), this.env.falseValue, 12).toBooleanValue().booleanValue())
        {
            scope.lookup("document").toObject().getMember("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "hideusers"))).toObject().getMember("style").toObject().memberRef("visibility").assign("hidden");
        }
        return this.env.undefinedValue;
    }
}

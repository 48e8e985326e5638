/*
 * Script function that rebuilds the userlist element from the "|"-separated ids saved under
 * twituserids in CMLocalStore. It removes every existing child first, then appends a checkbox, a
 * labelled span and a br for each id whose length passes its test against 0. Finally, it hides the
 * hideusers element when foundany passes its comparison with false.
 */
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
        scope.define("div", scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "userlist"))));
        // Children are removed one at a time from the front until hasChildNodes reports false, so
        // each call starts from an empty element.
        while (scope.lookup("div").toObject().get("hasChildNodes").call(null).booleanValue())
        {
            scope.lookup("div").toObject().get("removeChild").call(new ArgList(this.env, 1).append(scope.lookup("div").toObject().get("firstChild")));
        }
        // foundany starts false and becomes true only when an entry is appended; if useridstore
        // fails its null test, the loop never runs and foundany stays false.
        scope.define("foundany", this.env.falseValue);
        scope.define("useridstore", scope.lookup("CMLocalStore").toObject().get("getString").call(new ArgList(this.env, 1).append(new Value(this.env, "twituserids"))));
        if (this.env.binaryOp(scope.lookup("useridstore"), this.env.nullValue, 13).toBooleanValue().booleanValue())
        {
            scope.define("usedids", scope.lookup("useridstore").toObject().get("split").call(new ArgList(this.env, 1).append(new Value(this.env, "|"))));
            if (this.env.binaryOp(scope.lookup("usedids").toObject().get("length"), new Value(this.env, 0L), 16).toBooleanValue().booleanValue())
            {
                // i is never defined in this function, so lookup resolves the counter from an
                // enclosing scope and this loop writes to that shared binding.
                scope.lookup("i").assign(0L);
                while (this.env.binaryOp(scope.lookup("i"), scope.lookup("usedids").toObject().get("length"), 14).booleanValue())
                {
                    if (this.env.binaryOp(scope.lookup("usedids").toObject().resolve(scope.lookup("i")).toObject().get("length"), new Value(this.env, 0L), 16).toBooleanValue().booleanValue())
                    {
                        scope.lookup("foundany").assign(this.env.trueValue);
                        // Each entry adds three children in order: an input of type checkbox with
                        // selected false and the id as its value, a span whose text is two spaces
                        // then the id, and a br.
                        scope.define("input", scope.lookup("document").toObject().get("createElement").call(new ArgList(this.env, 1).append(new Value(this.env, "input"))));
                        scope.lookup("input").toObject().declare("type").assign("checkbox");
                        scope.lookup("input").toObject().declare("value").assign(scope.lookup("usedids").toObject().resolve(scope.lookup("i")));
                        scope.lookup("input").toObject().declare("selected").assign(this.env.falseValue);
                        scope.lookup("div").toObject().get("appendChild").call(new ArgList(this.env, 1).append(scope.lookup("input")));
                        scope.define("txt", scope.lookup("document").toObject().get("createElement").call(new ArgList(this.env, 1).append(new Value(this.env, "span"))));
                        scope.lookup("txt").toObject().declare("textContent").assign(this.env.add(new Value(this.env, "  "), scope.lookup("usedids").toObject().resolve(scope.lookup("i"))));
                        scope.lookup("div").toObject().get("appendChild").call(new ArgList(this.env, 1).append(scope.lookup("txt")));
                        scope.lookup("div").toObject().get("appendChild").call(new ArgList(this.env, 1).append(scope.lookup("document").toObject().get("createElement").call(new ArgList(this.env, 1).append(new Value(this.env, "br")))));
                    }
                    // i is updated through unaryOp code 2 on every pass, including passes whose
                    // entry fails the length test; the loop condition re-reads i and the array
                    // length each time.
                    this.env.unaryOp(scope.lookup("i"), 2);
                }
            }
        }
        if (this.env.binaryOp(scope.lookup("foundany"), this.env.falseValue, 12).toBooleanValue().booleanValue())
        {
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "hideusers"))).toObject().get("style").toObject().declare("visibility").assign("hidden");
        }
        return this.env.undefinedValue;
    }
}

/*
 * Script function that prepares the update form. Key presses on the body go to keyDivert, twitid
 * and twitpwd are refreshed from getGlobal, and the page is then set up according to a test of
 * twitid against undefined. One branch disables the update field and button, sends a registration
 * notice to showResponse and setStatusText, and hides the twitid element; the other focuses the
 * update field and shows the twitid element, labelled with the id.
 */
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
        // onkeypress is set before the credential check, so key diversion is in place on both
        // branches.
        scope.lookup("document").toObject().get("body").toObject().declare("onkeypress").assign(scope.lookup("keyDivert"));
        // twitid and twitpwd are assigned through lookup rather than defined, so the values go to
        // whichever enclosing scope already holds those names.
        scope.lookup("twitid").assign(scope.lookup("getGlobal").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))));
        scope.lookup("twitpwd").assign(scope.lookup("getGlobal").call(new ArgList(this.env, 1).append(new Value(this.env, "twitpwd"))));
        if (this.env.binaryOp(scope.lookup("twitid"), this.env.undefinedValue, 45).toBooleanValue().booleanValue())
        {
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "update"))).toObject().declare("disabled").assign(this.env.trueValue);
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "updatebutton"))).toObject().declare("disabled").assign(this.env.trueValue);
            // Both notices carry the same sentence; the status line copy adds the hint about
            // selecting Menu.
            scope.lookup("showResponse").call(new ArgList(this.env, 1).append(new Value(this.env, "You can not update your status until you register your Twitter account in the settings page.")));
            scope.lookup("setStatusText").call(new ArgList(this.env, 1).append(new Value(this.env, "You can not update your status until you register your Twitter account in the settings page.  Select 'Menu' to go back.")));
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().get("style").toObject().declare("display").assign("none");
        }
        else
        {
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "update"))).toObject().get("focus").call(null);
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().get("style").toObject().declare("display").assign("block");
            scope.lookup("document").toObject().get("getElementById").call(new ArgList(this.env, 1).append(new Value(this.env, "twitid"))).toObject().declare("textContent").assign(this.env.add(new Value(this.env, "Using twitter id: "), scope.lookup("twitid")));
        }
        return this.env.undefinedValue;
    }
}

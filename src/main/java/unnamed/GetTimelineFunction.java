/*
 * Native handler that binds its arguments to "event" in the chosen scope. It calls the script
 * function getTimeline with the string "user_timeline.json" and true, then returns undefined.
 */
package unnamed;

import java.util.Vector;

final class GetTimelineFunction extends NativeFunction {
    private final Env owner;

    GetTimelineFunction(Env env, BlockScope parent) {
        super(env, parent, null);
        this.owner = env;
    }

    public final Value call(BlockScope callerScope, Scope thisObject, Vector args) {
        BlockScope localScope = null;

        // A call without a caller scope gets a new BlockScope under the parent scope; otherwise
        // the this object is bound into the caller's scope.
        if (callerScope == null)
            localScope = new BlockScope(owner, super.parentScope);
        else {
            thisObject.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(Env.eventArgs, args);
        // The ArgList is sized for the two values appended to it.
        localScope.lookup("getTimeline")
                .call(
                        new ArgList(owner, 2).append(new Value(owner, "user_timeline.json"))
                                .append(owner.trueValue));
        return owner.undefinedValue;
    }
}

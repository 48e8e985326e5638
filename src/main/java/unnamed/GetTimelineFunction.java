package unnamed;

import java.util.Vector;

final class GetTimelineFunction extends NativeFunction {
    private final Env owner;

    GetTimelineFunction(Env env, Scope2 parent) {
        super(env, parent, null);
        this.owner = env;
    }

    public final Value invoke(Scope2 callerScope, Scope scope, Vector memory) {
        Scope2 localScope = null;

        if (callerScope == null)
            localScope = new Scope2(owner, super.parentScope);
        else {
            scope.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(Env.eventArgs, memory);
        localScope.getLocal("getTimeline")
                .call(
                        new ArgList(owner, 2).append(new Value(owner, "user_timeline.json"))
                                .append(owner.trueValue));
        return owner.undefinedValue;
    }
}

package unnamed;

import java.util.Vector;

final class TimelineHandler extends NativeFunction {
    private final TimelineRefreshFunction host;

    TimelineHandler(TimelineRefreshFunction host, Scope2 scope) {
        super(TimelineRefreshFunction.getRuntime(host), scope, null);
        this.host = host;
    }

    public final Value invoke(Scope2 scope, Scope callerScope, Vector args) {
        Object o = null;
        Scope2 localScope;
        if (scope == null) {
            localScope = new Scope2(TimelineRefreshFunction.getRuntime(host), this.scope);
        } else {
            localScope = scope;
            callerScope.bind(TimelineRefreshFunction.getRuntime(host), scope, null);
        }
        localScope.declare(null, args);
        localScope.get("getTimeline").call(new ArgList(TimelineRefreshFunction.getRuntime(host), 2)
                .append(new Value(TimelineRefreshFunction.getRuntime(host), "public_timeline.json"))
                .append(TimelineRefreshFunction.getRuntime(host).timelineCallback));
        return TimelineRefreshFunction.getRuntime(host).undefinedValue;
    }
}

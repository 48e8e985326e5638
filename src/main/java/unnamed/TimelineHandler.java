/*
 * Native script function that, when called, asks the page's getTimeline function to load
 * "public_timeline.json", passing the runtime's publicTimelineAuthenticate value as the second
 * argument, and then returns undefined. Without a caller scope it runs in a new block scope under
 * its defining scope. Otherwise it reuses the given scope and binds thisObject to it.
 */
package unnamed;

import java.util.Vector;

final class TimelineHandler extends NativeFunction {
    private final TimelineRefreshFunction host;

    TimelineHandler(TimelineRefreshFunction host, BlockScope scope) {
        super(TimelineRefreshFunction.getRuntime(host), scope, null);
        this.host = host;
    }

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope localScope;
        if (scope == null) {
            localScope = new BlockScope(TimelineRefreshFunction.getRuntime(host), this.parentScope);
        } else {
            localScope = scope;
            thisObject.bind(TimelineRefreshFunction.getRuntime(host), scope, null);
        }
        localScope.bindArguments(null, args);
        localScope.lookup("getTimeline").call(new ArgList(TimelineRefreshFunction.getRuntime(host), 2)
                .append(new Value(TimelineRefreshFunction.getRuntime(host), "public_timeline.json"))
                .append(TimelineRefreshFunction.getRuntime(host).publicTimelineAuthenticate));
        return TimelineRefreshFunction.getRuntime(host).undefinedValue;
    }
}

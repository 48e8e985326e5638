/*
 * On each call, routes body key presses to keyDivert and reads the stored twitid and twitpwd
 * through getGlobal. Depending on a comparison of twitid with undefined, it either rebuilds the
 * timelines table as a single cell holding a refresh button or moves focus to the element with id
 * public.
 */
package unnamed;

import java.util.Vector;

final class TimelineRefreshFunction extends NativeFunction {
	private final Env runtime;

	TimelineRefreshFunction(Env runtime, BlockScope closure) {
		super(runtime, closure, null);
		this.runtime = runtime;
	}
	/**
	 * Gives package code access to the environment this function runs in.
	 */
	static Env getRuntime(TimelineRefreshFunction f) { return f.runtime; }

	@Override
	public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
		BlockScope localScope;
		if (callScope == null) {
			localScope = new BlockScope(runtime, parentScope);
		} else {
			localScope = callScope;
			thisObject.bind(runtime, callScope, null);
		}

		localScope.bindArguments(null, args);

		// Assigned on every call, so body key presses reach keyDivert whichever branch follows.
		localScope.lookup("document").toObject().get("body").toObject().declare("onkeypress").assign(localScope.lookup("keyDivert"));

		localScope.lookup("twitid").assign(localScope.lookup("getGlobal").call(new ArgList(runtime, 1).append(new Value(runtime, "twitid"))));
		localScope.lookup("twitpwd").assign(localScope.lookup("getGlobal").call(new ArgList(runtime, 1).append(new Value(runtime, "twitpwd"))));

		if (runtime.binaryOp(localScope.lookup("twitid"), runtime.undefinedValue, 45).toBoolean().booleanValue()) {
			localScope.define("choicestbl", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "timelines"))));

			// Removes child 0 repeatedly, re-reading childNodes.length on each pass, for as long
			// as its comparison with 0 under operator code 16 holds.
			while (runtime.binaryOp(localScope.lookup("choicestbl").toObject().get("childNodes").toObject().get("length"), new Value(runtime, 0L), 16).booleanValue()) {
				localScope.lookup("choicestbl").toObject().get("removeChild").call(new ArgList(runtime, 1).append(
						localScope.lookup("choicestbl").toObject().get("childNodes").toObject().getByIndex(0)));
			}




			localScope.define("row", localScope.lookup("choicestbl").toObject().get("insertRow").call(new ArgList(runtime, 1).append(new Value(runtime, 0L))));
			localScope.define("cell", localScope.lookup("row").toObject().get("insertCell").call(new ArgList(runtime, 1).append(new Value(runtime, 0L))));
			// The new input is configured as a full-width button labelled "Refresh Public
			// TimeLine" before it is attached to the cell.
			localScope.define("btn", localScope.lookup("document").toObject().get("createElement").call(new ArgList(runtime, 1).append(new Value(runtime, "input"))));
			localScope.lookup("btn").toObject().declare("type").assign("button");
			localScope.lookup("btn").toObject().declare("className").assign("btn");
			localScope.lookup("btn").toObject().get("style").toObject().declare("width").assign("100%");
			localScope.lookup("btn").toObject().declare("value").assign("Refresh Public TimeLine");

			// The click handler receives this function and the current local scope.
			localScope.lookup("btn").toObject().declare("onclick").assign(new Value(runtime, new TimelineHandler(this, localScope)));

			localScope.lookup("cell").toObject().get("appendChild").call(new ArgList(runtime, 1).append(localScope.lookup("btn")));

			// Focus moves to the new button only after it has been appended to the cell.
			localScope.lookup("btn").toObject().get("focus").call(null);
		} else {
			localScope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "public"))).toObject().get("focus").call(null);

		}


		return runtime.undefinedValue;
	}
}

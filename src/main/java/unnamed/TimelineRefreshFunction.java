package unnamed;

import java.util.Vector;

final class TimelineRefreshFunction extends NativeFunction {
	private final Env runtime;

	TimelineRefreshFunction(Env runtime, Scope2 closure) {
		super(runtime, closure, null);
		this.runtime = runtime;
	}
	static Env getRuntime(TimelineRefreshFunction f) { return f.runtime; }

	@Override
	public final Value invoke(Scope2 _this, Scope _current, Vector args) {
		Scope2 _scope;
		if (_this == null) {
			_scope = new Scope2(runtime, scope);
		} else {
			_scope = _this;
			_current.bind(runtime, _this, null);
		}

		_scope.bindArguments(null, args);

		_scope.get("document").toScope().getGlobal("body").toScope().declare("onkeypress").assign(_scope.get("keyDivert"));

		_scope.ref("twitid").assign(_scope.get("getGlobal").call(new ArgList(runtime, 1).append(new Value(runtime, "twitid"))));
		_scope.ref("twitpwd").assign(_scope.get("getGlobal").call(new ArgList(runtime, 1).append(new Value(runtime, "twitpwd"))));

		if (runtime.compare(_scope.get("twitid"), runtime.undefinedValue, 45).toBoolean().booleanValue()) {
			_scope.put("choicestbl", _scope.get("document").toScope().getGlobal("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "timelines"))));

			while (runtime.compare(_scope.get("choicestbl").toScope().getGlobal("childNodes").toScope().getGlobal("length"), new Value(runtime, 0L), 16).booleanValue()) {
				_scope.get("choicestbl").toScope().getGlobal("removeChild").call(new ArgList(runtime, 1).append(
						_scope.get("choicestbl").toScope().getGlobal("childNodes").toScope().getByIndex(0)));
			}




			_scope.put("row", _scope.get("choicestbl").toScope().getGlobal("insertRow").call(new ArgList(runtime, 1).append(new Value(runtime, 0L))));
			_scope.put("cell", _scope.get("row").toScope().getGlobal("insertCell").call(new ArgList(runtime, 1).append(new Value(runtime, 0L))));
			_scope.put("btn", _scope.get("document").toScope().getGlobal("createElement").call(new ArgList(runtime, 1).append(new Value(runtime, "input"))));
			_scope.get("btn").toScope().declare("type").assign("button");
			_scope.get("btn").toScope().declare("className").assign("btn");
			_scope.get("btn").toScope().getGlobal("style").toScope().declare("width").assign("100%");
			_scope.get("btn").toScope().declare("value").assign("Refresh Public TimeLine");

			_scope.get("btn").toScope().declare("onclick").assign(new Value(runtime, new TimelineHandler(this, _scope)));

			_scope.get("cell").toScope().getGlobal("appendChild").call(new ArgList(runtime, 1).append(_scope.get("btn")));

			_scope.get("btn").toScope().getGlobal("focus").call((Vector) null);
		} else {
			_scope.get("document").toScope().getGlobal("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "public"))).toScope().getGlobal("focus").call((Vector) null);

		}


		return runtime.undefinedValue;
	}
}

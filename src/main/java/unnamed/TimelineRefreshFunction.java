package unnamed;

import java.util.Vector;

final class TimelineRefreshFunction extends NativeFunction {
	private final Env runtime;

	TimelineRefreshFunction(Env runtime, BlockScope closure) {
		super(runtime, closure, null);
		this.runtime = runtime;
	}
	static Env getRuntime(TimelineRefreshFunction f) { return f.runtime; }

	@Override
	public final Value call(BlockScope _this, Scope _current, Vector args) {
		BlockScope _scope;
		if (_this == null) {
			_scope = new BlockScope(runtime, parentScope);
		} else {
			_scope = _this;
			_current.bind(runtime, _this, null);
		}

		_scope.bindArguments(null, args);

		_scope.lookup("document").toObject().get("body").toObject().declare("onkeypress").assign(_scope.lookup("keyDivert"));

		_scope.lookup("twitid").assign(_scope.lookup("getGlobal").call(new ArgList(runtime, 1).append(new Value(runtime, "twitid"))));
		_scope.lookup("twitpwd").assign(_scope.lookup("getGlobal").call(new ArgList(runtime, 1).append(new Value(runtime, "twitpwd"))));

		if (runtime.binaryOp(_scope.lookup("twitid"), runtime.undefinedValue, 45).toBoolean().booleanValue()) {
			_scope.define("choicestbl", _scope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "timelines"))));

			while (runtime.binaryOp(_scope.lookup("choicestbl").toObject().get("childNodes").toObject().get("length"), new Value(runtime, 0L), 16).booleanValue()) {
				_scope.lookup("choicestbl").toObject().get("removeChild").call(new ArgList(runtime, 1).append(
						_scope.lookup("choicestbl").toObject().get("childNodes").toObject().getByIndex(0)));
			}




			_scope.define("row", _scope.lookup("choicestbl").toObject().get("insertRow").call(new ArgList(runtime, 1).append(new Value(runtime, 0L))));
			_scope.define("cell", _scope.lookup("row").toObject().get("insertCell").call(new ArgList(runtime, 1).append(new Value(runtime, 0L))));
			_scope.define("btn", _scope.lookup("document").toObject().get("createElement").call(new ArgList(runtime, 1).append(new Value(runtime, "input"))));
			_scope.lookup("btn").toObject().declare("type").assign("button");
			_scope.lookup("btn").toObject().declare("className").assign("btn");
			_scope.lookup("btn").toObject().get("style").toObject().declare("width").assign("100%");
			_scope.lookup("btn").toObject().declare("value").assign("Refresh Public TimeLine");

			_scope.lookup("btn").toObject().declare("onclick").assign(new Value(runtime, new TimelineHandler(this, _scope)));

			_scope.lookup("cell").toObject().get("appendChild").call(new ArgList(runtime, 1).append(_scope.lookup("btn")));

			_scope.lookup("btn").toObject().get("focus").call(null);
		} else {
			_scope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "public"))).toObject().get("focus").call(null);

		}


		return runtime.undefinedValue;
	}
}

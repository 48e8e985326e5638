package unnamed;

import java.util.Vector;

final class ShowMessageFunction extends NativeFunction {
	private final ScriptWindow runtime;

	ShowMessageFunction(ScriptWindow runtime, BlockScope closure) {
		super(runtime, closure, null);
		this.runtime = runtime;
	}

	@Override
	public final Value call(BlockScope _this, Scope _current, Vector args) {
		BlockScope _scope;
		if (_this == null) {
			_scope = new BlockScope(runtime, parentScope);
		} else {
			_scope = _this;
			_current.bind(runtime, _this, null);
		}

		_scope.bindArguments(ScriptWindow.messageArgs, args);

		_scope.define("messageBox", _scope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "messageBox"))));

		if (runtime.binaryOp(_scope.lookup("messageBox"), runtime.nullValue, 13).toBoolean().booleanValue()) {
			_scope.lookup("messageBox").toObject().declare("textContent").assign(_scope.lookup("message"));
			_scope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
		} else {
			_scope.lookup("window").toObject().get("alert").call(new ArgList(runtime, 1).append(_scope.lookup("message")));
		}


		return runtime.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

final class ShowMessageFunction extends NativeFunction {
	private final ScriptWindow runtime;

	ShowMessageFunction(ScriptWindow runtime, Scope2 closure) {
		super(runtime, closure, null);
		this.runtime = runtime;
	}

	@Override
	public final Value invoke(Scope2 _this, Scope _current, Vector args) {
		Scope2 _scope;
		if (_this == null) {
			_scope = new Scope2(runtime, scope);
		} else {
			_scope = _this;
			_current.bind(runtime, _this, null);
		}

		_scope.bindArguments(ScriptWindow.messageKey, args);

		_scope.put("messageBox", _scope.get("document").toScope().getGlobal("getElementById").call(new ArgList(runtime, 1).append(new Value(runtime, "messageBox"))));

		if (runtime.compare(_scope.get("messageBox"), runtime.nullValue, 13).toBoolean().booleanValue()) {
			_scope.get("messageBox").toScope().declare("textContent").assign(_scope.get("message"));
			_scope.get("messageBox").toScope().getGlobal("style").toScope().declare("visibility").assign("visible");
		} else {
			_scope.get("window").toScope().getGlobal("alert").call(new ArgList(runtime, 1).append(_scope.get("message")));
		}


		return runtime.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

final class SendUpdateFunction extends NativeFunction {
	private final ScriptWindow runtime;

	SendUpdateFunction(ScriptWindow runtime, Scope2 closure) {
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

		_scope.bindArguments(ScriptWindow.eventKey, args);

		_scope.get("sendUpdate").call((Vector) null);


		return runtime.undefinedValue;
	}
}

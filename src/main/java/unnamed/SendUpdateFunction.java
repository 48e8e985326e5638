package unnamed;

import java.util.Vector;

final class SendUpdateFunction extends NativeFunction {
	private final ScriptWindow runtime;

	SendUpdateFunction(ScriptWindow runtime, BlockScope closure) {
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

		_scope.bindArguments(ScriptWindow.eventArgs, args);

		_scope.lookup("sendUpdate").call(null);


		return runtime.undefinedValue;
	}
}

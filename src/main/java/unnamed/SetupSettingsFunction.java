package unnamed;

import java.util.Vector;

final class SetupSettingsFunction extends NativeFunction {
	private final GlobalScope runtime;

	SetupSettingsFunction(GlobalScope runtime, BlockScope closure) {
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

		_scope.bindArguments(GlobalScope.eventArgs, args);

		_scope.lookup("setupSettingsPage").call(null);


		return runtime.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

final class SetupSettingsFunction extends NativeFunction {
	private final GlobalScope runtime;

	SetupSettingsFunction(GlobalScope runtime, Scope2 closure) {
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

		_scope.bindArguments(GlobalScope.eventArgs, args);

		_scope.get("setupSettingsPage").call((Vector) null);


		return runtime.undefinedValue;
	}
}

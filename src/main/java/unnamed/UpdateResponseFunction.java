package unnamed;

import java.util.Vector;

final class UpdateResponseFunction extends NativeFunction {
	private final ScriptWindow runtime;

	UpdateResponseFunction(ScriptWindow runtime, Scope2 closure) {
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

		_scope.bindArguments(null, args);

		if (runtime.compare(_scope.get("xmlhttp").toScope().getGlobal("readyState"), new Value(runtime, 4L), 12).toBoolean().booleanValue()) {
			_scope.get("window").toScope().getGlobal("softKeyBar").toScope().declare("rightSoftKey").assign(runtime.nullValue);

			try {
				_scope.put("status", _scope.get("xmlhttp").toScope().getGlobal("status"));
				if (runtime.compare(_scope.get("status"), new Value(runtime, 200L), 12).toBoolean().booleanValue()) {
					_scope.get("setStatusText").call(new ArgList(runtime, 1).append(new Value(runtime, "Update successfully sent")));
					_scope.put("json", _scope.get("xmlhttp").toScope().getGlobal("responseText"));
					if (new Value(runtime, runtime.compare(_scope.get("json"), runtime.nullValue, 12).toBoolean().booleanValue()
							|| runtime.compare(_scope.get("json").toScope().getGlobal("length"), new Value(runtime, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
						throw new ScriptException2(runtime, new Value(runtime, "Empty Twitter data feed encountered"));
					}
					_scope.put("jsonTwits", _scope.get("CMJSON").toScope().getGlobal("fromString").call(new ArgList(runtime, 1).append(_scope.get("json"))));
					_scope.get("showJSONTWits").call(new ArgList(runtime, 1).append(_scope.get("jsonTwits")));
				} else {
					if (runtime.compare(_scope.get("status"), new Value(runtime, 204L), 12).toBoolean().booleanValue()) {
						_scope.get("setStatusText").call(new ArgList(runtime, 1).append(new Value(runtime, "Request has been cancelled")));
					} else {
						if (new Value(runtime, runtime.compare(_scope.get("status"), new Value(runtime, 401L), 12).toBoolean().booleanValue()
								|| runtime.compare(_scope.get("status"), new Value(runtime, 404L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
							throw new ScriptException2(runtime, new Value(runtime, "Twitter could not find the specified user account."));
						} else {
							throw new ScriptException2(runtime, runtime.add(runtime.add(runtime.add(runtime.add(new Value(runtime, "Failed to make network request: "), _scope.get("xmlhttp").toScope().getGlobal("statusText")), new Value(runtime, "(")), _scope.get("xmlhttp").toScope().getGlobal("status")), new Value(runtime, ")")));
						}
					}
				}
			} catch (final ScriptException2 e) {
				final Scope2 catchScope = new Scope2(runtime, _scope);
				catchScope.put("e", e.value);

				catchScope.get("showResponse").call(new ArgList(runtime, 1).append(catchScope.get("e")));
				catchScope.get("setStatusText").call(new ArgList(runtime, 1).append(runtime.add(new Value(runtime, "Updated: "), catchScope.get("Date").construct(null))));
			}
		}


		return runtime.undefinedValue;
	}
}

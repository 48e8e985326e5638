package unnamed;

import java.util.Vector;

import javax.microedition.io.HttpConnection;

final class UpdateResponseFunction extends NativeFunction {
	private final ScriptWindow runtime;

	UpdateResponseFunction(ScriptWindow runtime, BlockScope closure) {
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

		_scope.bindArguments(null, args);

		if (runtime.binaryOp(_scope.lookup("xmlhttp").toObject().get("readyState"), new Value(runtime, 4L), 12).toBoolean().booleanValue()) {
			_scope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(runtime.nullValue);

			try {
				_scope.define("status", _scope.lookup("xmlhttp").toObject().get("status"));
				if (runtime.binaryOp(_scope.lookup("status"), new Value(runtime, HttpConnection.HTTP_OK), 12).toBoolean().booleanValue()) {
					_scope.lookup("setStatusText").call(new ArgList(runtime, 1).append(new Value(runtime, "Update successfully sent")));
					_scope.define("json", _scope.lookup("xmlhttp").toObject().get("responseText"));
					if (new Value(runtime, runtime.binaryOp(_scope.lookup("json"), runtime.nullValue, 12).toBoolean().booleanValue()
							|| runtime.binaryOp(_scope.lookup("json").toObject().get("length"), new Value(runtime, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
						throw new JsException(runtime, new Value(runtime, "Empty Twitter data feed encountered"));
					}
					_scope.define("jsonTwits", _scope.lookup("CMJSON").toObject().get("fromString").call(new ArgList(runtime, 1).append(_scope.lookup("json"))));
					_scope.lookup("showJSONTWits").call(new ArgList(runtime, 1).append(_scope.lookup("jsonTwits")));
				} else {
					if (runtime.binaryOp(_scope.lookup("status"), new Value(runtime, HttpConnection.HTTP_NO_CONTENT), 12).toBoolean().booleanValue()) {
						_scope.lookup("setStatusText").call(new ArgList(runtime, 1).append(new Value(runtime, "Request has been cancelled")));
					} else {
						if (new Value(runtime, runtime.binaryOp(_scope.lookup("status"), new Value(runtime, HttpConnection.HTTP_UNAUTHORIZED), 12).toBoolean().booleanValue()
								|| runtime.binaryOp(_scope.lookup("status"), new Value(runtime, HttpConnection.HTTP_NOT_FOUND), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
							throw new JsException(runtime, new Value(runtime, "Twitter could not find the specified user account."));
						} else {
							throw new JsException(runtime, runtime.add(runtime.add(runtime.add(runtime.add(new Value(runtime, "Failed to make network request: "), _scope.lookup("xmlhttp").toObject().get("statusText")), new Value(runtime, "(")), _scope.lookup("xmlhttp").toObject().get("status")), new Value(runtime, ")")));
						}
					}
				}
			} catch (final JsException e) {
				final BlockScope catchScope = new BlockScope(runtime, _scope);
				catchScope.define("e", e.value);

				catchScope.lookup("showResponse").call(new ArgList(runtime, 1).append(catchScope.lookup("e")));
				catchScope.lookup("setStatusText").call(new ArgList(runtime, 1).append(runtime.add(new Value(runtime, "Updated: "), catchScope.lookup("Date").construct(null))));
			}
		}


		return runtime.undefinedValue;
	}
}

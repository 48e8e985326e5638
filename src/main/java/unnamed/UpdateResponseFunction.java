/*
 * Handles a state change of the script's xmlhttp request. Once readyState compares with 4 under
 * operator code 12, it clears the right soft key and then does one of three things: it reports
 * success and renders the parsed JSON body, it reports a cancelled request, or it raises an error
 * message. Any JsException thrown in the try block is shown through showResponse and followed by
 * an "Updated:" status holding a new Date.
 */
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
	public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
		BlockScope localScope;
		if (callScope == null) {
			localScope = new BlockScope(runtime, parentScope);
		} else {
			localScope = callScope;
			thisObject.bind(runtime, callScope, null);
		}

		localScope.bindArguments(null, args);

		if (runtime.binaryOp(localScope.lookup("xmlhttp").toObject().get("readyState"), new Value(runtime, 4L), 12).toBoolean().booleanValue()) {
			localScope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(runtime.nullValue);

			try {
				localScope.define("status", localScope.lookup("xmlhttp").toObject().get("status"));
				// Status 200 (HTTP_OK) counts as success; a responseText matching null, or with a
				// length matching 0, under code 12 raises the empty-feed error instead of being
				// parsed by CMJSON.fromString.
				if (runtime.binaryOp(localScope.lookup("status"), new Value(runtime, HttpConnection.HTTP_OK), 12).toBoolean().booleanValue()) {
					localScope.lookup("setStatusText").call(new ArgList(runtime, 1).append(new Value(runtime, "Update successfully sent")));
					localScope.define("json", localScope.lookup("xmlhttp").toObject().get("responseText"));
					if (new Value(runtime, runtime.binaryOp(localScope.lookup("json"), runtime.nullValue, 12).toBoolean().booleanValue()
							|| runtime.binaryOp(localScope.lookup("json").toObject().get("length"), new Value(runtime, 0L), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
						throw new JsException(runtime, new Value(runtime, "Empty Twitter data feed encountered"));
					}
					localScope.define("jsonTwits", localScope.lookup("CMJSON").toObject().get("fromString").call(new ArgList(runtime, 1).append(localScope.lookup("json"))));
					localScope.lookup("showJSONTWits").call(new ArgList(runtime, 1).append(localScope.lookup("jsonTwits")));
				} else {
					// 204 (HTTP_NO_CONTENT) is reported as a cancelled request without raising an
					// error.
					if (runtime.binaryOp(localScope.lookup("status"), new Value(runtime, HttpConnection.HTTP_NO_CONTENT), 12).toBoolean().booleanValue()) {
						localScope.lookup("setStatusText").call(new ArgList(runtime, 1).append(new Value(runtime, "Request has been cancelled")));
					} else {
						// 401 and 404 share the account-not-found message, and any other status
						// builds one from statusText and status; for example, statusText "Bad
						// Gateway" with 502 gives "Failed to make network request: Bad
						// Gateway(502)".
						if (new Value(runtime, runtime.binaryOp(localScope.lookup("status"), new Value(runtime, HttpConnection.HTTP_UNAUTHORIZED), 12).toBoolean().booleanValue()
								|| runtime.binaryOp(localScope.lookup("status"), new Value(runtime, HttpConnection.HTTP_NOT_FOUND), 12).toBoolean().booleanValue()).toBoolean().booleanValue()) {
							throw new JsException(runtime, new Value(runtime, "Twitter could not find the specified user account."));
						} else {
							throw new JsException(runtime, runtime.add(runtime.add(runtime.add(runtime.add(new Value(runtime, "Failed to make network request: "), localScope.lookup("xmlhttp").toObject().get("statusText")), new Value(runtime, "(")), localScope.lookup("xmlhttp").toObject().get("status")), new Value(runtime, ")")));
						}
					}
				}
			} catch (final JsException e) {
				// The thrown value is bound as e in a child scope of the local scope, so the
				// handler's lookups find e without changing localScope.
				final BlockScope catchScope = new BlockScope(runtime, localScope);
				catchScope.define("e", e.value);

				catchScope.lookup("showResponse").call(new ArgList(runtime, 1).append(catchScope.lookup("e")));
				catchScope.lookup("setStatusText").call(new ArgList(runtime, 1).append(runtime.add(new Value(runtime, "Updated: "), catchScope.lookup("Date").construct(null))));
			}
		}


		return runtime.undefinedValue;
	}
}

/*
 * Validates a three-field send form and then hands the data to the script's tag object. The phone
 * number, friend phone number and name fields are read by element ID in that order. The first one
 * that fails its check makes showResponse display a fill-in message, and the call returns null.
 * Once all three pass, a waiting message is shown, setSender receives the name and number, and
 * send receives an empty string, the friend number and onresponse; the call then returns
 * undefined.
 */
package unnamed;

import java.util.Vector;

final class SendRequestHandler
extends NativeFunction {
  private final TellFriendScope context_;
  
  SendRequestHandler(TellFriendScope context_, BlockScope outerScope) {
    super(context_, outerScope, null);
    this.context_ = context_;
  }
  
  public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
    BlockScope localScope;
    // Without a caller scope, the locals live in a fresh BlockScope chained to parentScope;
    // otherwise the caller's scope is reused and thisObject is bound to it.
    if (callScope == null) {
      localScope = new BlockScope(context_, this.parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(context_, callScope, null);
    }
    // No parameter name list is passed, so args are bound without names.
    localScope.bindArguments(null, args);
    localScope.define("senderNum", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(context_, 1).append(new Value(context_, "phoneNumber"))).toObject().get("value"));
    // The Java || short-circuits, so the length lookup on senderNum runs only when the first
    // binaryOp result is false.
    if (new Value(context_, context_.binaryOp(localScope.lookup("senderNum"), context_.nullValue, 12).toPrimitive().toBoolean() || context_.binaryOp(localScope.lookup("senderNum").toObject().get("length"), new Value(context_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
      localScope.lookup("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "You need to fill in all the fields before sending the request.")));
      // Failure returns nullValue while success returns undefinedValue, and the fields after the
      // failing one are never read.
      return context_.nullValue;
    }
    localScope.define("friendNum", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(context_, 1).append(new Value(context_, "friendPhoneNumber"))).toObject().get("value"));
    if (new Value(context_, context_.binaryOp(localScope.lookup("friendNum"), context_.nullValue, 12).toPrimitive().toBoolean() || context_.binaryOp(localScope.lookup("friendNum").toObject().get("length"), new Value(context_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
      localScope.lookup("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "You need to fill in all the fields before sending the request.")));
      return context_.nullValue;
    }
    localScope.define("senderName", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(context_, 1).append(new Value(context_, "yourName"))).toObject().get("value"));
    if (new Value(context_, context_.binaryOp(localScope.lookup("senderName"), context_.nullValue, 12).toPrimitive().toBoolean() || context_.binaryOp(localScope.lookup("senderName").toObject().get("length"), new Value(context_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
      localScope.lookup("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "You need to fill in all the fields before sending the request.")));
      return context_.nullValue;
    }
    localScope.lookup("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "Sending the request, please wait...")));
    // setSender is called before send, so the name and number are handed to tag ahead of the
    // request.
    localScope.lookup("tag").toObject().get("setSender").call(new ArgList(context_, 2).append(localScope.lookup("senderName")).append(localScope.lookup("senderNum")));
    localScope.lookup("tag").toObject().get("send").call(new ArgList(context_, 3).append(new Value(context_, "")).append(localScope.lookup("friendNum")).append(localScope.lookup("onresponse")));
    return context_.undefinedValue;
  }
}

package unnamed;

import java.util.Vector;

final class SendRequestHandler
extends NativeFunction {
  private final TellFriendScope context_;
  
  SendRequestHandler(TellFriendScope context_, Scope2 outerScope) {
    super(context_, outerScope, null);
    this.context_ = context_;
  }
  
  public final Value execute(Scope2 callScope, Scope thisObject, Vector vector) {
    Scope2 localScope;
    if (callScope == null) {
      localScope = new Scope2(context_, this.globalScope);
    } else {
      localScope = callScope;
      thisObject.bind(context_, callScope, null);
    }
    localScope.setArguments(null, vector);
    localScope.set("senderNum", localScope.get("document").toObject().getGlobal("getElementById").call(new ArgList(context_, 1).append(new Value(context_, "phoneNumber"))).toObject().getGlobal("value"));
    if (new Value(context_, context_.compare(localScope.get("senderNum"), context_.nullValue, 12).toPrimitive().toBoolean() || context_.compare(localScope.get("senderNum").toObject().getGlobal("length"), new Value(context_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
      localScope.get("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "You need to fill in all the fields before sending the request.")));
      return context_.nullValue;
    }
    localScope.set("friendNum", localScope.get("document").toObject().getGlobal("getElementById").call(new ArgList(context_, 1).append(new Value(context_, "friendPhoneNumber"))).toObject().getGlobal("value"));
    if (new Value(context_, context_.compare(localScope.get("friendNum"), context_.nullValue, 12).toPrimitive().toBoolean() || context_.compare(localScope.get("friendNum").toObject().getGlobal("length"), new Value(context_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
      localScope.get("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "You need to fill in all the fields before sending the request.")));
      return context_.nullValue;
    }
    localScope.set("senderName", localScope.get("document").toObject().getGlobal("getElementById").call(new ArgList(context_, 1).append(new Value(context_, "yourName"))).toObject().getGlobal("value"));
    if (new Value(context_, context_.compare(localScope.get("senderName"), context_.nullValue, 12).toPrimitive().toBoolean() || context_.compare(localScope.get("senderName").toObject().getGlobal("length"), new Value(context_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
      localScope.get("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "You need to fill in all the fields before sending the request.")));
      return context_.nullValue;
    }
    localScope.get("showResponse").call(new ArgList(context_, 1).append(new Value(context_, "Sending the request, please wait...")));
    localScope.get("tag").toObject().getGlobal("setSender").call(new ArgList(context_, 2).append(localScope.get("senderName")).append(localScope.get("senderNum")));
    localScope.get("tag").toObject().getGlobal("send").call(new ArgList(context_, 3).append(new Value(context_, "")).append(localScope.get("friendNum")).append(localScope.get("onresponse")));
    return context_.undefinedValue;
  }
}

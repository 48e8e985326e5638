package unnamed;

import java.util.Vector;

final class FeedRenderer2
extends NativeFunction {
  private final PageScope runtime_;
  
  FeedRenderer2(PageScope runtime_, Scope2 outerScope) {
    super(runtime_, outerScope, null);
    this.runtime_ = runtime_;
  }
  
  public final Value execute(Scope2 callScope, Scope thisObject, Vector vector) {
    Scope2 localScope;
    if (callScope == null) {
      localScope = new Scope2(runtime_, this.globalScope);
    } else {
      localScope = callScope;
      thisObject.bind(runtime_, callScope, null);
    }
    localScope.setArguments(PageScope.jsonTwitsProperty, vector);
    try {
      localScope.get("setStatusText").call(new ArgList(runtime_, 1).append(new Value(runtime_, "parsing Twitter data ...")));
      localScope.set("feedDiv", localScope.get("document").toObject().getGlobal("getElementById").call(new ArgList(runtime_, 1).append(new Value(runtime_, "twits"))));
      for (;;) {
        if (!localScope.get("feedDiv").toObject().getGlobal("hasChildNodes").call((Vector) null).toBoolean()) break;
        localScope.get("feedDiv").toObject().getGlobal("removeChild").call(new ArgList(runtime_, 1).append(localScope.get("feedDiv").toObject().getGlobal("firstChild")));
      }
      if (new Value(runtime_, runtime_.compare(localScope.get("jsonTwits"), runtime_.nullValue, 12).toPrimitive().toBoolean() || runtime_.compare(localScope.get("jsonTwits").toObject().getGlobal("length"), new Value(runtime_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
        throw new ScriptException2(runtime_, new Value(runtime_, "There were no messages to display!"));
      }
      localScope.set("counter", 0L);
      for (;;) {
        if (!runtime_.compare(localScope.get("counter"), localScope.get("jsonTwits").toObject().getGlobal("length"), 14).toBoolean()) break;
        localScope.set("status", localScope.get("jsonTwits").toObject().resolve(localScope.get("counter")));
        localScope.set("msgdiv", localScope.get("document").toObject().getGlobal("createElement").call(new ArgList(runtime_, 1).append(new Value(runtime_, "div"))));
        localScope.get("msgdiv").toObject().declare("className").assign("message");
        localScope.set("tmpTime", localScope.get("status").toObject().getGlobal("created_at"));
        localScope.set("offset", localScope.get("tmpTime").toObject().getGlobal("indexOf").call(new ArgList(runtime_, 1).append(new Value(runtime_, "+"))));
        if (runtime_.compare(localScope.get("offset"), new Value(runtime_, 0L), 16).toPrimitive().toBoolean()) {
          localScope.getReference("tmpTime").assign(localScope.get("tmpTime").toObject().getGlobal("substring").call(new ArgList(runtime_, 2).append(new Value(runtime_, 0L)).append(runtime_.operate(localScope.get("offset"), new Value(runtime_, 1L), 22))));
        }
        localScope.set("userspan", localScope.get("document").toObject().getGlobal("createElement").call(new ArgList(runtime_, 1).append(new Value(runtime_, "span"))));
        localScope.get("userspan").toObject().declare("className").assign("user");
        localScope.get("userspan").toObject().declare("textContent").assign(localScope.get("tmpTime"));
        localScope.set("textspan", localScope.get("document").toObject().getGlobal("createElement").call(new ArgList(runtime_, 1).append(new Value(runtime_, "span"))));
        localScope.get("textspan").toObject().declare("className").assign("text");
        localScope.get("textspan").toObject().declare("textContent").assign(localScope.get("status").toObject().getGlobal("text"));
        localScope.set("notAddedYet", runtime_.trueValue);
        if (localScope.get("notAddedYet").toPrimitive().toBoolean()) {
          localScope.get("msgdiv").toObject().getGlobal("appendChild").call(new ArgList(runtime_, 1).append(localScope.get("userspan")));
          localScope.get("msgdiv").toObject().getGlobal("appendChild").call(new ArgList(runtime_, 1).append(localScope.get("textspan")));
        }
        localScope.get("feedDiv").toObject().getGlobal("appendChild").call(new ArgList(runtime_, 1).append(localScope.get("msgdiv")));
        runtime_.applyUnary(localScope.get("counter"), 2);
      }
    } catch (ScriptException2 error) {
      Scope2 outerScope = localScope;
      localScope = new Scope2(runtime_, outerScope);
      localScope.set("e", error.value);
      try {
        localScope.get("showResponse").call(new ArgList(runtime_, 1).append(runtime_.add(new Value(runtime_, "Error encountered: "), localScope.get("e"))));
      } finally {
        localScope = outerScope;
      }
      
    }
    localScope.get("setStatusText").call(new ArgList(runtime_, 1).append(runtime_.add(new Value(runtime_, "Updated: "), localScope.get("Date").instantiate(null))));
    return runtime_.undefinedValue;
  }
}

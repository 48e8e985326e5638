package unnamed;

import java.util.Vector;

/** showJSONTWits(jsonTwits) of userpage.html: lists the statuses of the looked-up user in #twits. */
final class UserFeedRenderer
extends NativeFunction {
  private final PageScope runtime_;
  
  UserFeedRenderer(PageScope runtime_, BlockScope outerScope) {
    super(runtime_, outerScope, null);
    this.runtime_ = runtime_;
  }
  
  public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
    BlockScope localScope;
    if (callScope == null) {
      localScope = new BlockScope(runtime_, this.parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(runtime_, callScope, null);
    }
    localScope.bindArguments(PageScope.jsonTwitsArgs, args);
    try {
      // The status line reads "parsing" here and "Updated: <date>" at the end, whether or not
      // rendering failed.
      localScope.lookup("setStatusText").call(new ArgList(runtime_, 1).append(new Value(runtime_, "parsing Twitter data ...")));
      localScope.define("feedDiv", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(runtime_, 1).append(new Value(runtime_, "twits"))));
      // #twits is emptied child by child before any new entry is added.
      for (;;) {
        if (!localScope.lookup("feedDiv").toObject().get("hasChildNodes").call(null).toBoolean()) break;
        localScope.lookup("feedDiv").toObject().get("removeChild").call(new ArgList(runtime_, 1).append(localScope.lookup("feedDiv").toObject().get("firstChild")));
      }
      // Java's || skips the length read when the first test holds. This matters because toObject()
      // on null or undefined raises a TypeError.
      if (new Value(runtime_, runtime_.binaryOp(localScope.lookup("jsonTwits"), runtime_.nullValue, 12).toPrimitive().toBoolean() || runtime_.binaryOp(localScope.lookup("jsonTwits").toObject().get("length"), new Value(runtime_, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
        throw new JsException(runtime_, new Value(runtime_, "There were no messages to display!"));
      }
      // counter walks the list from 0. The loop ends when its test against jsonTwits.length fails.
      localScope.define("counter", 0L);
      for (;;) {
        if (!runtime_.binaryOp(localScope.lookup("counter"), localScope.lookup("jsonTwits").toObject().get("length"), 14).toBoolean()) break;
        // resolve takes the counter Value itself as the index.
        localScope.define("status", localScope.lookup("jsonTwits").toObject().resolve(localScope.lookup("counter")));
        localScope.define("msgdiv", localScope.lookup("document").toObject().get("createElement").call(new ArgList(runtime_, 1).append(new Value(runtime_, "div"))));
        localScope.lookup("msgdiv").toObject().declare("className").assign("message");
        localScope.define("tmpTime", localScope.lookup("status").toObject().get("created_at"));
        localScope.define("offset", localScope.lookup("tmpTime").toObject().get("indexOf").call(new ArgList(runtime_, 1).append(new Value(runtime_, "+"))));
        if (runtime_.binaryOp(localScope.lookup("offset"), new Value(runtime_, 0L), 16).toPrimitive().toBoolean()) {
          localScope.lookup("tmpTime").assign(localScope.lookup("tmpTime").toObject().get("substring").call(new ArgList(runtime_, 2).append(new Value(runtime_, 0L)).append(runtime_.binaryOp(localScope.lookup("offset"), new Value(runtime_, 1L), 22))));
        }
        localScope.define("userspan", localScope.lookup("document").toObject().get("createElement").call(new ArgList(runtime_, 1).append(new Value(runtime_, "span"))));
        localScope.lookup("userspan").toObject().declare("className").assign("user");
        // The user line holds only the time, with no screen_name.
        localScope.lookup("userspan").toObject().declare("textContent").assign(localScope.lookup("tmpTime"));
        localScope.define("textspan", localScope.lookup("document").toObject().get("createElement").call(new ArgList(runtime_, 1).append(new Value(runtime_, "span"))));
        localScope.lookup("textspan").toObject().declare("className").assign("text");
        localScope.lookup("textspan").toObject().declare("textContent").assign(localScope.lookup("status").toObject().get("text"));
        localScope.define("notAddedYet", runtime_.trueValue);
        if (localScope.lookup("notAddedYet").toPrimitive().toBoolean()) {
          localScope.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(runtime_, 1).append(localScope.lookup("userspan")));
          localScope.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(runtime_, 1).append(localScope.lookup("textspan")));
        }
        localScope.lookup("feedDiv").toObject().get("appendChild").call(new ArgList(runtime_, 1).append(localScope.lookup("msgdiv")));
        // This is the only change to counter inside the loop, so the loop depends on it to end.
        runtime_.unaryOp(localScope.lookup("counter"), 2);
      }
    } catch (JsException error) {
      // The catch scope holds e and is popped in finally. The status update after the try
      // therefore runs in the function's own scope again, even if showResponse throws.
      BlockScope outerScope = localScope;
      localScope = new BlockScope(runtime_, outerScope);
      localScope.define("e", error.value);
      try {
        // Every message thrown above reaches showResponse with an "Error encountered: " prefix.
        localScope.lookup("showResponse").call(new ArgList(runtime_, 1).append(runtime_.add(new Value(runtime_, "Error encountered: "), localScope.lookup("e"))));
      } finally {
        localScope = outerScope;
      }
      
    }
    localScope.lookup("setStatusText").call(new ArgList(runtime_, 1).append(runtime_.add(new Value(runtime_, "Updated: "), localScope.lookup("Date").construct(null))));
    return runtime_.undefinedValue;
  }
}

/*
 * Native script function that prepares a local scope holding its arguments, then calls the
 * script's getTimeline function with "public_timeline.json" and false, returning undefined.
 */
package unnamed;

import java.util.Vector;

final class TimelineFunction extends NativeFunction
{
  private final Env env;
  
  TimelineFunction(Env env,
                   BlockScope scope)
  {
    super(env, scope, null);
    this.env = env;
  }
  
  public Value call(BlockScope callScope,
                      Scope thisObject,
                      Vector arguments)
  {
    BlockScope localScope = null;
    // With no caller scope, a fresh scope under this function's parent scope is used. Otherwise
    // the caller's scope is reused and thisObject is bound into it.
    if(callScope == null) {
      localScope = new BlockScope(env, this.parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(env, callScope, null);
    }
    localScope.bindArguments(null, arguments);

    // Request the public timeline.
    localScope.lookup("getTimeline").call(new ArgList(env, 2)
                                   .append(new Value(env, "public_timeline.json"))
                                   .append(env.falseValue));

    return env.undefinedValue;
  }
}

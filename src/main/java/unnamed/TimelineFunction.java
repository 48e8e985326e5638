package unnamed;

import java.util.Vector;

final class TimelineFunction extends NativeFunction
{
  private final Env env;
  
  TimelineFunction(Env env,
                   Scope2 scope)
  {
    super(env, scope, null);
    this.env = env;
  }
  
  public Value invoke(Scope2 thisArg,
                      Scope caller,
                      Vector arguments)
  {
    Scope2 s = null;
    if(thisArg == null) {
      s = new Scope2(env, this.scope);
    } else {
      s = thisArg;
      caller.enter(env, thisArg, null);
    }
    s.initialize(null, arguments);

    // Request the public timeline.
    s.lookup("getTimeline").call(new ArgList(env, 2)
                                   .append(new Value(env, "public_timeline.json"))
                                   .append(env.falseValue));

    return env.undefinedValue;
  }
}

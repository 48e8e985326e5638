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
  
  public Value call(BlockScope thisArg,
                      Scope caller,
                      Vector arguments)
  {
    BlockScope s = null;
    if(thisArg == null) {
      s = new BlockScope(env, this.parentScope);
    } else {
      s = thisArg;
      caller.bind(env, thisArg, null);
    }
    s.bindArguments(null, arguments);

    // Request the public timeline.
    s.lookup("getTimeline").call(new ArgList(env, 2)
                                   .append(new Value(env, "public_timeline.json"))
                                   .append(env.falseValue));

    return env.undefinedValue;
  }
}

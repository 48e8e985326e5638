package unnamed;

import java.util.Vector;

public final class JsErrorObject extends AbstractScriptObject
{
  private final String name;
  
  private String message;
  
  public JsErrorObject(String name)
  {
    this.name = name;
  }
  
  private Environment scope;
  
  public final void initialize(Environment scope, Vector args)
  {
    this.scope = scope;
    if ((null != args) && (args.size() > 0)) {
      this.message = ((Value)args.elementAt(0)).toStringValue().stringValue();
    } else {
      this.message = "";
    }
  }
  
  public final Value getProperty(String name)
  {
    if (name.equals("name")) {
      return new Value(this.scope, this.name);
    }
    if (name.equals("message")) {
      return new Value(this.scope, this.message);
    }
    if ((name.equals("toString")) || (name.equals("valueOf"))) {
      return new Value(this.scope, new MethodCallbackFunction(this.scope, this, name));
    }
    return null;
  }
  
  public final Value callMethod(String name, Vector args)
  {
    if ((name.equals("toString")) || 
      (name.equals("valueOf"))) {
      return new Value(this.scope, this.message);
    }
    return null;
  }
}

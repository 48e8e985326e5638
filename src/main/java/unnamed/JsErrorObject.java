/*
 * Script error object with a fixed name and a message set by initialize; name and message are
 * readable properties, and toString and valueOf return the message alone, without the name.
 */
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
  
  private Environment env;
  
  public final void initialize(Environment env, Vector args)
  {
    this.env = env;
    // Null or empty args give an empty message; otherwise only argument 0 is used, converted to
    // its string value.
    if ((null != args) && (args.size() > 0)) {
      this.message = ((Value)args.elementAt(0)).toStringValue().stringValue();
    } else {
      this.message = "";
    }
  }
  
  public final Value getProperty(String name)
  {
    if (name.equals("name")) {
      return new Value(this.env, this.name);
    }
    if (name.equals("message")) {
      return new Value(this.env, this.message);
    }
    if ((name.equals("toString")) || (name.equals("valueOf"))) {
      return new Value(this.env, new MethodCallbackFunction(this.env, this, name));
    }
    // Other names yield Java null, not a script value.
    return null;
  }
  
  public final Value callMethod(String name, Vector args)
  {
    if ((name.equals("toString")) || 
      (name.equals("valueOf"))) {
      return new Value(this.env, this.message);
    }
    return null;
  }
}

/*
 * Script Number object: initialize keeps the first constructor argument, and only toString and
 * valueOf are exposed as callable methods, each wrapped in a MethodCallbackFunction bound to this
 * object.
 */
package unnamed;

import java.util.Vector;

public class NumberObject
                   extends AbstractScriptObject
{
  private Environment owner;
  private Value value;
  
  /**
   * Called when the number object is instantiated by the JavaScript
   * "new" expression.
   */
  public void initialize(final Environment owner,
			 final Vector arguments)
  {
    this.owner = owner;

    // Store the value.
    value = (Value) arguments.elementAt(0);
  }
  
  public Value getProperty(final String property)
  {
    if(!property.equals("toString") &&
       !property.equals("valueOf")) return null;
    
    return new Value(owner, new MethodCallbackFunction(owner, this, property));
  }
  
  public Value callMethod(final String method,
			    final Vector arguments)
  {
    // The toString method.
    if(method.equals("toString")) {
      // A NaN radix argument falls back to 10; otherwise a radix outside Character.MIN_RADIX to
      // MAX_RADIX (2 to 36) raises a script Error. For example, 255 with radix 16 gives "ff".
      int radix = 10;
      if(arguments != null &&
	 arguments.size() > 0) {
	Value r = ((Value) arguments.elementAt(0)).toNumberValue();
	if(!r.isNaN()) {
	  radix = (int) r.numberValue();
	  if(radix < Character.MIN_RADIX ||
	     radix > Character.MAX_RADIX) {
	    owner.throwError("Error", "Invalid radix");
	  }
	}
      }
      
      Value rv = value.toNumberValue();
      return new Value(owner, rv.isNaN() ? "NaN" : Long.toString(rv.numberValue(), radix));
    }
    
    // The valueOf method.
    if(method.equals("valueOf")) {
      // valueOf returns the stored Value as it is, without numeric conversion.
      return value;
    }
    
    return null;
  }
  
}

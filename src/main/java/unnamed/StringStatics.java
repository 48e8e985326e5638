/*
 * Provides script-side static string functions, handing out callables for fromCharCode and print
 * and running them in callMethod.
 */
package unnamed;

import java.util.Vector;

public class StringStatics extends AbstractScriptObject 
{
	private Environment engine;

	public final void initialize(Environment env, Vector args) 
	{
		this.engine = env;
	}

	public final Value getProperty(String name) 
	{
		if(name.equals("fromCharCode") 
				|| name.equals("print")) {
			return new Value(engine,
					new MethodCallbackFunction(engine, this, name));
		}
		return null;
	}

	public final Value callMethod(String name, Vector vparams) 
	{
		if(name.equals("fromCharCode")) {
			// Each argument is cast to char, dropping fractions and keeping the low 16 bits: 72
			// and 105 give 'Hi'; no arguments give ''.
			String res = "";
			if(vparams != null) {
				for(int i = 0; i < vparams.size(); i++) {
					Value v = (Value)vparams.elementAt(i);
					char ch = (char)v.toNumberValue().numberValue();
					res += String.valueOf(ch);
				}
			}
			return new Value(engine, res);
		} else if(name.equals("print")) {
			// accepted, but does nothing
		}
		return null;
	}
}

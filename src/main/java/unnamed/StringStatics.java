package unnamed;

import java.util.Vector;

public class StringStatics extends AbstractScriptObject 
{
	private Environment engine;

	public final void attach(Environment env, Vector args) 
	{
		this.engine = env;
	}

	public final Value getMember(String name) 
	{
		if(name.equals("fromCharCode") 
				|| name.equals("print")) {
			return engine.new Value(
					new MethodCallbackFunction(engine, this, name));
		}
		return null;
	}

	public final Value callMember(String name, Vector vparams) 
	{
		if(name.equals("fromCharCode")) {
			String res = "";
			if(vparams != null) {
				for(int i = 0; i < vparams.size(); i++) {
					Value v = (Value)vparams.elementAt(i);
					char ch = (char)(int)v.toNumberValue().numberValue();
					res += String.valueOf(ch);
				}
			}
			return engine.new Value(res);
		} else if(name.equals("print")) {
			// accepted, but does nothing
		}
		return null;
	}
}

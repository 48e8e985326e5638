package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Gives scripts a Math object with abs, max, min, random and round. getProperty hands out a
 * MethodCallbackFunction for each supported name, and calling that function routes back to
 * callMethod with the same name. initialize must run first, because it sets the owning environment
 * and the Random source that the branches use.
 */
public class MathObject extends AbstractScriptObject {

	private Environment owner;
	private Random random;

	public final void initialize(Environment env, Vector args) {
		owner = env;
		random = new Random();
	}

	public final Value getProperty(String key) {
		if (key.equals("abs") || key.equals("max") || key.equals("min") ||
			key.equals("random") || key.equals("round"))
			return new Value(owner, new MethodCallbackFunction(owner, this, key));
		return null;
	}
	
	/**
	 * Arguments go through toPrimitive first. A nullish argument makes abs return that argument
	 * unchanged and makes max or min return NaN.
	 */
	public final Value callMethod(String name, Vector args){
		if (name.equals("abs")) {
			Value value = owner.nanValue;
			if (args != null && args.size() > 0) {
				value = ((Value)args.elementAt(0)).toPrimitive();
				if (!value.isNullish())
					value = new Value(owner, Math.abs(value.numberValue()));
			}
			return value;
		} else if (name.equals("max") || name.equals("min")) {
			// With no arguments the result is NaN. The loop keeps the running extreme, and on a
			// tie the later argument wins, so max(3, 3) returns the second Value.
			if (args == null || args.size() == 0) 
				return owner.nanValue;
			Value max = ((Value)args.elementAt(0)).toPrimitive();
			if (max.isNullish())
				return owner.nanValue;
			boolean isMax = name.equals("max");
			for (int i = 1; i < args.size(); i++) {
				Value value = ((Value)args.elementAt(i)).toPrimitive();
				if (value.isNullish())
					return owner.nanValue;
				if (isMax)
					max = max.numberValue() > value.numberValue()? max: value;
				else
					max = max.numberValue() < value.numberValue()? max: value;
			}
			return max;
		} else if (name.equals("random")) {
			// Without a usable argument the result is 0 to 9, and with 5 it is 0 to 4. The limit
			// is narrowed to int, and Random.nextInt throws IllegalArgumentException when the
			// limit is zero or negative.
			int limit = 10;
			if (args != null && args.size() > 0) {
				Value value = ((Value)args.elementAt(0)).toPrimitive();
				if (!value.isNullish()) {
					limit = (int) value.numberValue();
				}
			}
			return new Value(owner, random.nextInt(limit));
		} else if (name.equals("round")) {
			// numberValue is stored straight into a long and returned. A missing or nullish
			// argument gives 0.
			long value=0;
			if (args != null && args.size() > 0) {
				Value arg = ((Value)args.elementAt(0)).toPrimitive();
				if (!arg.isNullish()) {
					value = arg.numberValue();
				}
			}
			return new Value(owner, value);
		}
		return null;
	}

}

/*
 * Argument vector presized to the expected count; append returns the list itself so arguments can
 * be chained inline.
 */
package unnamed;

import java.util.Vector;

final class ArgList extends Vector {
	
	ArgList(Environment env, int nargs) {
        super(nargs);
	}


	final ArgList append(Object value) {
		super.addElement(value);
		return this;
	}

}

package unnamed;

import java.util.Vector;

final class ArgList extends Vector {
	
	ArgList(Environment callback, int nargs) {
        super(nargs);
	}


	final ArgList append(Object source) {
		super.addElement(source);
		return this;
	}

}

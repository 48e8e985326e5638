package unnamed;

import java.util.Vector;

/** An argument list builder for script calls (the same as ArgList); also names TextInput's key codes. */
public class Arguments extends Vector {
    static final int LEFT = Screen.keyLeft;
    static final int RIGHT = Screen.keyRight;
    static final int CLEAR = Screen.keyClear;

    public Arguments(Environment env, int n) {
        super(n);
    }

    public final Arguments append(Object value) {
        addElement(value);
        return this;
    }
}

package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A variable scope (function activation or the global scope): a name-to-slot table with the
 * enclosing scope as parent. Lookups hand out the live slot, so assigning to it changes the
 * variable; definitions copy the value into a new local slot.
 */
public class BlockScope {
    final Environment env;
    final BlockScope parent;
    private final Hashtable slots = new Hashtable();

    public BlockScope(Environment env, BlockScope parent) {
        this.env = env;
        this.parent = parent;
    }

    /** The slot of that name in this scope or an enclosing one, or null. */
    final Value find(String name) {
        // Walks outward from this scope, so an inner slot of the same name hides an outer one.
        for (BlockScope s = this; s != null; s = s.parent) {
            Value v = (Value) s.slots.get(name);
            if (v != null)
                return v;
        }
        return null;
    }

    final void remove(String name) {
        slots.remove(name);
    }

    // ---------------------------------------------------------------- read / reference

    /** The live slot of a variable; an unknown name gets a new undefined global slot. */
    public Value lookup(String name) {
        Value v = find(name);
        if (v == null) {
            // An unknown name gets its slot in the outermost scope, so later lookups from any
            // scope find that same slot.
            BlockScope root = this;
            while (root.parent != null)
                root = root.parent;
            root.slots.put(name, v = new Value(env));
        }
        return v;
    }

    /** var name: the local slot, created undefined when missing. */
    public Value declare(String name) {
        Value v = (Value) slots.get(name);
        if (v == null)
            slots.put(name, v = new Value(env));
        return v;
    }

    // ---------------------------------------------------------------- define (copying)

    /** var name = value: a new local slot holding a copy of the value. */
    public Value define(String name, Value value) {
        // Replaces any existing local slot of that name; whoever holds the old slot from lookup
        // keeps the old one.
        Value v = new Value(env, value);
        slots.put(name, v);
        return v;
    }

    public Value define(String name, long value) {
        return define(name, new Value(env, value));
    }

    public Value define(String name, NativeFunction f) {
        return define(name, new Value(env, f));
    }

    // ---------------------------------------------------------------- arguments

    /** Binds copies of args[i] to names[i], undefined where args run out; null names binds nothing. */
    public void bindArguments(String[] names, Vector args) {
        if (names == null)
            return;
        // Arguments beyond names.length are ignored; missing ones get env.undefinedValue.
        for (int i = 0; i < names.length; i++)
            define(names[i], args != null && i < args.size() ? (Value) args.elementAt(i) : env.undefinedValue);
    }

}

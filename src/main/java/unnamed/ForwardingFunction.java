package unnamed;

import java.util.Vector;

/** Base of the compiled one-line handlers "function (event) { target(); }". */
abstract class ForwardingFunction extends NativeFunction {
    private static final String[] eventArgs = new String[] { "event" };

    private final Environment owner;
    private final String target;

    ForwardingFunction(Environment owner, BlockScope parent, String target) {
        super(owner, parent, null);
        this.owner = owner;
        this.target = target;
    }

    public final Value call(BlockScope callerScope, Scope scope, Vector memory) {
        BlockScope localScope = null;

        if (callerScope == null)
            localScope = new BlockScope(owner, super.parentScope);
        else {
            scope.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(eventArgs, memory);
        localScope.lookup(target).call((Vector) null);
        return owner.undefinedValue;
    }
}

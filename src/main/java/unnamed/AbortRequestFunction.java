package unnamed;

import java.util.Vector;

final class AbortRequestFunction extends NativeFunction {

    /// ///////////////////////////////////////////////////////////////////////
    // Constructor
    /// ///////////////////////////////////////////////////////////////////////

    private final Env engine;

    private final Scope2 scope;

    AbortRequestFunction(Env engine, Scope2 scope) {
        super(engine, scope, null);
        this.engine = engine;
        this.scope = scope;
    }

    /**
     * The call method.
     */
    public final Value invoke(Scope2 nestedScope, Scope parentScope, Vector args) {
        Scope2 callScope;
        if (nestedScope == null)
            callScope = new Scope2(engine, scope);
        else {
            callScope = nestedScope;
            parentScope.bind(engine, nestedScope, null);
        }

        callScope.setArguments(null, args);

        callScope.getLocal("window").toScope().getGlobal("softKeyBar").toScope().declare("rightSoftKey").assign(engine.nullValue);

        try {

            Value valX = engine.binaryOp(callScope.getLocal("xmlhttp"), engine.nullValue, 13);
            // The readyState test only runs when the first test holds.
            boolean both = valX.toPrimitive().toBoolean()
                    && engine.binaryOp(callScope.getLocal("xmlhttp").toScope().getGlobal("readyState"), new Value(engine, 4L), 13).toPrimitive().toBoolean();
            valX = new Value(engine, both);

            Value valFalse = valX.toPrimitive();
            if (valFalse.toBoolean()) {
                callScope.getLocal("xmlhttp").toScope().getGlobal("abort").call((Vector) null);
                callScope.getLocal("setStatusText").call(new ArgList(engine, 1).append(engine.concat(new Value(engine, "Aborted request: "),
                        callScope.getLocal("Date").construct(null))));
            }

        } catch (ScriptException2 ex) {
            Scope2 catchScope = new Scope2(engine, callScope);
            catchScope.setLocal("e", ex.value);
            try {
                catchScope.getLocal("showResponse").call(new ArgList(engine, 1).append(engine.concat(new Value(engine, "abort feed: "), catchScope.getLocal("e"))));
            } finally {
            }
        }

        return engine.undefinedValue;
    }
}

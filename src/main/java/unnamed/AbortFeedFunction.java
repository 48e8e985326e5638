/*
 * Runs a script function natively. It chooses a call scope, binds the arguments, and clears
 * window.softKeyBar.rightSoftKey. If both xmlhttp tests pass, it aborts xmlhttp and sets a status
 * text built from "Aborted request: " and a new Date. A script exception raised inside the try
 * block goes to showResponse with an "abort feed: " prefix. The call returns undefined unless
 * something before the try throws.
 */
package unnamed;

import java.util.Vector;

final class AbortFeedFunction extends NativeFunction {

    private final PageScope engine;

    private final BlockScope scope;

    AbortFeedFunction(PageScope engine, BlockScope scope) {
        super(engine, scope, null);
        this.engine = engine;
        this.scope = scope;
    }

    /**
     * The call method.
     */
    public final Value call(BlockScope nestedScope, Scope thisObject, Vector args) {
        BlockScope callScope;
        // With no nested scope, a new block scope is made whose parent is the scope captured at
        // construction. Otherwise the caller's scope is reused, and thisObject is bound to it
        // first.
        if (nestedScope == null)
            callScope = new BlockScope(engine, scope);
        else {
            callScope = nestedScope;
            thisObject.bind(engine, nestedScope, null);
        }

        callScope.bindArguments(null, args);

        // This runs before the try block, so a lookup failure here is not passed to showResponse
        // and instead propagates to the caller.
        callScope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(engine.nullValue);

        try {

            // The readyState test only runs when the first test holds.
            if (new Value(engine, engine.binaryOp(callScope.lookup("xmlhttp"), engine.nullValue, 13).toPrimitive().toBoolean()
                    && engine.binaryOp(callScope.lookup("xmlhttp").toObject().get("readyState"), new Value(engine, 4L), 13).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
                // abort is called with a null argument list. The status text is only set after
                // abort returns, so if abort throws, no status is set.
                callScope.lookup("xmlhttp").toObject().get("abort").call(null);
                callScope.lookup("setStatusText").call(new ArgList(engine, 1).append(engine.add(new Value(engine, "Aborted request: "), callScope.lookup("Date").construct(
                        null))));
            }

        } catch (JsException ex) {
            // The catch scope is a child of the call scope, so e is visible only while handling
            // this error.
            BlockScope catchScope = new BlockScope(engine, callScope);
            catchScope.define("e", ex.value);
            catchScope.lookup("showResponse").call(new ArgList(engine, 1).append(engine.add(new Value(engine, "abort feed: "), catchScope.lookup("e"))));
        }

        return engine.undefinedValue;
    }
}

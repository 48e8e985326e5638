package unnamed;

import java.util.Vector;

final class SaveCredsFunction extends NativeFunction {

    private final GlobalScope ngx;

    SaveCredsFunction(GlobalScope var_ngx, BlockScope var_parent) {
        super(var_ngx, var_parent, null);
        this.ngx = var_ngx;
    }

    public final Value call(BlockScope var_scope, Scope var_this, Vector var_args) {
        BlockScope scope = null;

        if (var_scope == null) {
            scope = new BlockScope(ngx, parentScope);
        } else {
            scope = var_scope;
            var_this.bind(ngx, var_scope, null);
        }

        scope.bindArguments(GlobalScope.eventArgs, var_args);

        scope.lookup("saveTwitterCreds").call(null);

        scope.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(ngx, 1)
                .append(new Value(ngx, "menu.html")));

        return ngx.undefinedValue;
    }
}

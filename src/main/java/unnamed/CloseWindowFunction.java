package unnamed;

import java.util.Vector;

final class CloseWindowFunction extends NativeFunction {

    private final Runtime ngx;

    CloseWindowFunction(Runtime var_ngx, BlockScope var_parent) {
        super(var_ngx, var_parent, null);
        this.ngx = var_ngx;
    }

    public final Value call(BlockScope var_scope, Scope var_this, Vector var_args) {
        BlockScope scope = null;

        if (var_scope == null) {
            scope = new BlockScope(ngx, parentScope);
        } 
        else {
            scope = var_scope;
            var_this.bind(ngx, var_scope, null);
        }

        scope.bindArguments(Runtime.ARGUMENTS, var_args);
        scope.lookup("window").toObject().get("close").call(null);
        return ngx.undefinedValue;
    }

}

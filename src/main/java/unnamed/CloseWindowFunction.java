package unnamed;

import java.util.Vector;

final class CloseWindowFunction extends NativeFunction {

    private final Runtime ngx;

    CloseWindowFunction(Runtime var_ngx, Scope2 var_parent) {
        super(var_ngx, var_parent, null);
        this.ngx = var_ngx;
    }

    public final Value invoke(Scope2 var_scope, Scope var_this, Vector var_args) {
        Scope2 scope = null;

        if (var_scope == null) {
            scope = new Scope2(ngx, parentScope);
        } 
        else {
            scope = var_scope;
            var_this.bind(ngx, var_scope, null);
        }

        scope.setArguments(Runtime.ARGUMENTS, var_args);
        scope.getLocal("window").getScope().getGlobal("close").call((Vector) null);
        return ngx.undefined;
    }

}

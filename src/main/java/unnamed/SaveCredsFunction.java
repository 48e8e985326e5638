package unnamed;

import java.util.Vector;

final class SaveCredsFunction extends NativeFunction {

    private final GlobalScope ngx;

    SaveCredsFunction(GlobalScope var_ngx, Scope2 var_parent) {
        super(var_ngx, var_parent, null);
        this.ngx = var_ngx;
    }

    public final Value invoke(Scope2 var_scope, Scope var_this, Vector var_args) {
        Scope2 scope = null;

        if (var_scope == null) {
            scope = new Scope2(ngx, parentScope);
        } else {
            scope = var_scope;
            var_this.bind(ngx, var_scope, null);
        }

        scope.setArguments(GlobalScope.eventArgs, var_args);

        scope.getLocal("saveTwitterCreds").call((Vector) null);

        scope.getLocal("window").getScope().getGlobal("location").getScope().getGlobal("assign").call(new ArgList(ngx, 1)
                .append(new Value(ngx, "menu.html")));

        return ngx.undefined;
    }
}

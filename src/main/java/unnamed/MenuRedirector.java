package unnamed;

import java.util.Vector;

final class MenuRedirector extends NativeFunction {
	private final PageScope context;
	
	MenuRedirector(PageScope context, Scope2 scope) {
		super(context, scope, null);
		this.context = context;
	}
	
	public final Value call(Scope2 what, Scope where, Vector args) {
		// Use a new scope unless one is given
		Scope2 go = what == null ? new Scope2(this.context, this.scope) : what;
		if (what != null) where.bind(context, what, null);
		go.put(PageScope.eventProperty, args);
		// Navigate to the menu page
		go
			.lookup("window").toObjectType()
			.getMember("location").toObjectType()
			.getMember("assign").invoke(new ArgList(context, 1).append(new Value(context, "menu.html")));
		return context.undefined;
	}

}

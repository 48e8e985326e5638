package unnamed;

import java.util.Vector;

final class MenuRedirector extends NativeFunction {
	private final PageScope context;
	
	MenuRedirector(PageScope context, BlockScope scope) {
		super(context, scope, null);
		this.context = context;
	}
	
	public final Value call(BlockScope what, Scope where, Vector args) {
		// Use a new scope unless one is given
		BlockScope go = what == null ? new BlockScope(this.context, this.parentScope) : what;
		if (what != null) where.bind(context, what, null);
		go.bindArguments(PageScope.eventArgs, args);
		// Navigate to the menu page
		go
			.lookup("window").toObject()
			.get("location").toObject()
			.get("assign").call(new ArgList(context, 1).append(new Value(context, "menu.html")));
		return context.undefinedValue;
	}

}

package unnamed;

import java.util.Vector;

/**
 * Clears the saved user list.
 * <p>"function clearUserList()
 * <br>{
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;if(window.confirm("Really clear all users from your saved user list?")==true){
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;CMLocalStore.remove("twituserids");
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;displayUserSelection();
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;}
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;document.getElementById("twitid").focus();
 * <br>}</p>"
 */
final class ClearUsersFunction extends NativeFunction {
	private final GlobalScope env;

	/**
	 * Creates the function for the given engine and scope.
	 */
	ClearUsersFunction(GlobalScope env, BlockScope parent)
	{ 
		super(env, parent, null);
		this.env = env; 
	}

	/**
	 * Runs the clearUserList() script function.
	 */
	public Value call(BlockScope callScope, Scope thisObject, Vector params) 
	{
		// With no caller scope a fresh scope is made under parentScope; otherwise the caller's
		// scope is reused and thisObject is bound to it.
		BlockScope local = null;
		if(callScope == null) local = new BlockScope(env, parentScope);
		else { local = callScope; thisObject.bind(env, callScope, null); }

		local.bindArguments(null, params);

		Value confirm = local.lookup("window" ).toObject().get("confirm").call(new ArgList(env, 1).append(new Value(env, "Really clear all users from your saved user list?")));
		if( confirm.toBooleanValue().booleanValue() == true )
		{
			local.lookup("CMLocalStore" ).toObject().get("remove").call(new ArgList(env, 1).append(new Value(env, "twituserids")));
			local.lookup("displayUserSelection" ).call(null);
		}
		local.lookup("document" ).toObject().get("getElementById").call(new ArgList(env, 1).append(new Value(env, "twitid"))).toObject().get("focus").call(null);

		return env.undefinedValue;
	}
}

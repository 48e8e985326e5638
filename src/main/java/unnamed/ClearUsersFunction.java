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
	private final GlobalScope na;

	/**
	 * Creates the function for the given engine and scope.
	 */
	ClearUsersFunction(GlobalScope eng, BlockScope prototype)
	{ 
		super(eng, prototype, null);
		na = eng; 
	}

	/**
	 * Runs the clearUserList() script function.
	 */
	public Value call(BlockScope thiz, Scope outer, Vector params) 
	{
		BlockScope local = null;
		if(thiz == null) local = new BlockScope(na, parentScope);
		else { local = thiz; outer.bind(na, thiz, null); }

		local.bindArguments(null, params);

		Value confirm = local.lookup("window" ).toObject().get("confirm").call(new ArgList(na, 1).append(new Value(na, "Really clear all users from your saved user list?")));
		if( confirm.toBooleanValue().booleanValue() == true )
		{
			local.lookup("CMLocalStore" ).toObject().get("remove").call(new ArgList(na, 1).append(new Value(na, "twituserids")));
			local.lookup("displayUserSelection" ).call(null);
		}
		local.lookup("document" ).toObject().get("getElementById").call(new ArgList(na, 1).append(new Value(na, "twitid"))).toObject().get("focus").call(null);

		return na.undefinedValue;
	}
}

package unnamed;

import java.util.Vector;

/**
 * Initializes the UI configuration of saved UserIds,
 * if there are any.
 * <p>"function setupUserPage()
 * <br>{
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;document.body.onkeypress = keyDivert;
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;var select = document.getElementById("userlist");
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;var useridstore = CMLocalStore.getString("twituserids");
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;if(useridstore) {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;var usedids = useridstore.split("|");
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;if (usedids.length > 0)
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;{
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;for(var i=0;i<usedids.length;i++) {
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;var opt = new Option()
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;opt.value=usedids[i];
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;opt.text=usedids[i];
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;select.add(opt,null);
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;}
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;select.selectedIndex = 0;
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;var twitbox = document.getElementById("userid");
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;twitbox.value = usedids[0];
 * <br>	&nbsp;&nbsp;&nbsp;&nbsp;}
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;}
 * <br>&nbsp;&nbsp;&nbsp;&nbsp;document.getElementById("userid").focus();
 * <br>}</p>
 */
final class UserListInitializer extends NativeFunction {
	private final PageScope env;

	/**
	 * Creates the function for the given engine and scope.
	 */
	UserListInitializer(PageScope env, BlockScope parent)
	{ 
		super(env, parent, null);
		this.env = env; 
	}

	/**
	 * Runs the setupUserPage() script function.
	 */
	public Value call(BlockScope callScope, Scope thisObject, Vector params) {
		// With no caller scope a fresh scope is made under parentScope; otherwise the caller's
		// scope is reused and thisObject is bound to it.
		BlockScope local = null;
		if(callScope == null) local = new BlockScope(env, parentScope);
		else { local = callScope; thisObject.bind(env, callScope, null); }

		local.bindArguments(null, params);
		local.lookup("document" ).toObject().get("body").toObject().declare("onkeypress").assign(local.lookup("keyDivert" ));
		local.define("select", local.lookup("document" ).toObject().get("getElementById").call(new ArgList(env, 1).append(new Value(env, "userlist"))));
		local.define("useridstore", local.lookup( "CMLocalStore" ).toObject().get("getString").call(new ArgList(env, 1).append(new Value(env, "twituserids"))));
		
		// the numeric arguments are the engine's operator codes
		if(env.binaryOp(local.lookup("useridstore" ), env.nullValue, 13).toBooleanValue().booleanValue() == true)
		{
			// Ids are stored as a single string joined by "|".
			local.define("usedids", local.lookup("useridstore" ).toObject().get("split").call(new ArgList(env, 1).append(new Value(env, "|"))));
			if( env.binaryOp(local.lookup("usedids" ).toObject().get("length" ), new Value(env, 0L), 16).toBooleanValue().booleanValue() == true )
			{
				// The loop counter lives in the local scope, and unaryOp code 2 increments it
				// there.
				local.declare("i").assign( 0L );
				while( env.binaryOp(local.lookup("i" ), local.lookup("usedids" ).toObject().get("length" ), 14).booleanValue() )
				{
					local.define("opt", local.lookup("Option" ).construct( null ));
					// Each option takes the same id as both its value and its text.
					local.lookup("opt" ).toObject().declare("value").assign(  local.lookup("usedids" ).toObject().resolve( local.lookup("i" ) )   );
					local.lookup("opt" ).toObject().declare("text").assign(  local.lookup("usedids" ).toObject().resolve( local.lookup("i" ) )   );
					// A null second argument to add() places the option after the existing ones.
					local.lookup("select" ).toObject().get("add").call(new ArgList(env, 2).append(local.lookup("opt" )).append(env.nullValue));
					env.unaryOp(local.lookup("i" ), 2); // i++
				}
				// The first stored id is preselected in the list and also copied into the "userid"
				// box, so the two stay consistent.
				local.lookup("select" ).toObject().declare("selectedIndex").assign( 0L );
				local.lookup("document" ).toObject().get("getElementById").call(new ArgList(env, 1).append(new Value(env, "userid"))).toObject().declare("value").assign(  local.lookup("usedids" ).toObject().getByIndex( 0 )   );
			}
		}
		local.lookup("document" ).toObject().get("getElementById").call(new ArgList(env, 1).append(new Value(env, "userid"))).toObject().get("focus").call(null);

		return env.undefinedValue;
	}
}

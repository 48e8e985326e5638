package unnamed;

import java.util.Vector;

final class RequestCallback implements Runnable {
	private final XmlHttpRequest owner;
	
	/*
	 * The callback function
	 */
	private Value callback;
	
	/*
	 * The argument of callback
	 */
	private Value argument;
	
	private int lastReadyState;
	private XmlHttpRequest source;
	
	/**
	 * Creates a new RequestCallback class.
	 * @param owner the request whose host runs the callback
	 * @param source the request whose state is watched
	 * @param newArgument the argument of the callback
	 * @param newCallback the callback function
	 */
	public RequestCallback(final XmlHttpRequest owner, final XmlHttpRequest source, final Value newArgument, final Value newCallback) {
		this.owner = owner;
		// -1 makes the first run fire unless readyState is also -1.
		this.lastReadyState=-1;
		this.source=null;
		argument = newArgument;
		callback = newCallback;
		this.source=source;
	}
	
	public final void run() {
		Page currentPage = Router.getCanvas().getCurrentScreen();
		// This fires once per readyState change. It fires only while the current page's
		// environment is the owner's, so state changes from a page that was left are dropped.
		if (callback != null && currentPage!=null && currentPage.getEnvironment() == owner.env && source.readyState != lastReadyState) {
			lastReadyState=source.readyState;
			Vector args = new Vector();
			args.addElement(argument);
			owner.env.invokeCallback(callback, args);
		}
	}
}

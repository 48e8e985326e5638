/*
 * Script-visible event object. The constructors record the event type, the target and, in some
 * overloads, a key code and client coordinates. getProperty turns these into Values created in the
 * environment of Router's current canvas. Modifier flags read as false and button reads as 8,
 * while preventDefault and stopPropagation come back as callable method wrappers. callMethod,
 * initialize and setProperty do nothing, so scripts can only read this object.
 */
package unnamed;

import java.util.Vector;

public final class DomEvent implements Attributable {
	
	private String type;
	private Attributable target;
	private int keyCode;
	private int clientX, clientY;
	
	public DomEvent(String name, Attributable target){
		this.type=name;
		this.target = target;
	}
	public DomEvent(String name, Attributable target, int key, int x, int y){
		this.type=name;
		this.target = target;
		keyCode = key;
		clientX = x;
		clientY = y;
	}
	/**
	 * Keeps only the first coordinate pair; the button and x2 arguments are not stored, so keyCode
	 * stays 0.
	 */
	public DomEvent(String name, Attributable target, int button, int x1, int y1, int x2){
		this.type=name;
		this.target = target;
		clientX = x1;
		clientY = y1;
	}
	/**
	 * Stores the key and the first pair; the second pair and the screen argument are not kept.
	 */
	public DomEvent(String name, Attributable target, int key, int x, int y, int x2, int y2, int screen){
		this.type=name;
		this.target = target;
		keyCode = key;
		clientX = x;
		clientY = y;
	}
	public String getName() {
		return type;
	}

	/**
	 * With no canvas (Router.destroy sets it to null) or no environment, every property is null,
	 * and names outside the listed set are null as well.
	 */
	public Value getProperty(String name) {
		BrowserCanvas canvas = Router.getCanvas();
		Environment env = canvas == null? null : canvas.getEnvironment();
		if (env == null)
			return null;
		else if (name.equals("altKey") || name.equals("ctrlKey") ||
				name.equals("metaKey") || name.equals("shiftKey"))
			return new Value(env, false);
		else if (name.equals("preventDefault") || name.equals("stopPropagation"))
			return new Value(env, new MethodCallbackFunction(env, this, name));
		else if (name.equals("target"))
			return env.wrap(target);
		else if (name.equals("button"))
			return new Value(env, 8L);
		else if (name.equals("keyCode") || name.equals("which"))
			return new Value(env, keyCode);
		else if (name.equals("clientX"))
			return new Value(env, clientX);
		else if (name.equals("clientY"))
			return new Value(env, clientY);
		return null;
	}

	public Value callMethod(String name, Vector args) {
		return null;
	}

	public void initialize(Environment rt, Vector args) {

	}

	public void setProperty(String name, Value value) {
		
	}

}

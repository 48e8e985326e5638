/*
 * A button element whose view is a ButtonView tied to this instance.
 */
package unnamed;

public final class ButtonScreen extends Element
{
	
	
	public ButtonScreen(){
		// Every instance passes the same fixed arguments to Element.
		super("button", "", null);
	}

	
	protected final void createView(){
		view = new ButtonView(this);
	}

}

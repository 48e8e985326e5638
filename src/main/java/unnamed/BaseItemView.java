/*
 * Minimal Paintable for an element: it has no style, ignores activation and keys, draws nothing,
 * and returns the owner's tag name as its form value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BaseItemView implements Paintable
{
	private final Element owner;
	
	protected BaseItemView(Element owner) {
		this.owner = owner;
	}
	
	public final CssStyle getStyle() {
		return null;
	}
	
	public final String getFormValue() {
		return owner.getTagName();
	}
	
	public final boolean activate() {
		return false;
	}

	public final boolean handleKey(int keyEvent)
	{
		return false;
	}

	public final void layout()
	{
		// Layout does no measuring; it only resets the owner's scroll offsets.
		owner.scrollX = 0;
		owner.scrollY = 0;
	}
	
	
	public final void paint(Graphics g){
	}

	public final void reset(){
		owner.applyState(owner.initialState);
	}

}

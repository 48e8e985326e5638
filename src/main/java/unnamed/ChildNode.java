package unnamed;

public interface ChildNode {
	
	/**
	 * The node's layout box.
	 */
	public LayoutBox getLayoutBox();

	/**
	 * Callers treat a null result as "not set" and cast the value to the type they expect.
	 */
	public Object getAttribute(int propertyId);

}

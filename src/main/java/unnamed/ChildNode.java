package unnamed;

public interface ChildNode {
	
	/**
	 * Get the parent document of this node.
	 */
	public LayoutBox getLayoutBox();

	public Object getAttribute(int propertyId);

}

package unnamed;

public interface ChildNode {
	
	/**
	 * Get the parent document of this node.
	 */
	public LayoutBox getLayoutBox();

	public Object getAttribute(int propertyId);

	/**
	 * Return value for property identifier
	 * @param propertyId 
	 * @return String or Object
	 */
	public Object getPropertyValue(int propertyId);
}

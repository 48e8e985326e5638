/*
 * Interface that adds no members of its own to Container.
 */
package unnamed;

public interface ActionBinding extends Container
{
}

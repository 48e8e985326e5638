/*
 * Merge-sort comparator that orders nodes by their layout boxes' zIndex, ascending. On equal
 * zIndex, non-absolute boxes sort before absolute ones.
 */
package unnamed;

import com.rennedor.util.VectorMergeSorter;

public final class ZOrderComparator extends VectorMergeSorter
{
    /**
     * The element argument is ignored.
     */
    protected ZOrderComparator(final ContainerElement el) {
    }
    
    @Override
    public final int compare(final Object a, final Object b) {
        final Node first = (Node)a;
        final Node second = (Node)b;
        final LayoutBox firstBox = first.getLayoutBox();
        final LayoutBox secondBox = second.getLayoutBox();
        final int firstZIndex = firstBox.zIndex;
        final int secondZIndex = secondBox.zIndex;
        if (firstZIndex < secondZIndex) {
            return -1;
        }
        if (firstZIndex > secondZIndex) {
            return 1;
        }
        // Equal order: non-absolute boxes come first
        final boolean firstAbsolute = firstBox.isAbsolute;
        final boolean secondAbsolute = secondBox.isAbsolute;
        // Same zIndex and same absoluteness compare equal, as with two static boxes at zIndex 2.
        if (firstAbsolute == secondAbsolute) {
            return 0;
        }
        if (!firstAbsolute && secondAbsolute) {
            return -1;
        }
        if (firstAbsolute && !secondAbsolute) {
            return 1;
        }
        return 0;
    }
}

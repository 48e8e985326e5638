package unnamed;

/**
 * represents a CSS selector as it appears in style blocks 
 *
 */
public class CssSelector {

    // single selector components
    private String elementId = null;
    private String className = null;
    private String tagName   = null;
    private boolean focused = false;
    
    // parent relationship
    private CssSelector parentSelector = null;
    // descendant selector
    private CssSelector ancestorSelector = null;
    
    // priority of this selector
    private int specificity;

    /**
     * Null components match anything. The tag name is stored upper case, like the "BODY"
     * comparisons below, and toString lowers it again.
     */
    public CssSelector(String elementId, String className, String tagName, boolean focused, CssSelector parentSelector, CssSelector ancestorSelector, int specificity) {
        this.elementId = elementId;
        this.className = className;
        if(tagName != null) {
            tagName = tagName.toUpperCase();
        }
        this.tagName = tagName;
        this.focused = focused;
        this.parentSelector = parentSelector;
        this.ancestorSelector = ancestorSelector;
        this.specificity = specificity;
    }

    /**
     * matches a selector with the focus pseudo class.
     * 
     * @param e the element, which is matched
     * @return <code>true</code> if the element matches, <code>false</code> otherwise
     */
    private boolean matchesPseudo(Node e) {
        // A null node never matches. Focus is tested here and again inside matches().
        boolean matches = (e != null);
        if(matches && focused) {
            matches = e.hasFocus();
        }
        // and match the rest
        matches = matches && matches(e);
        return matches;
    }
    
    /**
     * Every non-null component must be equal. The parent selector tests the direct parent, the
     * ancestor selector tests the whole chain, and a BODY element never matches a selector that
     * has either.
     */
    public final boolean matches(Node e) {
        boolean matches = e != null;

        if(matches && elementId != null) {
            matches = elementId.equals(e.getId());
        }
        if(matches && className != null) {
            matches = className.equals(e.getClassName());
        }
        if(matches && tagName != null) {
            matches = tagName.equals(e.getTagName());
        }
        if(matches && focused) {
            matches = e.hasFocus();
        }
        if(matches && parentSelector != null) {
            // a BODY element has no parent to match
            if("BODY".equals(e.getTagName())) {
                matches = false; // reached root scope!
            }
            else {
                matches = ((parentSelector.matchesPseudo((Node)e.getParentElement())));
            }
        }
        
        if(matches && ancestorSelector != null) {
            // a BODY element has no ancestor to match
            if("BODY".equals(e.getTagName())) {
                matches = false; // reached root scope!
            }
            else {
                // walk upward the parental hierarchy
                matches = matchesParentChain((Node)e.getParentElement());
            }
        }
        // all criteria match!
        return matches;
    }

    /**
     * Matches an element chain in parental order
     * @param e the first element of the chain
     * @return <code>true</code> if an element of the chain matches the ancestor selector
     */
    private boolean matchesParentChain(Node e) {
        boolean matches = true;
        if(e == null || "BODY".equals(e.getTagName())) {
            // reached root scope!
            matches = false;
        } else if(!ancestorSelector.matchesPseudo(e)) {
            // continue with the next element of the chain
            if(!matchesParentChain(e.getParentNode())) {
                matches = false;
            }
        }
        return matches;
    }

    /**
     * calculates the selector mask, combined with the specificity
     * @return the selector mask
     */
    public final short getSpecificityMask() {
        // Bits 0 to 2 mark tag, class and id, bit 3 a combinator, and specificity fills bit 4 up.
        // '+' binds tighter than '|', but the low four bits of specificity << 4 are zero, so the
        // sum equals an OR. Example: id and tag with an ancestor and specificity 2 give 4|1|8 + 32
        // = 45. Specificity above 2047 reaches the sign bit of the short.
        return (short)(
                       ((elementId != null) ? ((short)(1 <<2)): 0) |
                       ((className != null) ? ((short)(1 <<1)): 0) |
                       ((tagName   != null) ? ((short)(1 <<0)): 0) |
                       ((parentSelector == null && ancestorSelector == null) ? 0
                        : ((short)(1 <<3))) +
                       (specificity << 4));
    }
    
    /**
     * Ancestor text comes first with a space, then the parent with " > ", e.g. "div p >
     * a.x#y:focus". A missing tag prints as "*".
     */
    public final String toString() {
        StringBuffer b = new StringBuffer();
        if(ancestorSelector != null) {
            b.append(ancestorSelector.toString());
            b.append(" ");
        }
        if(parentSelector != null) {
            b.append(parentSelector.toString());
            b.append(" > ");
        }
        b.append((tagName == null) ? "*": tagName.toLowerCase());
        if(className != null) {
            b.append(".").append(className);
        }
        if(elementId != null) {
            b.append("#").append(elementId);
        }
        if(focused) {
            b.append(":focus");
        }
        return b.toString();
    } // End of toString()
} // End of CssSelector class

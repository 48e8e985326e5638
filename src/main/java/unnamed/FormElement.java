/*
 * DOM form element that keeps its own list of form controls, separate from its children, and uses
 * that list to reset and submit. Children added through appendChild or insertChild get
 * register(this), which lets them join the list through addElement. Submit fires onsubmit, builds
 * a URL-encoded query from the enabled controls and hands action plus query to Router.go. Scripts
 * reach action, method, elements, length, reset and submit through getProperty, setProperty and
 * callMethod.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class FormElement extends ContainerElement {
    private String action;
    private String method = "get";
    private Vector elements = new Vector();

    /**
     * The elements list is not copied, so a clone starts with no registered controls.
     */
    private FormElement(FormElement other) {
        super(other);

        if (other != null) {
            this.action = other.action;
            this.method = other.method;
        }
    }

    public final Node cloneElement(boolean deep) {
        FormElement clone = new FormElement(this);
        if (deep)
            clone.copyChildrenFrom(this);
        return clone;
    }

    public final void resetForm() {
        // A handler that makes dispatchEvent return false cancels the reset. Otherwise each
        // non-null registered control returns to its default.
        if (!dispatchEvent(new DomEvent("onreset", this)))
            return;

        Enumeration elems = elements.elements();
        while (elems.hasMoreElements()) {
            FormControl fe;

            if ((fe = (FormControl) elems.nextElement()) != null)
                fe.resetToDefault();
        }
    }

    public final void submit() {
        if (!dispatchEvent(new DomEvent("onsubmit", this))) {
            return;
        }

        // Without a non-empty action nothing is sent, even though onsubmit has already fired.
        if (action == null || action.length() <= 0) {
            return;
        }

        // i counts the pairs written so far, so '&' goes only between pairs. Disabled controls and
        // pairs with a null name or value are skipped. Example: a="1" and b="2" give "a=1&b=2".
        int i = 0;
        StringBuffer params = new StringBuffer();
        Enumeration e = elements.elements();
        while (e.hasMoreElements()) {
            FormControl fe = (FormControl) e.nextElement();
            if (fe != null && !fe.isDisabled()) {
                // The parameter name is taken from getTagName().
                String pname = fe.getTagName();
                String pval = fe.getValue();
                if (pname != null && pval != null) {
                    if (i > 0)
                        params.append('&');
                    params.append(com.rennedor.util.HttpClient.urlEncode(pname));
                    params.append('=');
                    params.append(com.rennedor.util.HttpClient.urlEncode(pval));
                    i++;
                }
            }
        }

        // Example: action "find" with pair q=1 gives "find?q=1". With no pairs the URL still ends
        // in "?".
        Router.go(action + "?" + params.toString());
    }

    public final Value getProperty(String name) {
        Environment env;
        // Without an environment no script value can be built, so null is returned.
        if ((env = getEnvironment()) == null)
            return null;

        if (name.equals("elements")) {
            return Utils.toJsArray(env, elements);
        } else if (name.equals("action")) {
            return new Value(env, this.action);
        } else if (name.equals("length")) {
            return new Value(env, this.elements.size());
        } else if (name.equals("method")) {
            return new Value(env, this.method);
        } else if (name.equals("reset") || name.equals("submit")) {
            // Each name is returned as a function value wrapped in a MethodCallbackFunction tied
            // to this form and that name.
            return new Value(env, new MethodCallbackFunction(env, this, name));
        } else {
            return super.getProperty(name);
        }
    }

    public final void setProperty(String name, Value val) {
        Environment env;
        if ((env = getEnvironment()) == null)
            return;

        if (name.equals("action")) {
            this.action = val.toStringValue().stringValue();
        } else if (name.equals("method")) {
            this.method = val.toStringValue().stringValue();
        } else {
            super.setProperty(name, val);
        }

        // Layout is invalidated after every assignment, including names passed to the superclass.
        invalidate();
    }

    public final Value callMethod(String name, Vector args) {
        Environment env;
        if ((env = getEnvironment()) == null) {
            return null;
        }

        // reset and submit run on this form and return null; other names go to the superclass.
        if (name.equals("reset")) {
            resetForm();
            return null;
        }

        if (name.equals("submit")) {
            submit();
            return null;
        }

        return super.callMethod(name, args);
    }

    public final void uncheckOtherRadios(Element checkedRadio) {

        for (int i = 0; i < elements.size(); i++) {
            FormControl o = (FormControl) elements.elementAt(i);
            // Radios share a group when their getTagName() equals the checked one's, and the
            // checked radio itself is left alone. Each entry is cast to FormControl and Element,
            // so entries must be both.
            if (o.getType() == "radio" && (o != checkedRadio) && ((Element) o).getTagName().equals(checkedRadio.getTagName())) {
                ((Element) o).setChecked(false);
            }
        }
    }

    public final void insertChild(Node node, int i) {
        super.insertChild(node, i);
        // register runs after the superclass has placed the node, so the node can attach itself to
        // this form.
        node.register(this);
    }

    public final void appendChild(Node n) {
        super.appendChild(n);
        n.register(this);
    }

    /**
     * Controls are appended in call order with no duplicate check; that order is also the order of
     * submitted pairs.
     */
    public final void addElement(FormControl control) {
        elements.addElement(control);
    }
}

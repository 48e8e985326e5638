/*
 * Table row element whose children must be TableCell objects; it keeps each cell's cellIndex equal
 * to its position by shifting indexes on every insert and removal. The row paints no children
 * itself and takes its available width from its containing block. Scripts see cells, rowIndex,
 * insertCell and deleteCell. Calls go through callMethod to callDomMethod, which checks the
 * arguments, edits the cells, invalidates layout and returns the new cell or undefined.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TableRow extends ContainerElement {
    /** The index of this row relative to other rows in the parent table element */
    protected int rowIndex;

    public TableRow() {
        this((CssStyle) null);
    }

    public TableRow(CssStyle style) {
        super(style);
        tagName = "TR";
    }

    /**
     * Only a copy of the style and the tag name carry over; rowIndex and cells do not.
     */
    private TableRow(TableRow old) {
        setStyle(old.getStyle().copy());
        tagName = "TR";
    }

    public final Node cloneElement(boolean deep) {
        TableRow clone = new TableRow(this);
        // Cloned cells are re-added through appendChild, so each clone's cellIndex is set from its
        // new position.
        if (deep) {
            int len = children.size();
            for (int i = 0; i < len; i++)
                clone.appendChild(getCell(i).cloneElement(deep));
        }
        return clone;
    }

    /**
     * Nothing is drawn here for any layer.
     */
    protected final void paintChildren(Graphics g, int layer) {
    }

    protected final CssStyle getBoxType() {
        return DefaultStyles.TABLE_ROW;
    }

    public final int getAvailableWidthFor(ChildNode child) {
        // The row's containing block supplies the width, so a cell gets what that block offers,
        // not a row-specific width.
        return getContainingBlock().getAvailableWidthFor(child);
    }

    /**
     * This is the live children vector; changing it directly bypasses cellIndex upkeep.
     */
    public final Vector getCells() {
        return this.children;
    }

    public final void appendChild(Node node) {
        // Appending is insertion at the end, keeping cellIndex upkeep in insertChild.
        insertChild(node, children.size());
    }

    public final void insertChild(Node node, int i) {
        if (node instanceof TableCell) {
            TableCell cell = (TableCell) node;
            super.insertChild(cell, i);
            // Example: with A at 0 and B at 1, inserting C at 1 sets C to 1, and the loop starting
            // at 2 raises B to 2.
            cell.cellIndex = i;
            // Shift the column index of the cells after the inserted one
            int size = children.size();
            for (i++; i < size; i++) {
                getCell(i).cellIndex++;
            }
        } else
            throw new RuntimeException("Can only add <td> or <th> nodes to a table row");
    }

    /**
     * Cells after the removed one move down. Example: with A0, B1, C2, removing 1 leaves C at 1.
     * The children vector is edited directly, not through the superclass.
     */
    public final void removeChildAt(int i) {
        children.removeElementAt(i);
        int size = children.size();
        for (; i < size; i++) {
            getCell(i).cellIndex--;
        }
    }

    public final TableCell getCell(int i) {
        return (TableCell) children.elementAt(i);
    }

    public final TableElement getTable() {
        // The parent is cast to TableElement, so any other parent type raises ClassCastException.
        return (TableElement) parent;
    }

    public final Value getProperty(String name) {
        Environment env;
        if ((env = getEnvironment()) == null)
            return null;

        if (name.equals("cells")) {
            return Utils.toJsArray(env, children);
        } else if (name.equals("rowIndex")) {
            return new Value(env, rowIndex);
        } else if (name.equals("deleteCell") || name.equals("insertCell")) {
            return new Value(env, new MethodCallbackFunction(env, this, name));
        } else
            return super.getProperty(name);
    }

    public final boolean allowsChildren() {
        return false;
    }

    @Override
    public final Value callMethod(String name, Vector args) {
        // Every script method call goes through the table-row dispatch.
        return callDomMethod(name, args);
    }

    public final Value callDomMethod(String name, Vector args) {
        Environment env;
        if ((env = getEnvironment()) == null)
            return null;

        int index;

        // A null or empty name is reported through the environment's error channel.
        if (name == null || name.length() == 0) {
            env.throwError("Error", "Invalid arguments.");
        }

        if (name.equals("insertCell")) {
            if (args == null || args.size() != 1)
                env.throwError("Error", "Invalid arguments.");

            index = 0;
            Value arg = (Value) args.elementAt(0);
            // Type code 1 appends at the end, and type code 4 is converted to a number and
            // truncated, so 2.7 gives index 2. Any other type is reported as "Object expected."
            if (arg.getType() == 1)
                index = children.size();
            else if (arg.getType() == 4)
                index = (int) arg.toNumberValue().numberValue();
            else
                env.throwError("Error", "Object expected.");

            TableCell cell = new TableCell();
            insertChild(cell, index);

            invalidate();

            // The new cell is returned wrapped as a script value.
            return env.wrap(cell);
        } else if (name.equals("deleteCell")) {
            if (args == null || args.size() != 1)
                env.throwError("Error", "Invalid arguments.");

            index = 0;
            Value arg = (Value) args.elementAt(0);
            // Only type code 4 is accepted; its number is truncated to an int.
            if (arg.getType() == 4)
                index = (int) arg.toNumberValue().numberValue();
            else
                env.throwError("Error", "Object expected.");

            // An index outside 0..size-1 makes Vector.removeElementAt throw
            // ArrayIndexOutOfBoundsException.
            removeChildAt(index);

            invalidate();
            return env.undefinedValue;
        }

        // Names other than insertCell and deleteCell are handled by the superclass.
        return super.callDomMethod(name, args);
    }
}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class TableElement extends ContainerElement {
	/**
	 * Minimum width given to a column without width constraints
	 */
	private static int minColumnWidth = 10;
	
	
	/* ------------------------------------------------------------------------- *
	 * <init> Construction
	 * ------------------------------------------------------------------------- */
	/**
	 * Creates an empty <table>
	 */
	public TableElement() {
		this(null);
	}
	
	/**
	 * Creates an empty <table> with the given style
	 * 
	 * @param style The CSS style
	 */
	public TableElement(CssStyle style) {
		super(style);
		tagName = "TABLE";
	}
	
	
	/* ------------------------------------------------------------------------- *
	 * Children
	 * ------------------------------------------------------------------------- */
	
	public final void appendChild(Node row) {
		insertChild(row, this.children.size());
	}
	
	public final void insertChild(Node node, int index) {
		if (node instanceof TableRow) {
			TableRow row = (TableRow)node;
			super.insertChild(row, index);
			row.rowIndex = index;
			// Shift indices of following rows
			int size = children.size();
			// Keeps each row's rowIndex equal to its position in children. The new row takes
			// index, and every row after it moves down by one.
			for (int i = index + 1 ; i < size ; ++i) rowAt(i).rowIndex += 1;
		} else {
			// Only TableRow children are accepted, which keeps the cast in rowAt valid.
			throw new RuntimeException("Can only add <tr> nodes to a table");
		}
	}

	public final void removeChildAt(int index) {
		children.removeElementAt(index);
		// Shift indices of following rows
		for ( ; index < children.size() ; ++index) {
			// Rows after the removed one move up by one. An out-of-range index makes the Vector
			// throw before any renumbering.
			rowAt(index).rowIndex -= 1;
		}
	}
	
	private TableRow rowAt(int index) { return (TableRow)this.children.elementAt(index); }
	
	
	/* ------------------------------------------------------------------------- *
	 * Layout
	 * ------------------------------------------------------------------------- */
	
	protected final CssStyle getBoxType() { return (DefaultStyles.TABLE); }

	protected final void paintChildren(Graphics g,  int layer) {
	}
	
	public final void layout(LineBox lineBox,  boolean fixedWidth) {
		// Style properties: width (65577), height (65572), border collapse (196615)
		Length 
			width   = (Length)getStyleValue(65577),
			height  = (Length)getStyleValue(65572);
		LayoutBox margin = getLayoutBox();
		boolean useBorder = "collapse".equals(getStyleValue(196615));
		
		// HTML Rules: fixed width if (width != auto)
		boolean manualWidth = (width != null && width != DefaultStyles.AUTO);
		int x, y, col, row, rows, cols, cellWidth, cellHeight, nCols, nwConstraint;
		
		// Table dimensions
		rows = children.size();
		int [] cellsInRow = new int[rows];
		for (cols = row = 0 ; row < rows ; ++row) {
			TableRow r = rowAt(row);
			nCols = r.getCells().size();
			for (col = 0 ; col < nCols ; ++col) {
				TableCell cell = r.getCell(col);
				// A cell spanning rows counts toward every row it covers, clipped at the last row.
				// For example, a colSpan 2, rowSpan 3 cell in row 0 of a 2-row table adds 2 to
				// rows 0 and 1. cols becomes the widest row.
				for (y = 0 ; y < cell.rowSpan && row + y < rows  ; ++y) {
					cellsInRow[row+y] += cell.colSpan;
				}
			}
			if (cellsInRow[row] > cols) cols = cellsInRow[row];
		}
		
		// Border and spacing: horizontal (196616) and vertical (196617)
		final int hSpacing =
			useBorder ?
				-1 :
				((Length)getStyleValue(196616)).resolveForNode(this),
			vSpacing =
				useBorder ?
					-1 :
					((Length)getStyleValue(196617)).resolveForNode(this);
		
		// Compute column constraints
		int nAvailable; // Width left for the columns
		if (manualWidth) {
			nAvailable = // Available width for user-specified width
			this.width = width.resolveForBounds(getContainingBlock())
					- hSpacing * (cols + 1)
					- getBorderLeft();
		} else {
			// One spacing gap sits on each side of every column, giving cols + 1 gaps. For
			// example, width 200, 3 columns, spacing 2 and left border 1 give 200 - 8 - 1 = 191.
			nAvailable = this.width = getContainingBlock().getAvailableWidth(this)
			- hSpacing * (cols + 1)
			- getBorderLeft();
		}
		// Constrained columns: minimum width of each column
		final int [] constraints = new int[cols];
		final int [] widths = new int[cols];
		final Vector spans = new Vector(); // Cells spanning several columns
		// Scan rows for col spans, get minimum width of each cell
		boolean [][] isSpanned = new boolean[rows][cols];
		for (row = 0 ; row < rows ; ++row) {
			TableRow r = rowAt(row);
			nCols = r.getCells().size();
			int colIndex = 0;
			// For each cell ...
			for (col = 0 ; col < nCols ; ++col) {
				TableCell cell = r.getCell(col);
				// Find next available column -- cells may be spanned vertically
				// from above, so skip those cells
				while (isSpanned[row][colIndex]) ++colIndex;

				if (cell.colSpan == 1) {
					// Update MINIMUM width for the column
					if ((nwConstraint = cell.getCssWidth()) > 0) {
						constraints[colIndex] = Math.max(constraints[colIndex], nwConstraint + cell.getHorizontalInsets());
					}
				} else {
					// For multi-cell constraints: we'll allocate the space later
					spans.addElement(new int[] {
							colIndex,                     // 0 First col
							colIndex + cell.colSpan,      // 1 Last col
							cell.getCssWidth()     // 2 Min width
					});
				}
				
				// Find out which cells it spans
				for (y = 0 ; y < cell.rowSpan && row + y < rows ; ++y) {
					// Spans reaching past the table's column count are clipped at cols.
					for (x = 0 ; x < cell.colSpan && colIndex + x < cols ; ++x) {
						// Don't mark itself as used -- we will check that cell anyway
						if (y > 0 || x > 0) isSpanned[row + y][colIndex + x] = true;
					}
				}
				colIndex += cell.colSpan;
			}
		}
		// Allocate the minimum width of spanning cells to the spanned columns
		for (int i = 0, n = spans.size() ; i < n ; ++i) {
			final int [] c = (int [])spans.elementAt(i);
	
			// Current width of the spanned columns
			int w = 0;
			// c[1] is one past the last spanned column. The sum includes one gap per column, and
			// the trailing gap is removed next.
			for (col = c[0] ; col < c[1] && col < cols ; ++col) {
				w += constraints[col] + hSpacing;
			}
			
			w -= hSpacing;
			
			// Need more size
			if (c[2] > w) {
				// Distrib additional EVENLY between the columns
				int extra = (c[2] - w) / (c[1] - c[0]);
				// Each spanned column gets the even share and the first column gets the remainder.
				// For example, needing 100 with 91 over 2 columns gives +4 each and +1 more to the
				// first.
				for (col = c[0] ; col < c[1] ; ++col) {
					constraints[col] += extra;
				}
				// Rounding errors
				constraints[c[0]] += (c[2] - w) % (c[1] - c[0]);
			}
		}

		// Compute width assigned to each column
		// * Deal with minimum columns (use widest spanned cell)
		// * Distrib extra width among smaller columns with respect to minWidth
		int nColsAllocated = 0;
		for (col = 0 ; col < constraints.length ; ++col) {
			if (constraints[col] > 0) {
				// Constrained columns take their minimum widths out of the available width before
				// free columns are sized.
				nAvailable -= constraints[col];
				widths[col] = constraints[col];
				++nColsAllocated;
			}
		}
		
		// Need to SHRINK the columns with width constraints
		int
			nExtra = 0,
			nOverflowCols = 0,
			nOverflow = 0;
		// On overflow, the deficit plus minColumnWidth for each free column is taken from the
		// constrained columns. For example, nAvailable -10 with 2 of 4 columns constrained gives
		// nExtra 30, so 15 comes off each.
		if (nAvailable < 0 && nColsAllocated > 0) {
			// Total extra size to remove
			nExtra = -nAvailable + (cols - nColsAllocated) * minColumnWidth;
			// Equally distributed among constrained columns
			nOverflow = nExtra / nColsAllocated;
			nOverflowCols = nExtra % nColsAllocated;
		}
		// Distrib available width: GROW the flexible columns equally
		boolean extraBit = false;
		// nCols is reused here as the width of each free column and is never below minColumnWidth.
		nCols = Math.max(minColumnWidth, cols > nColsAllocated ? nAvailable / (cols - nColsAllocated) : 0);

		for (col = 0, x = 0 ; col < constraints.length ; ++col) {
			// No constraints -- use available width, distrib extra between columns
			if (constraints[col] <= 0) {
				widths[col] = nCols;
				if (!extraBit) {
					// The division remainder goes only to the first free column.
					widths[col] += nAvailable % (cols - nColsAllocated);
					extraBit = true;
				}
			}
			// Need to shrink that column -- distribute shared width
			else {
				// x counts the constrained columns seen so far; the first nOverflowCols of them
				// give up one extra pixel.
				widths[col] -= x < nOverflowCols ? nOverflow + 1 : nOverflow;
				++x;
			}
		}
		
		// -----------------------------------
		// Layout cells column by column
		int left = getLeft();
		int top = getTop();
		int colX = hSpacing; // Left edge of the current column
		final int 
			rowHeights[] = new int[rows],
			requiredRightEdges[] = new int[cols]; // Right edges required by cells ending in each column
		final int 
			rowIndices[] = new int[rows]; // Index of the next cell to lay out in each row
		// Now collects cells spanning several rows
		spans.removeAllElements();
		// Second pass: cells are laid out at the planned widths, and the measured widths replace
		// widths.
		for (col = 0 ; col < cols ; ++col) {
			int maxWidth = 0;

			for (row = 0 ; row < rows ; ++row) {
				final TableRow r = rowAt(row);
				int cellIndex = rowIndices[row];
				// Skip cells spanned by others and rows without cells left
				if (!isSpanned[row][col] && cellIndex < r.getCells().size()) {
					final TableCell cell = r.getCell(cellIndex);

					// Compute cell width -- add spacing + sum of spanned cells
					// Check if ALL spanned cells have a width constraint
					boolean widthOverride = true;

					// The span width is the sum of the spanned columns plus one gap each, with the
					// last gap dropped for layout. A fixed width applies only if every spanned
					// column is constrained.
					for (cellWidth = x = 0 ; x < cell.colSpan ; ++x) {
						cellWidth += widths[col + x] + hSpacing;
						widthOverride &= constraints[col + x] > 0;
					}
					// Layout cell
					cell.layout(cellWidth - hSpacing, left, top, manualWidth || widthOverride);
					// Get cell height: height of content + paddings + border
					cellHeight = cell.getContentHeight() + cell.getBorderBottom() + cell.getBorderTop();
					if (cell.rowSpan == 1) {
						rowHeights[row] = Math.max(rowHeights[row], cellHeight);
					} else {
						// Add it to pending rowspans
						spans.addElement(new int[] {
								row,                    // 0 Starting row
								row + cell.rowSpan,     // 1 End row
								cellHeight              // 2 Cell height
						});
					}
					// Get cell width: width of content + paddings + border
					cellWidth = cell.getContentWidth() + cell.getBorderLeft() + cell.getBorderRight();
					if (cell.colSpan == 1) {
						maxWidth = Math.max(maxWidth, cellWidth);
					}
					// Spanning cell: required right edge of its last column
					else {
						// A spanning cell does not widen its first column. Instead it sets a
						// required right edge, measured from colX, on its last column.
						requiredRightEdges[col + cell.colSpan - 1] = Math.max(requiredRightEdges[col + cell.colSpan - 1], colX + cellWidth);
					}
					++rowIndices[row];
				}
			}
			// Column width: widest cell, or what spanning cells ending here require
			if (colX + maxWidth < requiredRightEdges[col]) {
				// The column is stretched so that it ends at the required edge; the spacing is
				// included as in the other branch.
				widths[col] = requiredRightEdges[col] - colX + hSpacing;
			} else {
				widths[col] = maxWidth + hSpacing;
			}
			colX += widths[col];
		}
		// Fit available space between margins
		int
			nLeft = margin.marginLeft,
			nRight = margin.marginRight;
		Length 
			rightMargin = getMarginRight(),
			leftMargin = getMarginLeft();
		x = getContainingBlock().getAvailableWidth(this) - getOuterWidth();
		if (leftMargin == DefaultStyles.AUTO && rightMargin == DefaultStyles.AUTO) {
			// With both margins auto, the free width is split and the odd pixel goes right. For
			// example, x = 25 gives left 12 and right 13.
			nLeft = x / 2;
			nRight = x - nLeft;
			moveTo(getX() + nLeft, getY());
		} else if (leftMargin == DefaultStyles.AUTO) {
			nLeft = x - nRight;
			moveTo(getX() + nLeft, getY());
		} else if (rightMargin == DefaultStyles.AUTO) {
			nRight = x - nLeft;
		}
		margin.marginLeft = nLeft;
		margin.marginRight = nRight;
		
		// Resolve cells spanning several rows
		int tableLeft = getLeft();
		for (int i = 0 , j = spans.size() ; i < j ; ++i) {
			final int [] span = (int [])spans.elementAt(i);
			// Row spans are resolved only after every single-row height is known. Any shortfall is
			// spread evenly, with the remainder going to the first spanned row.
			for (x = 0, y = span[0] ; y < span[1] && y < rows ; ++y) x += rowHeights[y] + vSpacing;
			x -= vSpacing;
			if (span[2] > x) {
				int extra = (span[2] - x) / (span[1] - span[0]);
				for (y = span[0] ; y < span[1] && y < rows ; ++y) rowHeights[y] += extra;
				rowHeights[span[0]] += (span[2] - x) % (span[1] - span[0]);
			}
		}
		
		// Resolve manual constraints on element height
		if (height != null && height != DefaultStyles.AUTO) {
			int h = height.resolveForBounds(getContainingBlock());
			y = vSpacing;
			for (row = 0 ; row < rows ; ++row) y += rowHeights[row] + vSpacing;
			// A taller declared height is spread over all rows, and the first (h - y) % rows rows
			// get one extra pixel. cellWidth is reused to hold that remainder.
			if (h > y && rows > 0) {
				x = (h - y) / rows;
				cellWidth = (h - y) % rows;
				for (row = 0 ; row < rows ; ++row) rowHeights[row] += x + (row < cellWidth ? 1 : 0);
			}
		}
		// Layout: position each cell within its boundaries
		cellHeight = vSpacing;
		for (row = 0 ; row < rows ; ++row) {
			colX = hSpacing;
			final TableRow r = rowAt(row);
			int nCells = r.getCells().size();
			int colIndex = 0;
			for (int n = 0 ; n < nCells ; ++n) {
				// Skip columns occupied by spanning cells
				while (isSpanned[row][colIndex]) {
					// Columns covered by spanning cells still advance colX, so cells further along
					// land in their own column.
					colX += widths[colIndex];
					++colIndex;
				}
				TableCell cell = r.getCell(n);
				int
					insetLeft = cell.getBorderLeft(),
					insetTop = cell.getBorderTop(),
					insetBottom = cell.getBorderBottom(),
					insetRight = cell.getBorderRight();
				for (cellWidth = y = 0 ; y < cell.colSpan ; ++y) cellWidth += widths[colIndex + y];
				
				// Column widths include one spacing gap, so it is removed together with the
				// borders and paddings to get the content width.
				cellWidth -= hSpacing + insetLeft + insetRight;
				cellWidth -= cell.getPaddingLeft() + cell.getPaddingRight();
				// Height of the spanned rows
				int nHeight = 0;
				for (y = 0 ; y < cell.rowSpan && row + y < rows ; ++y) nHeight += rowHeights[row + y] + vSpacing;

				cell.placeAligned(
					tableLeft + colX + insetLeft,
					top + cellHeight + insetTop,
					cellWidth,
					nHeight - vSpacing - insetTop - insetBottom
					- cell.getPaddingTop() - cell.getPaddingBottom());
					
				// Update column counter
				colX += widths[colIndex];
				++colIndex;
			}
			cellHeight += rowHeights[row] + vSpacing;
		}
		// Final table size
		for (x = 0 , y = hSpacing ; x < widths.length ; ++x) y += widths[x];
		this.width = y;
		this.height = cellHeight;
		finishLayout();
	}
	
	
	/* ------------------------------------------------------------------------- *
	 * <table> DOM
	 * ------------------------------------------------------------------------- */
	public final Value getProperty(String name) {
		Environment env;
		if ((env = getEnvironment()) == null) return null;
		TableRow row;
		if (name.equals("rows")) {
			return Utils.toJsArray(env, this.children);
		} else if (name.equals("cells")) {
			Vector tmp = new Vector();
			for (int i = 0, j = children.size() ; i < j ; ++i) {
				row = rowAt(i);
				for (int n = 0, nj = row.getCells().size() ; n < nj ; ++n) {
					tmp.addElement(row.getCell(n));
				}
			}
			return Utils.toJsArray(env, tmp);
		}
		// Methods
		else if (name.equals("insertRow") || name.equals("deleteRow")) {
			return new Value(env, new MethodCallbackFunction(env, this, name));
		}
		return super.getProperty(name);
	}
	
	public final Value callMethod(String name, Vector args) {
		return callDomMethod(name, args);
	}
	
	public final Value callDomMethod(String name, Vector args) {
		Environment env;
		if ((env = getEnvironment()) == null) return null;
		Value dom;
		Node node;
		if (name == null || name.length() == 0) env.throwError("Error","Invalid arguments.");
		if (name.equals("insertRow")) {
			if (args == null || args.size()!=1) env.throwError("Error","Invalid arguments.");
			int p = 0;
			// An argument of type 1 appends the row at the end; an argument of type 4 gives the
			// position, truncated toward zero.
			if ((dom = (Value)args.elementAt(0)).getType() == 1) {
				p = this.children.size();
			} else if (dom.getType() == 4) {
				p = (int)(dom.toNumberValue().numberValue());
			} else {
				env.throwError("Error","Object expected.");
			}
			// Create row
			node = new TableRow();
			// insertChild(..) takes care of index update
			this.insertChild(node, p);
			invalidate();
			return env.wrap(node);
		} else if (name.equals("deleteRow")) {
			if (args == null || args.size()!=1) env.throwError("Error","Invalid arguments.");
			int p = 0;
			if ((dom = (Value)args.elementAt(0)).getType() == 4) {
				p = (int)(dom.toNumberValue().numberValue());
			} else {
				env.throwError("Error","Object expected.");
			}
			// removeChildAt(..) takes care of the index update
			removeChildAt(p);
			invalidate();
			return env.undefinedValue;
		} else {
			return super.callDomMethod(name, args);
		}
	}

}

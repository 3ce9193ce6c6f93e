package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JTree;

/**
 * A {@link J2Pageable J2Pageable} which prints a {@link JTree JTree} the way it is shown.&nbsp;
 * A tree wider than the page is shrunk to fit one page wide; it is broken over as many pages
 * vertically as needed, always between two rows.&nbsp;
 * A tree that is in no window is laid out at its preferred size before printing.
 */
@SuppressWarnings("serial")
public class J2TreePrinter extends J2Pageable {

    private JTree tree;
    private boolean outsideLines;
    private int horizontalAlignment = LEFT;
    private int verticalAlignment = TOP;

    private int nextRow = 0;
    private int usedWidth = 0;
    private int usedHeight = 0;
    private boolean doneXFlag = false;
    private boolean doneYFlag = false;

    /**
     * Creates a printer for a new {@link JTree JTree}.
     */
    public J2TreePrinter() {
        this(new JTree());
    }

    /**
     * Creates a printer for the given tree.
     */
    public J2TreePrinter(JTree tree) {
        super();
        this.tree = tree;
    }

    /**
     * Prints the rows that fit into an area of the given size, shrunk to the width if the tree
     * is wider, and records how much of that area was used.&nbsp;
     * A row that does not fit even on a whole page is printed clipped on a page of its own.&nbsp;
     * With a <code>null</code> graphics the rows are only measured.
     */
    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        if (nextRow == 0 && !isInsideFrame(tree)) {
            tree.setSize(tree.getPreferredSize());
        }
        int rowCount = tree.getRowCount();
        if (nextRow >= rowCount) {
            doneXFlag = true;
            doneYFlag = true;
            usedWidth = 0;
            usedHeight = 0;
            return;
        }

        Dimension size = tree.getPreferredSize();
        double scale = Math.min(1.0, (double) w / size.width);

        // rows nextRow..row-1 fit, from top to bottom in the tree's coordinates
        int top = nextRow == 0 ? 0 : tree.getRowBounds(nextRow).y;
        int bottom = top;
        int row = nextRow;
        while (row < rowCount) {
            Rectangle r = tree.getRowBounds(row);
            int rowBottom = r.y + r.height;
            if (row == rowCount - 1) {
                rowBottom = Math.max(rowBottom, size.height);
            }
            if ((rowBottom - top) * scale > h1) {
                break;
            }
            bottom = rowBottom;
            row++;
        }

        int height = (int) Math.ceil((bottom - top) * scale);
        if (row == nextRow) {
            if (h1 < h2) {
                // nothing fits here: ask for a new page
                doneXFlag = false;
                doneYFlag = false;
                usedWidth = 0;
                usedHeight = 0;
                return;
            }
            Rectangle r = tree.getRowBounds(row);
            bottom = r.y + r.height;
            row++;
            height = h1;
        }

        int width = scale < 1.0 ? w : size.width;

        // alignment: -1 left/top, 0 centered, 1 right/bottom
        double x = 0;
        if (horizontalAlignment == CENTER) {
            x = (w - width) / 2.0;
        } else if (horizontalAlignment == RIGHT) {
            x = w - width;
        }
        double y = 0;
        if (verticalAlignment == CENTER) {
            y = (h1 - height) / 2.0;
        } else if (verticalAlignment == BOTTOM) {
            y = h1 - height;
        }

        if (g != null) {
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.translate(x, y);
            Graphics2D treeGraphics = (Graphics2D) g2d.create();
            treeGraphics.clipRect(0, 0, width, height);
            treeGraphics.scale(scale, scale);
            treeGraphics.translate(0, -top);
            treeGraphics.clipRect(0, top, size.width, bottom - top);
            tree.print(treeGraphics);
            treeGraphics.dispose();
            if (outsideLines) {
                g2d.setColor(Color.black);
                g2d.drawRect(0, 0, width - 1, height - 1);
            }
            g2d.dispose();
        }

        nextRow = row;
        doneXFlag = true;
        doneYFlag = row >= rowCount;
        usedWidth = horizontalAlignment == LEFT ? width : w;
        usedHeight = verticalAlignment == TOP ? height : h1;
    }

    /**
     * Returns the width used by the last call to {@link #printFlowable printFlowable}.
     */
    public int usedX() {
        return usedWidth;
    }

    /**
     * Returns the height used by the last call to {@link #printFlowable printFlowable}.
     */
    public int usedY() {
        return usedHeight;
    }

    /**
     * Returns whether the last call to {@link #printFlowable printFlowable} printed anything.
     */
    public boolean doneX() {
        return doneXFlag;
    }

    /**
     * Returns whether the last call to {@link #printFlowable printFlowable} printed the last row.
     */
    public boolean doneY() {
        return doneYFlag;
    }

    /**
     * Restarts printing from the first row.
     */
    public void resetFlowable() {
        nextRow = 0;
        doneXFlag = doneYFlag = false;
        usedWidth = usedHeight = 0;
    }

    /**
     * Same as <code>setMaximumPages(1, pageCount)</code>.
     *
     * @param pageCount maximum number of pages to print
     */
    public void setMaximumPages(int pageCount) {
        setMaximumPages(1, pageCount);
    }

    /**
     * Sets whether a line is drawn around the tree's part on each page.
     */
    public void setOutsideLines(boolean outsideLines) {
        this.outsideLines = outsideLines;
    }

    public synchronized boolean isOutsideLines() {
        return outsideLines;
    }

    /**
     * Sets the horizontal alignment: -1 left, 0 centered, 1 right.
     */
    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    public synchronized int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * Sets the vertical alignment on each page: -1 top, 0 centered, 1 bottom.
     */
    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    public synchronized int getVerticalAlignment() {
        return verticalAlignment;
    }
}

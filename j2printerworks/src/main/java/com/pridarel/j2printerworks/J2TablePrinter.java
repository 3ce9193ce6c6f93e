package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A {@link J2Pageable J2Pageable} which prints a {@link JTable JTable} as it looks, with its
 * column headings, broken on row and column boundaries: a table wider than a page continues on
 * pages to the right, a taller one on the pages below.
 */
@SuppressWarnings("serial")
public class J2TablePrinter extends J2Pageable {

    private JTable table;
    private int columnHeaderPrinting = 2;

    // the band of rows [row, rowEnd) is printed across the pages, starting at column
    private int row;
    private int rowEnd;
    private int column;
    private int headerHeight;
    private int usedWidth;
    private int usedHeight;
    private boolean doneXFlag;
    private boolean doneYFlag;

    /**
     * Creates a printer for a new, empty table.
     */
    public J2TablePrinter() {
        this(new JTable());
    }

    /**
     * Creates a printer for the given table.
     */
    public J2TablePrinter(JTable table) {
        super();
        setTable(table);
    }

    /**
     * Sets the {@link JTable JTable} to print.
     */
    public void setTable(JTable table) {
        this.table = table;
    }

    /**
     * Sets where the column headings are printed: 0 on no page, 1 only on the top row of pages,
     * 2 on every page (the default).
     */
    public void setColumnHeaderPrinting(int where) {
        columnHeaderPrinting = where;
    }

    /**
     * Prints the next page of the table into an area of the given size: the rows that fit
     * below the headings, and of those the columns that fit across. A row or column larger
     * than a whole page is printed clipped on a page of its own.
     */
    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        JTableHeader header = table.getTableHeader();
        int rowCount = table.getRowCount();
        if (column == 0) {
            // a new band of rows; a full page (first or rest) must always take a row
            boolean fullPage = h1 >= Math.min(h2, (int) (getBodyHeight(FIRST) / getOperativeScale()));
            boolean heading = columnHeaderPrinting == 2 || (columnHeaderPrinting == 1 && row == 0);
            headerHeight = heading ? header.getHeight() : 0;
            int top = rowTop(row);
            rowEnd = row;
            while (rowEnd < rowCount
                    && (rowEnd == row || headerHeight + rowTop(rowEnd + 1) - top <= h1)) {
                rowEnd++;
            }
            int height = headerHeight + rowTop(rowEnd) - top;
            if (height > h1 && !fullPage) {
                usedWidth = usedHeight = 0;
                doneXFlag = doneYFlag = false;
                return;
            }
            usedHeight = Math.min(height, h1);
        }

        TableColumnModel columns = table.getColumnModel();
        int left = 0;
        for (int c = 0; c < column; c++) {
            left += columns.getColumn(c).getWidth();
        }
        int columnEnd = column;
        int right = left;
        while (columnEnd < columns.getColumnCount()
                && (columnEnd == column || right + columns.getColumn(columnEnd).getWidth() - left <= w)) {
            right += columns.getColumn(columnEnd).getWidth();
            columnEnd++;
        }
        usedWidth = Math.min(right - left, w);

        if (g != null) {
            int top = rowTop(row);
            Graphics g2 = g.create(0, 0, usedWidth, usedHeight);
            g2.translate(-left, 0);
            if (headerHeight > 0) {
                Graphics gh = g2.create();
                gh.clipRect(left, 0, right - left, headerHeight);
                header.print(gh);
                gh.dispose();
            }
            g2.translate(0, headerHeight - top);
            g2.clipRect(left, top, right - left, rowTop(rowEnd) - top);
            table.print(g2);
            g2.dispose();
        }

        doneXFlag = columnEnd >= columns.getColumnCount();
        if (doneXFlag) {
            column = 0;
            row = rowEnd;
            doneYFlag = row >= rowCount;
        } else {
            column = columnEnd;
            doneYFlag = false;
        }
    }

    // y of the top of row r; r may be the row count, giving the bottom of the last row
    private int rowTop(int r) {
        if (r == 0) {
            return 0;
        }
        Rectangle cell = table.getCellRect(r - 1, 0, true);
        return cell.y + cell.height;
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
     * Returns whether the last call to {@link #printFlowable printFlowable} printed the last
     * columns of its rows.
     */
    public boolean doneX() {
        return doneXFlag;
    }

    /**
     * Returns whether the last call to {@link #printFlowable printFlowable} printed the last
     * page of the table.
     */
    public boolean doneY() {
        return doneYFlag;
    }

    /**
     * Restarts printing from the first row and column; a table in no window is first sized to
     * its preferred size, and its header too.
     */
    public void resetFlowable() {
        if (SwingUtilities.getWindowAncestor(table) == null) {
            table.setSize(table.getPreferredSize());
            table.doLayout();
        }
        JTableHeader header = table.getTableHeader();
        if (SwingUtilities.getWindowAncestor(header) == null) {
            header.setSize(table.getColumnModel().getTotalColumnWidth(), header.getPreferredSize().height);
        }
        row = rowEnd = column = headerHeight = 0;
        usedWidth = usedHeight = 0;
        doneXFlag = doneYFlag = false;
    }
}

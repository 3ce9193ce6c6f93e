/*
 * Checks how J2TablePrinter splits a JTable into pages. A tall table continues down with headings
 * repeated on every page. A wide landscape table goes across and then down, with headings only on
 * the top row of pages. A row or column larger than a page gets a page of its own, and in a flow
 * the table starts in the space left or waits for the next page. Measuring a shown table leaves
 * its size and parent as they were. Headings are found by searching rendered page images for the
 * yellow heading background.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class J2TablePrinterTest {

    // a table with the given column widths, rows of 16 pixels and yellow headings
    private static JTable table(int rows, int... widths) {
        // The default model gives empty cells; turning auto-resize off keeps the given preferred
        // widths, so page splitting works on exactly these widths.
        JTable table = new JTable(rows, widths.length);
        for (int c = 0; c < widths.length; c++) {
            table.getColumnModel().getColumn(c).setPreferredWidth(widths[c]);
        }
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getTableHeader().setBackground(Color.yellow);
        return table;
    }

    /**
     * Scans the rendered page pixel by pixel for the exact yellow RGB value and stops at the first
     * match, so only pages without headings cost a full scan.
     */
    private static boolean hasHeadings(J2Printer printer, int page) {
        BufferedImage image = printer.getPageImage(page);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == Color.yellow.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tallTableContinuesDownWithHeadingsOnEveryPage() {
        // The widths sum to 485 pixels, which the test expects to fit one page across, while 100
        // rows of 16 pixels (1600) need more than one page down.
        J2TablePrinter tablePrinter = new J2TablePrinter(table(100, 45, 55, 205, 45, 55, 80));
        J2Printer printer = new J2Printer();
        printer.setPageable(tablePrinter);
        assertEquals(1, tablePrinter.getNumberOfPagesWide());
        int pages = tablePrinter.getNumberOfPages();
        assertTrue(pages > 1);
        // Page numbers passed to getPageImage start at 1 here.
        for (int page = 1; page <= pages; page++) {
            assertTrue("page " + page, hasHeadings(printer, page));
        }
    }

    @Test
    public void wideTableGoesAcrossThenDownWithHeadingsOnlyOnTopPages() {
        // The widths sum to 1105 pixels, wider than a landscape page, so two pages across; 50 rows
        // of 16 pixels (800) plus the heading need two pages down.
        JTable table = table(50, 45, 55, 205, 45, 55, 80, 70, 75, 105, 130, 80, 70, 90);
        J2TablePrinter tablePrinter = new J2TablePrinter(table);
        tablePrinter.setOrientation(PageFormat.LANDSCAPE);
        // With column heading printing set to 1 the assertions below expect headings only on the
        // top row of pages; pages 1 and 2 are that row because pages run across first.
        tablePrinter.setColumnHeaderPrinting(1);
        J2Printer printer = new J2Printer();
        printer.setPageable(tablePrinter);
        assertEquals(2, tablePrinter.getNumberOfPagesWide());
        assertEquals(2, tablePrinter.getNumberOfPagesHigh());
        assertEquals(4, tablePrinter.getNumberOfPages());
        assertTrue(hasHeadings(printer, 1) && hasHeadings(printer, 2));
        assertFalse(hasHeadings(printer, 3) || hasHeadings(printer, 4));

        // Capping to one page wide and one page high leaves a single page in total.
        tablePrinter.setMaximumPages(1, 1);
        assertEquals(1, tablePrinter.getNumberOfPages());
    }

    @Test
    public void rowOrColumnLargerThanAPageGetsAPageOfItsOwn() {
        JTable table = table(6, 75, 1500, 75, 75);
        // Only row 2 becomes 1500 pixels high; the other rows stay at 16.
        table.setRowHeight(2, 1500);
        J2TablePrinter tablePrinter = new J2TablePrinter(table);
        // across: column 0, column 1 alone, columns 2-3; down: rows 0-1, row 2 alone, rows 3-5
        assertEquals(3, tablePrinter.getNumberOfPagesWide());
        assertEquals(3, tablePrinter.getNumberOfPagesHigh());
    }

    @Test
    public void inAFlowStartsInTheSpaceLeftOrOnTheNextPage() {
        JTable table = table(30, 100, 100);
        J2TablePrinter tablePrinter = new J2TablePrinter(table);
        // Starts the flow from the first row before the printFlowable calls below.
        tablePrinter.resetFlowable();
        int heading = table.getTableHeader().getHeight();
        // Heading plus 10 pixels cannot hold the heading and one 16-pixel row, so nothing is used
        // and the table is not done: it waits for the next page.
        tablePrinter.printFlowable(null, 500, heading + 10, 500, 700);
        assertEquals(0, tablePrinter.usedY());
        assertFalse(tablePrinter.doneY());
        // Heading plus 40 holds the heading and two rows (32); the 8 pixels left are less than a
        // row, so usedY is heading plus 32.
        tablePrinter.printFlowable(null, 500, heading + 40, 500, 700);
        assertEquals(heading + 32, tablePrinter.usedY());
        // The remaining 28 of the 30 rows fit in 700, and the heading is printed again above them,
        // giving heading plus 448.
        tablePrinter.printFlowable(null, 500, 700, 500, 700);
        assertEquals(heading + 28 * 16, tablePrinter.usedY());
        assertTrue(tablePrinter.doneX() && tablePrinter.doneY());
    }

    @Test
    public void shownTableKeepsItsPlaceAndSize() throws Exception {
        // on the event thread, so that no relayout of the window can undo a wrong resize
        SwingUtilities.invokeAndWait(() -> {
            JTable table = table(30, 100, 100);
            // Fitting columns to the viewport makes the shown width differ from the preferred 200,
            // so a resize during measuring would show.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            JScrollPane scrollPane = new JScrollPane(table);
            JFrame frame = new JFrame();
            frame.getContentPane().add(scrollPane);
            frame.setSize(150, 100);
            frame.setVisible(true);
            frame.validate();
            // Size is read after validate, when the frame has laid the table out in the viewport.
            Dimension size = table.getSize();
            // Counting pages lays the table out for printing; the checks below expect its size to
            // be restored and the table left inside the scroll pane's viewport.
            new J2TablePrinter(table).getNumberOfPages();
            frame.dispose();
            assertEquals(size, table.getSize());
            assertTrue(table.getParent() == scrollPane.getViewport());
        });
    }
}

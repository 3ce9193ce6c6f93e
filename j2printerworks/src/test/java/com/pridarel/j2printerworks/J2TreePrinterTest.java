/*
 * Checks J2TreePrinter on trees built with nodes of one leaf each. A tree in no window is printed
 * at its preferred size, and a tall tree breaks between rows in a flow and shrinks to a page
 * maximum. A row too tall for any space starts on a new page, and rows taller than a page are
 * clipped one per page. A wide tree is scaled to the body width and can be centred. The ink helper
 * measures where dark pixels fall inside the body of page 1.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class J2TreePrinterTest {

    /**
     * The loop re-reads getRowCount, so each child expanded adds its leaf as a row the loop then
     * reaches; with the root shown, n nodes give 1 + 2n rows, so 3 nodes give 7 rows with the last
     * leaf at row 6.
     */
    private static JTree tree(int nodes, String name) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        for (int i = 0; i < nodes; i++) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(name + i);
            node.add(new DefaultMutableTreeNode("leaf"));
            root.add(node);
        }
        JTree tree = new JTree(root);
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        return tree;
    }

    // bounds of the ink inside the body of page 1
    private static Rectangle ink(J2TreePrinter tp) {
        // A fresh J2Printer holding only this pageable, so page 1 is the tree's first page.
        J2Printer printer = new J2Printer();
        printer.addPageable(tp);
        BufferedImage img = printer.getPageImage(1);
        int x0 = (int) tp.pageSettings.getBodyX();
        int y0 = (int) tp.pageSettings.getBodyY(J2Pageable.FIRST);
        Rectangle r = null;
        for (int y = y0; y < y0 + tp.getBodyHeight(J2Pageable.FIRST); y++) {
            for (int x = x0; x < x0 + tp.getBodyWidth(); x++) {
                // A pixel counts as ink when its blue byte is below 128, so dark text and lines
                // are caught but not white or light background.
                if ((img.getRGB(x, y) & 0xff) < 128) {
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        assertNotNull(r);
        // Shifts the box so it is relative to the body's top-left corner.
        return new Rectangle(r.x - x0, r.y - y0, r.width, r.height);
    }

    @Test
    public void printsTreeInNoWindowAtItsPreferredSize() {
        JTree tree = tree(3, "node ");
        J2TreePrinter tp = new J2TreePrinter(tree);
        assertEquals(1, tp.getNumberOfPages());
        // The tree was never shown, yet counting pages has given it its preferred size.
        assertEquals(tree.getPreferredSize(), tree.getSize());
        Rectangle r = ink(tp);
        // Ink starts near the body's top-left and reaches below the top of row 6, the last leaf,
        // so all seven rows are drawn.
        assertTrue(r.x < 5 && r.y < 10 && r.getMaxY() > tree.getRowBounds(6).y);
    }

    @Test
    public void tallTreeBreaksBetweenRowsAndShrinksToMaximumPages() {
        JTree tree = tree(100, "node ");
        J2TreePrinter tp = new J2TreePrinter(tree);
        int pages = tp.getNumberOfPages();
        assertTrue(pages > 2);

        // each portion ends at the bottom of the last row that fits
        tp.resetFlowable();
        // Each pass prints a 300-pixel portion from top; row advances past every row whose bottom
        // lies within 300 of top, and usedY must equal the top of the first row that does not fit;
        // the next portion starts there, until top reaches 600.
        int top = 0;
        for (int row = 0; top < 600; top = tree.getRowBounds(row).y) {
            tp.printFlowable(null, 500, 300, 500, 700);
            while (tree.getRowBounds(row).y + tree.getRowBounds(row).height - top <= 300) {
                row++;
            }
            assertEquals(tree.getRowBounds(row).y - top, tp.usedY());
            assertTrue(tp.doneX() && !tp.doneY());
        }

        // With two pages as the maximum, the tree is shrunk to two pages and stays one page wide.
        tp.setMaximumPages(2);
        assertEquals(2, tp.getNumberOfPages());
        assertEquals(1, tp.getNumberOfPagesWide());
    }

    @Test
    public void startsOnNewPageWhenNoRowFitsAndClipsRowsTallerThanAPage() {
        JTree tree = tree(1, "node ");
        J2TreePrinter tp = new J2TreePrinter(tree);
        // Five pixels cannot hold a single row, so nothing is used and the tree waits for the next
        // page.
        tp.printFlowable(null, 500, 5, 500, 700);
        assertTrue(tp.usedY() == 0 && !tp.doneY());

        // All three rows (root, node, leaf) become 2000 pixels high, taller than a page, so each
        // gets one page and is clipped.
        tree.setRowHeight(2000);
        assertEquals(3, tp.getNumberOfPages());
    }

    @Test
    public void wideTreeIsScaledIntoPageWidthWithOutsideLines() {
        // Repeating the name 30 times makes rows much wider than the body, forcing a scale factor
        // s below 1.
        JTree tree = tree(3, "a long name ".repeat(30));
        J2TreePrinter tp = new J2TreePrinter(tree);
        tp.setOutsideLines(true);
        int w = (int) tp.getBodyWidth();
        double s = (double) w / tree.getPreferredSize().width;
        Rectangle r = ink(tp);
        // With outside lines the ink box covers the whole printed tree: the full body width from
        // the corner, and the preferred height times s rounded up.
        assertEquals(new Rectangle(0, 0, w, (int) Math.ceil(tree.getPreferredSize().height * s)), r);
    }

    @Test
    public void centersTreeOnThePage() {
        J2TreePrinter tp = new J2TreePrinter(tree(3, "node "));
        tp.setOutsideLines(true);
        // With the default alignment the tree sits at the body's top-left; only its position
        // should change below.
        Rectangle left = ink(tp);
        tp.setHorizontalAlignment(J2Pageable.CENTER);
        tp.setVerticalAlignment(J2Pageable.CENTER);
        Rectangle centered = ink(tp);
        assertEquals(left.getSize(), centered.getSize());
        // A tolerance of 1.5 pixels allows for rounding of the centred position.
        assertEquals(tp.getBodyWidth() / 2, centered.getCenterX(), 1.5);
        assertEquals(tp.getBodyHeight(J2Pageable.FIRST) / 2, centered.getCenterY(), 1.5);
    }
}

/*
 * Tests J2PanelPrinter by rendering pages through a J2Printer and counting red pixels: a panel in
 * no window laid out on one page with a J2Label footer, shrinking or tiling by page rule,
 * alignment with outside lines, use as a Flowable, a BufferedImage printed in landscape, and a
 * component shown in a frame that is printed without leaving its window.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

public class J2PanelPrinterTest {

    static final int RED = Color.red.getRGB();

    static JPanel red(int w, int h) {
        JPanel p = new JPanel();
        p.setBackground(Color.red);
        p.setPreferredSize(new Dimension(w, h));
        return p;
    }

    // pixels of the colour in rows y0 up to the page bottom; r (if given) gets their bounds
    static int count(BufferedImage img, int rgb, int y0, Rectangle r) {
        int n = 0;
        for (int y = y0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (img.getRGB(x, y) == rgb) {
                    n++;
                    if (r != null) {
                        r.add(new Rectangle(x, y, 1, 1));
                    }
                }
            }
        }
        return n;
    }

    static BufferedImage page(J2Pageable p, int n) {
        J2Printer printer = new J2Printer();
        printer.addPageable(p);
        return printer.getPageImage(n);
    }

    @Test
    public void panelInNoWindowIsLaidOutOnOnePageWithJ2LabelFooterAtBottom() {
        JPanel panel = new JPanel();
        panel.add(red(200, 100));
        J2PanelPrinter pp = new J2PanelPrinter(panel);
        J2Label footer = new J2Label("FOOTER FOOTER");
        footer.setForeground(Color.blue);
        pp.setCenterFooter(footer);
        assertEquals(1, pp.getNumberOfPages());
        BufferedImage img = page(pp, 1);
        // The 200 by 100 red panel should give 20,000 red pixels, within 300.
        assertEquals(200 * 100, count(img, RED, 0, null), 300);
        // Blue pixels in the last 40 rows show the footer is at the bottom.
        assertTrue(count(img, Color.blue.getRGB(), img.getHeight() - 40, null) > 20);
    }

    @Test
    public void largerThanPageShrinksToOnePageOrTilesAcrossAndDown() {
        J2PanelPrinter pp = new J2PanelPrinter(red(1500, 2000));
        // By default the large panel is shrunk onto one page.
        assertEquals(1, pp.getNumberOfPages());
        // After setPageRule(1) the test expects tiles, counted by ceiling division; a body 468
        // wide would give (1500 + 467) / 468 = 4 pages across.
        pp.setPageRule(1);
        int bw = (int) pp.getBodyWidth();
        int bh = (int) pp.getBodyHeight(J2Pageable.REST);
        int wide = (1500 + bw - 1) / bw;
        int high = (2000 + bh - 1) / bh;
        assertTrue(wide >= 2 && high >= 2);
        assertEquals(wide, pp.getNumberOfPagesWide());
        assertEquals(high, pp.getNumberOfPagesHigh());
        assertEquals(wide * high, pp.getNumberOfPages());
        // The last tile holds the rest; for that body, 1500 - 3 * 468 = 96 columns.
        int w = 1500 - (wide - 1) * bw;
        int h = 2000 - (high - 1) * bh;
        assertEquals(w * h, count(page(pp, wide * high), RED, 0, null), Math.min(w, h) / 2);
    }

    @Test
    public void alignmentAndOutsideLines() {
        J2PanelPrinter pp = new J2PanelPrinter(red(100, 50));
        pp.setOutsideLines(true);
        Rectangle[] r = new Rectangle[3];
        for (int a = -1; a <= 1; a++) {
            pp.setHorizontalAlignment(a);
            pp.setVerticalAlignment(a);
            // Rectangle.add treats a rectangle of width and height -1 as non-existent, so the
            // first red pixel replaces it instead of stretching it to the origin.
            r[a + 1] = new Rectangle(-1, -1);
            BufferedImage img = page(pp, 1);
            count(img, RED, 0, r[a + 1]);
            // The pixel just above and left of the red area is black, which shows the outside
            // line.
            assertEquals(Color.black.getRGB(), img.getRGB(r[a + 1].x - 1, r[a + 1].y - 1));
        }
        // Right and left placements differ by the body size minus the panel size, within one
        // pixel, and centred lies halfway between them.
        assertEquals((int) pp.getBodyWidth() - 100, r[2].x - r[0].x, 1);
        assertEquals((int) pp.getBodyHeight(J2Pageable.FIRST) - 50, r[2].y - r[0].y, 1);
        assertEquals((r[0].x + r[2].x) / 2.0, r[1].x, 1);
        assertEquals((r[0].y + r[2].y) / 2.0, r[1].y, 1);
    }

    @Test
    public void asFlowableShrinkToFitTakesRestOfPageOrNextPageWhicheverShrinksLess() {
        J2PanelPrinter pp = new J2PanelPrinter(red(100, 1600));
        pp.resetFlowable();
        // With 400 left of an 800 page, the 1600-high panel would shrink more here than on a new
        // page, so it uses nothing and is not done.
        pp.printFlowable(null, 500, 400, 500, 800);
        assertEquals(0, pp.usedY());
        assertFalse(pp.doneY());
        // On a whole page it prints completely, shrunk to 800.
        pp.printFlowable(null, 500, 800, 500, 800);
        assertEquals(800, pp.usedY());
        assertTrue(pp.doneX() && pp.doneY());

        pp.setPageRule(1);
        pp.resetFlowable();
        // After setPageRule(1) it fills the 400 that are left and continues on the next page.
        pp.printFlowable(null, 500, 400, 500, 800);
        assertEquals(400, pp.usedY());
        assertTrue(pp.doneX() && !pp.doneY());

        pp = new J2PanelPrinter(red(100, 400));
        pp.resetFlowable();
        // A 400-high panel fits in 600 and uses only its own height.
        pp.printFlowable(null, 500, 600, 500, 800);
        assertEquals(400, pp.usedY());
    }

    @Test
    public void imagePrinterInLandscapeGivesWideHighPageShowingImage() {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 300, 200);
        J2PanelPrinter pp = new J2PanelPrinter(image);
        pp.setOrientation(J2Pageable.LANDSCAPE);
        BufferedImage img = page(pp, 1);
        // Landscape makes the page image wider than it is high.
        assertTrue(img.getWidth() > img.getHeight());
        assertEquals(300 * 200, count(img, RED, 0, null), 501);
    }

    @Test
    public void shownComponentIsPrintedWhereItIsAndStaysInItsWindow() {
        JFrame frame = new JFrame();
        frame.getContentPane().add(red(10, 10));
        frame.setSize(300, 200);
        // The frame is shown so that the content pane has a parent and real bounds.
        frame.setVisible(true);
        Container cp = (Container) frame.getContentPane();
        Container parent = cp.getParent();
        Rectangle bounds = cp.getBounds();
        J2PanelPrinter pp = new J2PanelPrinter();
        pp.setComponent(cp);
        int n = count(page(pp, 1), RED, 0, null);
        frame.dispose();
        // Printing must leave the pane in the same parent with the same bounds.
        assertSame(parent, cp.getParent());
        assertEquals(bounds, cp.getBounds());
        // Red should cover the pane, within its width plus height plus one, which allows for the
        // edges.
        assertEquals(bounds.width * bounds.height, n, bounds.width + bounds.height + 1);
    }
}

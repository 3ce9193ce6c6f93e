/*
 * Tests J2FlowPrinter's layout with a recording Block Flowable: page breaks from PageEject, the
 * space that HorizontalLine and VerticalGap take, blocks moving to the next page, nested flows
 * keeping their order, and a wide Flowable spread over two pages across at one vertical offset.
 * Rendering a page through a new J2Printer triggers the printFlowable calls that record where each
 * block went.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class J2FlowPrinterTest {

    /**
     * Shared by all Blocks; the tests that check it clear it first.
     */
    static List<String> printed = new ArrayList<String>();

    /** A block of height h (two pages across when wide), recording where it was printed. */
    static class Block implements Flowable {
        String name;
        int h, part, parts, y;
        int[] ys = new int[2];
        Block(String name, int h, int parts) {
            this.name = name; this.h = h; this.parts = parts;
        }
        public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
            // A block prints whole only if its height fits in the space left, h1, and otherwise
            // uses nothing so the flow moves it on; y is either h or 0.
            y = h <= h1 ? h : 0;
            if (y > 0 && g != null) {
                // Records the vertical translation, which is where the flow placed the block, and
                // only while drawing, not while measuring with null graphics.
                ys[part] = (int) ((Graphics2D) g).getTransform().getTranslateY();
                printed.add(name + part);
            }
            // After each printed part, part advances modulo parts; with 2 parts the first print
            // leaves part 1, so doneX is false and a second page across is needed.
            part = y > 0 ? (part + 1) % parts : part;
        }
        public int usedX() { return 0; }
        public int usedY() { return y; }
        public boolean doneY() { return y > 0 && part == 0; }
        public boolean doneX() { return part == 0; }
        public void resetFlowable() { part = 0; y = 0; }
    }

    static J2FlowPrinter flow(Flowable... fs) {
        J2FlowPrinter f = new J2FlowPrinter();
        for (Flowable x : fs) {
            f.addFlowable(x);
        }
        return f;
    }

    static J2TextPrinter text(String s) {
        return new J2TextPrinter(J2TextPrinter.makeHTMLPane("<html>" + s + "</html>"));
    }

    static BufferedImage page(J2Pageable p, int n) {
        J2Printer printer = new J2Printer();
        printer.addPageable(p);
        return printer.getPageImage(n);
    }

    @Test
    public void pageEjectStartsNewPageOnlyWhenNotAtTop() {
        J2FlowPrinter f = flow(text("one"), new PageEject(), text("two"));
        assertEquals(2, f.getNumberOfPages());
        // Rendering page 2 must not change the page count, which is checked again next.
        page(f, 2);
        assertEquals(2, f.getNumberOfPages());
        // A PageEject at the top or at the end adds no page.
        assertEquals(1, flow(new PageEject(), text("one"), new PageEject()).getNumberOfPages());
        assertEquals(2, flow(text("one"), flow(new PageEject(), text("two"))).getNumberOfPages());
        Block a = new Block("a", 100, 1);
        Block b = new Block("b", 100, 1);
        f = flow(new PageEject(), a, new PageEject(), b);
        page(f, 1);
        page(f, 2);
        // Each eject puts its block at the top of a page, so both start at the same offset.
        assertEquals(a.ys[0], b.ys[0]);
    }

    @Test
    public void lineAndGapTakeTheirHeight() {
        Block a = new Block("a", 50, 1);
        Block b = new Block("b", 50, 1);
        Block c = new Block("c", 50, 1);
        J2FlowPrinter f = flow(a, new HorizontalLine(), b, new VerticalGap(), c);
        BufferedImage img = page(f, 1);
        // The horizontal line takes 36 points and the gap 16.
        assertEquals(a.ys[0] + 50 + 36, b.ys[0]);
        assertEquals(b.ys[0] + 50 + 16, c.ys[0]);
        int x = img.getWidth() / 2, y = a.ys[0] + 50 + 18;
        // Halfway down the line's space the pixel is light grey, and 3 above it is still white.
        assertEquals(Color.lightGray.getRGB(), img.getRGB(x, y));
        assertEquals(Color.white.getRGB(), img.getRGB(x, y - 3));
    }

    @Test
    public void blocksMoveToNextPageAndNestedFlowsKeepOrder() {
        printed.clear();
        Block a = new Block("a", 300, 1);
        Block b = new Block("b", 300, 1);
        Block c = new Block("c", 300, 1);
        J2FlowPrinter f = flow(a, flow(b, new VerticalGap(), c), new Block("d", 10, 1));
        assertEquals(2, f.getNumberOfPages());
        page(f, 1);
        page(f, 2);
        assertEquals("[a0, b0, c0, d0]", printed.toString());
        // b still fits after a, but c does not, so c starts page 2 at the same offset that a has
        // on page 1.
        assertEquals(a.ys[0], c.ys[0]);
    }

    @Test
    public void wideFlowablePrintsAcrossAtSameOffset() {
        printed.clear();
        Block a = new Block("a", 100, 1);
        Block w = new Block("w", 200, 2);
        Block b = new Block("b", 100, 1);
        J2FlowPrinter f = flow(a, w, b);
        assertEquals(2, f.getNumberOfPages());
        assertEquals(2, f.getNumberOfPagesWide());
        page(f, 1);
        page(f, 2);
        // Page 1 holds a, the first part of w and b; page 2 holds only w's second part, at the
        // same offset.
        assertEquals("[a0, w0, b0, w1]", printed.toString());
        assertEquals(a.ys[0] + 100, w.ys[0]);
        assertEquals(w.ys[0], w.ys[1]);
        assertEquals(w.ys[0] + 200, b.ys[0]);
    }
}

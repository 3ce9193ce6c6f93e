/*
 * Tests J2Printer and J2Printer14 by rendering page images and counting coloured pixels in the
 * bottom 40 rows, where footers print. It covers printer string and label footers, a pageable's
 * first-page footer in place of the printer's, footer lines and boxes that turn back off, the
 * extra trailing page, margins and attribute sets, page setup through a stub PrinterJob, and
 * saving a page as JPEG.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;

public class J2PrinterTest {

    static J2TextPrinter longText(int lines) {
        // Each entry ends in a line break, so many lines run onto several pages.
        StringBuilder sb = new StringBuilder("<html>");
        for (int i = 0; i < lines; i++) {
            sb.append("Line ").append(i).append(" of a <b>long</b> text<br>");
        }
        JTextPane pane = new JTextPane();
        pane.setContentType("text/html");
        pane.setText(sb.toString());
        return new J2TextPrinter(pane);
    }

    static JLabel label(Color color) {
        JLabel label = new JLabel("FOOTER FOOTER");
        label.setForeground(color);
        return label;
    }

    // pixels of the given colour in the bottom 40 points of a page image, between x0 and x1
    static int count(BufferedImage img, Color color, int x0, int x1) {
        int n = 0;
        for (int y = img.getHeight() - 40; y < img.getHeight(); y++) {
            for (int x = x0; x < x1; x++) {
                n += img.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Runs after every test and calls clearFooters on a new J2Printer, not on any printer that a
     * test used.
     */
    @After
    public void clearGlobalFooters() {
        new J2Printer().clearFooters();
    }

    @Test
    public void longTextPrintsOnSeveralPagesWithStringAndLabelFooters() {
        J2Printer printer = new J2Printer();
        J2TextPrinter text = longText(200);
        printer.addPageable(text);
        assertTrue(text.getNumberOfPages() >= 3);
        // A page without footers, kept for comparison.
        BufferedImage plain = printer.getPageImage(1);
        int w = plain.getWidth();

        printer.setLeftFooter("Left footer text");
        printer.setRightFooter(label(Color.red));
        BufferedImage footed = printer.getPageImage(1);
        // At least 20 more black pixels in the left third show the string footer, and red in the
        // right third shows the label footer.
        assertTrue(count(footed, Color.black, 0, w / 3) > count(plain, Color.black, 0, w / 3) + 20);
        assertTrue(count(footed, Color.red, w * 2 / 3, w) > 20);
    }

    @Test
    public void pageableFirstFooterOnFirstPageAndPrinterFooterOnTheRest() {
        J2Printer printer = new J2Printer();
        printer.setCenterFooter(label(Color.blue));
        J2TextPrinter text = longText(100);
        // The pageable's FIRST footer is expected in place of the printer's on page 1 only; page 2
        // shows just the printer's blue footer.
        text.setCenterFooter(J2Pageable.FIRST, label(Color.red));
        printer.addPageable(text);
        BufferedImage first = printer.getPageImage(1);
        BufferedImage second = printer.getPageImage(2);
        int w = first.getWidth();
        assertTrue(count(first, Color.red, 0, w) > 20);
        assertEquals(0, count(first, Color.blue, 0, w));
        assertTrue(count(second, Color.blue, 0, w) > 20);
        assertEquals(0, count(second, Color.red, 0, w));
    }

    @Test
    public void withoutValidKeyTheDocumentEndsWithOneExtraPage() {
        J2Printer printer = new J2Printer();
        J2TextPrinter text = longText(10);
        printer.addPageable(text);
        // The printer's Pageable has one page more than the text, and setParam with this value
        // does not change that.
        assertEquals(text.getNumberOfPages() + 1, printer.getPageable().getNumberOfPages());
        printer.setParam("12-AB");
        assertEquals(text.getNumberOfPages() + 1, printer.getPageable().getNumberOfPages());
    }

    @Test
    public void pageableHeaderAndFooterLinesAndBoxesTurnOff() {
        J2TextPrinter text = longText(5);
        text.setLeftFooter("Footer");
        J2Printer printer = new J2Printer(text);
        // With no footer style this is the baseline; a line above the footer must change the
        // pixels, and removing it must restore them exactly.
        text.setFooterStyle(J2Pageable.NONE);
        int[] none = pixels(printer.getPageImage(1));
        text.setLineAboveFooter(true);
        assertFalse(Arrays.equals(none, pixels(printer.getPageImage(1))));
        text.setLineAboveFooter(false);
        assertArrayEquals(none, pixels(printer.getPageImage(1)));
        // A box turned on and then off gives the baseline again.
        text.setBoxAroundFooter(true);
        text.setBoxAroundFooter(false);
        assertArrayEquals(none, pixels(printer.getPageImage(1)));
        // the pageable's own header row shows no text here, so its style is read back
        text.setLineBelowHeader(true);
        text.setLineBelowHeader(false);
        assertFalse(text.isLineBelowHeader());
        text.setBoxAroundHeader(true);
        text.setBoxAroundHeader(false);
        assertEquals(J2Pageable.NONE, text.getHeaderStyle());
    }

    static int[] pixels(BufferedImage img) {
        // Every pixel as an ARGB int, row by row, so two pages can be compared exactly.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    public void defaultPrinterNameIsNullWithoutAnyPrinter() {
        // Skipped unless the machine has no default print service.
        assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == null);
        assertNull(new J2Printer14().getDefaultPrinterName());
    }

    @Test
    public void printer14TakesMarginsAndAttributeSets() {
        J2Printer14 printer = new J2Printer14();
        printer.setLeftMargin(0.5);
        assertEquals(0.5, printer.getLeftMargin(), 1e-6);
        HashPrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        // Landscape together with an envelope size; the printer's orientation must follow the set.
        set.add(OrientationRequested.LANDSCAPE);
        set.add(MediaSizeName.NA_NUMBER_10_ENVELOPE);
        printer.setPrintRequestAttributeSet(set);
        assertEquals(J2Printer.LANDSCAPE, printer.getOrientation());
        // Puts orientation and left margin back at the end of the test.
        printer.setOrientation(J2Printer.PORTRAIT);
        printer.setLeftMargin(0);
    }

    // a printer job whose page dialog always answers with a landscape page
    static class LandscapeJob extends PrinterJob {
        /**
         * Always answers with a new landscape PageFormat, whatever it is given; the other methods
         * do nothing or return fixed values, so no real printer is used.
         */
        public PageFormat pageDialog(PrintRequestAttributeSet set) {
            PageFormat pf = new PageFormat();
            pf.setOrientation(PageFormat.LANDSCAPE);
            return pf;
        }
        public PageFormat pageDialog(PageFormat pf) { return pageDialog((PrintRequestAttributeSet) null); }
        public PageFormat validatePage(PageFormat pf) { return pf; }
        public PageFormat defaultPage(PageFormat pf) { return pf; }
        public void setPrintable(Printable p) { }
        public void setPrintable(Printable p, PageFormat pf) { }
        public void setPageable(Pageable p) { }
        public boolean printDialog() { return false; }
        public void print() { }
        public void setCopies(int copies) { }
        public int getCopies() { return 1; }
        public String getUserName() { return ""; }
        public void setJobName(String name) { }
        public String getJobName() { return ""; }
        public void cancel() { }
        public boolean isCancelled() { return false; }
    }

    @Test
    public void printer14PageSetupReachesThePrintAttributes() {
        // Page setup on this job must put LANDSCAPE into the printer's print request attribute
        // set.
        J2Printer14 printer = new J2Printer14(new LandscapeJob());
        printer.showPageSetupDialog();
        assertEquals(OrientationRequested.LANDSCAPE,
            printer.getPrintRequestAttributeSet().get(OrientationRequested.class));
        printer.setOrientation(J2Printer.PORTRAIT);
    }

    @Test
    public void pageImageIsSavedAsJpeg() throws Exception {
        J2Printer printer = new J2Printer(longText(5));
        File file = File.createTempFile("page", ".jpg");
        file.deleteOnExit();
        printer.saveImageToJPEG(printer.getPageImage(1), file.getPath());
        BufferedImage back = ImageIO.read(file);
        assertNotNull(back);
        // The JPEG read back must be as wide as a freshly rendered page.
        assertEquals(printer.getPageImage(1).getWidth(), back.getWidth());
    }
}

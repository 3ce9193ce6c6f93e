/*
 * Checks J2Printer's page images and its PrintController preview window. Page images follow each
 * pageable's orientation and scale, and out-of-range pages give null unless clamping to the last
 * page is asked for. The preview shows pages at half scale and steps to the next page. Its close
 * box ends showPrintPreviewDialog, which runs on its own thread because it does not return while
 * the preview is open.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PrintControllerTest {

    /**
     * Any pixel not pure white counts as ink.
     */
    static boolean hasInk(BufferedImage img) {
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (img.getRGB(x, y) != Color.white.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pageImagesFollowEachPagesFormat() {
        J2Printer printer = new J2Printer();
        J2TextPrinter portrait = J2PrinterTest.longText(5);
        J2TextPrinter landscape = J2PrinterTest.longText(5);
        landscape.setOrientation(J2Pageable.LANDSCAPE);
        printer.addPageable(portrait);
        printer.addPageable(landscape);

        BufferedImage first = printer.getPageImage(1);
        assertTrue(first.getHeight() > first.getWidth());
        assertEquals(BufferedImage.TYPE_INT_RGB, first.getType());
        assertTrue(hasInk(first));
        // From these assertions, the third argument selects the whole page rather than only the
        // body, and the fourth clamps an out-of-range page number to the last page.
        BufferedImage second = printer.getPageImage(2, 0.5, true, false);
        assertTrue(second.getWidth() > second.getHeight());
        // getPageFormat takes a zero-based index, so 1 is the second, landscape page; at scale 0.5
        // its width rounds up.
        assertEquals((int) Math.ceil(printer.getPageable().getPageFormat(1).getWidth() * 0.5), second.getWidth());
        assertTrue(hasInk(second));
        BufferedImage body = printer.getPageImage(1, 1.0, false, false);
        assertTrue(body.getWidth() <= first.getWidth());

        int pages = printer.getPageable().getNumberOfPages();
        // Image page numbers start at 1, so both 0 and one past the last page give null without
        // clamping.
        assertNull(printer.getPageImage(pages + 1, 1.0, true, false));
        assertNull(printer.getPageImage(0, 1.0, true, false));
        BufferedImage last = printer.getPageImage(pages + 5, 1.0, true, true);
        assertEquals(printer.getPageImage(pages).getWidth(), last.getWidth());
    }

    @Test
    public void previewStepsThroughPagesAndClosesWithItsCloseBox() throws Exception {
        final J2Printer printer = new J2Printer(J2PrinterTest.longText(200));
        final JFrame frame = new JFrame();
        // showPrintPreviewDialog does not return while the preview is open, so it runs on its own
        // thread; the loop polls the open windows every 100 ms, about ten seconds at most, for a
        // showing PrintController.
        Thread shower = new Thread(() -> printer.showPrintPreviewDialog(frame));
        shower.start();
        PrintController preview = null;
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof PrintController && w.isShowing()) {
                    preview = (PrintController) w;
                }
            }
        }
        final PrintController controller = preview;
        assertFalse(printer.isPrintPreviewClosed());
        BufferedImage page1 = controller.content.image;
        // The preview first shows page index 0 at half scale.
        assertEquals((int) Math.ceil(printer.getPageable().getPageFormat(0).getWidth() * 0.5), page1.getWidth());
        // Stepping runs on the event thread and must replace the displayed image object.
        SwingUtilities.invokeAndWait(() -> PrintController.handleNextPage(controller));
        assertTrue(controller.content.image != page1);
        // the window's close box does the Close command
        SwingUtilities.invokeAndWait(() -> controller.dispatchEvent(new WindowEvent(controller, WindowEvent.WINDOW_CLOSING)));
        // Waiting up to ten seconds, then checking the thread has ended, confirms that closing the
        // window let showPrintPreviewDialog return.
        shower.join(10000);
        assertFalse(shower.isAlive());
        assertTrue(printer.isPrintPreviewClosed());
        frame.dispose();
    }
}

/*
 * Builds a preview dialog that renders one page of a Pageable at a time into an image and shows it
 * in a scroll pane, under a row of buttons whose listeners call the static handle methods.
 * showPage clamps the index, renders through renderPage and updates the buttons and the page
 * counter, and the handlers only change pageIndex or pageable before calling showPage again. After
 * Page Setup a Book is rebuilt from the J2Pageables behind its pages, so the preview follows the
 * new settings. handleClose sets a flag under the dialog's monitor and wakes any thread blocked in
 * awaitClose.
 */
package com.pridarel.j2printerworks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The print preview dialog of a {@link J2Printer J2Printer}: shows one page at a time at the
 * printer's preview scale, with buttons to print, set up the page, step through the pages and close.
 */
@SuppressWarnings("serial")
class PrintController extends JDialog {

    /** The view of the current page, held by the dialog's {@link PageScrollPane PageScrollPane}. */
    final PageView content = new PageView();

    private final J2Printer printer;
    private Pageable pageable;
    private int pageIndex = 0;
    /**
     * Guarded by the dialog's own monitor: set in handleClose, read in awaitClose.
     */
    private boolean closed = false;

    private final JButton pageSetupButton = new JButton("Page Setup");
    private final JButton previousButton = new JButton("Previous");
    private final JButton nextButton = new JButton("Next");
    private final JLabel pageLabel = new JLabel();
    private final PageScrollPane scrollPane;

    PrintController(Frame owner, String title, boolean modal, J2Printer printer, Pageable pageable) {
        super(owner, title, modal);
        this.printer = printer;
        this.pageable = pageable;
        // Marks the printer's preview as open; handleClose sets it back to closed.
        printer.setPrintPreviewClosed(false);

        JButton printButton = new JButton("Print");
        JButton closeButton = new JButton("Close");
        PrintCommandListener printListener = new PrintCommandListener(this);
        printButton.addActionListener(printListener);
        pageSetupButton.addActionListener(new PageSetupCommandListener(this));
        previousButton.addActionListener(new PreviousPageCommandListener(this));
        nextButton.addActionListener(new NextPageCommandListener(this));
        closeButton.addActionListener(new CloseCommandListener(this));

        JPanel buttons = new JPanel();
        buttons.add(printButton);
        // The Page Setup button always exists, but it is only added to the panel when the printer
        // asks for it.
        if (printer.isPrintPreviewPageSetupButton()) {
            buttons.add(pageSetupButton);
        }
        buttons.add(previousButton);
        buttons.add(nextButton);
        buttons.add(closeButton);
        buttons.add(pageLabel);

        // The scroll pane gets the same print listener as the Print button.
        scrollPane = new PageScrollPane(this, printListener);
        scrollPane.setViewportView(content);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Closing from the window frame does nothing by itself and is left to the window listener
        // added next.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new PrinterWindowCloseListener(this));
        // The first page has to be rendered before pack, because PageView's preferred size reads
        // the image, which stays null until showPage sets it.
        showPage(0);
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Caps the packed size at nine tenths of the screen each way; for example, a 1200 by 1600
        // pack on a 1920 by 1080 screen becomes 1200 by 972.
        setSize(Math.min(getWidth(), screen.width * 9 / 10), Math.min(getHeight(), screen.height * 9 / 10));
        setLocationRelativeTo(owner);
    }

    private void showPage(int index) {
        int count = pageable.getNumberOfPages();
        // Clamps into 0..count-1; with 3 pages, index 5 gives 2 and -1 gives 0.
        pageIndex = Math.max(0, Math.min(index, count - 1));
        // renderPage counts pages from 1; fullSize true draws the whole sheet, margins included,
        // and out-of-range numbers snap to an end page.
        content.image = renderPage(printer, pageable, pageIndex + 1, printer.getPrintPreviewScale(), true, true);
        previousButton.setEnabled(pageIndex > 0);
        nextButton.setEnabled(pageIndex < count - 1);
        pageLabel.setText((pageIndex + 1) + " / " + count);
        // Both are revalidated so that the scroll pane takes up a new preferred size when Page
        // Setup changes the sheet size.
        content.revalidate();
        scrollPane.revalidate();
        content.repaint();
    }

    /** Waits until the preview has been closed. */
    synchronized void awaitClose() {
        // Waits in a loop until closed is set; an interrupt ends the wait at once, even if the
        // preview is still open.
        while (!closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // Lays the pages of the preview out again with the current settings.
    private Pageable relayout(Pageable old) {
        // Only a Book is rebuilt; any other Pageable comes back as it is and keeps its old layout.
        if (!(old instanceof Book)) {
            return old;
        }
        Book book = new Book();
        J2Pageable last = null;
        // Old pages are walked in order. A run of pages whose PrintablePage points at the same
        // J2Pageable is replaced once by all the pages that pageable now reports, so its page
        // count may change, while any other Printable is copied with its old format.
        for (int i = 0; i < old.getNumberOfPages(); i++) {
            Printable p = old.getPrintable(i);
            if (!(p instanceof PrintablePage)) {
                book.append(p, old.getPageFormat(i));
            } else if (((PrintablePage) p).pageable != last) {
                last = ((PrintablePage) p).pageable;
                // Asks the J2Pageable again for its count and formats, which reflect the new page
                // settings.
                for (int j = 0; j < last.getNumberOfPages(); j++) {
                    book.append(last.getPrintable(j), last.getPageFormat(j));
                }
            }
        }
        return book;
    }

    /** Print. */
    static void handlePrint(PrintController controller) {
        controller.printer.print();
    }

    /** Page Setup: the preview follows the new settings. */
    static void handlePageSetup(PrintController controller) {
        // A page setup dialog supplied by the printer is used in place of the printer's own setup
        // dialog.
        Dialog dialog = controller.printer.getPrintPreviewPageSetupDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        } else {
            controller.printer.showPageSetupDialog();
        }
        // Rebuilds after the dialog so the new formats apply; showPage then clamps the old index
        // if there are now fewer pages.
        controller.pageable = controller.relayout(controller.pageable);
        controller.showPage(controller.pageIndex);
    }

    /** Previous page. */
    static void handlePreviousPage(PrintController controller) {
        controller.showPage(controller.pageIndex - 1);
    }

    /** Next page. */
    static void handleNextPage(PrintController controller) {
        controller.showPage(controller.pageIndex + 1);
    }

    /** Close. */
    static void handleClose(PrintController controller) {
        controller.printer.setPrintPreviewClosed(true);
        controller.setVisible(false);
        // Sets the flag and notifies inside one block on the same monitor that awaitClose waits
        // on, so a waiter sees the change when it wakes.
        synchronized (controller) {
            controller.closed = true;
            controller.notifyAll();
        }
    }

    /**
     * Returns the image of one page as its Printable draws it, or <code>null</code> for a page
     * outside the document unless <code>optimizePageRange</code> brings it to the first or last page.
     *
     * @param pageNumber the page, counted from 1
     * @param scale 1.0 gives one pixel per point
     * @param fullSize the whole sheet, or only the page's imageable area
     */
    static BufferedImage renderPage(J2Printer printer, Pageable pageable, int pageNumber, double scale,
            boolean fullSize, boolean optimizePageRange) {
        int count = pageable.getNumberOfPages();
        int index = pageNumber - 1;
        // An out-of-range page snaps to the first or last page only with optimizePageRange; with 5
        // pages, page 0 becomes index 0 and page 9 becomes index 4. With no pages nothing is
        // drawn.
        if (index < 0 || index >= count) {
            if (!optimizePageRange || count == 0) {
                return null;
            }
            index = Math.max(0, Math.min(index, count - 1));
        }
        PageFormat pf = pageable.getPageFormat(index);
        double x = fullSize ? 0 : pf.getImageableX();
        double y = fullSize ? 0 : pf.getImageableY();
        double w = fullSize ? pf.getWidth() : pf.getImageableWidth();
        double h = fullSize ? pf.getHeight() : pf.getImageableHeight();
        // Pixels are points times scale, rounded up and at least 1; a 612 by 792 point sheet at
        // scale 0.5 gives 306 by 396.
        BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(w * scale)),
                Math.max(1, (int) Math.ceil(h * scale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A TYPE_INT_RGB image starts black, so it is filled white to look like paper.
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(scale, scale);
        // Scaling comes first and the translation is then in points, so when fullSize is false the
        // imageable origin lands at the image's top left corner.
        g.translate(-x, -y);
        try {
            pageable.getPrintable(index).print(g, pf, index);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
        g.dispose();
        return image;
    }

    /** The current page on white paper, with PageMargins' space around it. */
    static class PageView extends JComponent {
        /**
         * The top margin is reused as the left and right margin.
         */
        int margin = PageMargins.MARGIN_TOP;
        BufferedImage image;

        /**
         * Width adds the margin on both sides; height adds the top margin, the gap and the bottom
         * margin, matching where paintComponent places the image.
         */
        public Dimension getPreferredSize() {
            return new Dimension(image.getWidth() + 2 * margin,
                    image.getHeight() + PageMargins.MARGIN_TOP + PageMargins.GAP + PageMargins.MARGIN_BOTTOM);
        }

        protected void paintComponent(Graphics g) {
            g.setColor(Color.gray);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(image, margin, PageMargins.MARGIN_TOP + PageMargins.GAP, null);
        }
    }
}

/*
 * Provides a Swing bean component that gathers one or more Pageable sources, merges them into a
 * single Book, and prints them, shows a page setup dialog or a print preview, or renders pages as
 * images. Page layout settings such as margins, headers, footers, fonts, styles, scale and
 * orientation are not held per instance: every accessor forwards to the static
 * PrintLayout.defaults, so all instances share them. Printing runs from print() either through a
 * PrintJobThread or through doPrint(), which wraps getPageable() in a PrinterPageable and guards
 * the dialog and the job with PrintLayout.lock. Nearly every setter notifies registered
 * PropertyChangeListeners, and progress flags such as printing and pageBeingPrinted are written
 * through setters that do so, letting listeners follow a job.
 */
package com.pridarel.j2printerworks;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class J2Printer extends JComponent {
  /**
   * FIRST and REST pick the settings for the first page or for the remaining pages in the per-page
   * header, footer, font and style accessors below.
   */
  public static final int FIRST = 1;
  public static final int REST = 0;
  /**
   * Header and footer line styles; NONE shares the value 0 with REST and CENTER, so an int alone
   * does not show which constant was meant.
   */
  public static final int NONE = 0;
  public static final int LINE = 1;
  public static final int BOX = 2;
  /**
   * Orientation values mirror PageFormat, so they can be passed straight to setOrientation.
   */
  public static final int LANDSCAPE = PageFormat.LANDSCAPE;
  public static final int PORTRAIT = PageFormat.PORTRAIT;
  public static final int REVERSE_LANDSCAPE = PageFormat.REVERSE_LANDSCAPE;
  /**
   * Alignment values; LEFT and TOP share -1 with GLOBAL, and RIGHT and BOTTOM share 1 with FIRST.
   */
  public static final int CENTER = 0;
  public static final int LEFT = -1;
  public static final int RIGHT = 1;
  public static final int TOP = -1;
  public static final int BOTTOM = 1;
  /**
   * Points per inch in the Java 2D printing coordinate system, where one unit is 1/72 inch.
   */
  public static final int PPI72 = 72;
  public static final int GLOBAL = -1;
  /**
   * Icon drawn only at design time; being transient, it is left out of serialization, for example
   * by clone, and is loaded lazily in paint.
   */
  private transient Image designImage;
  /**
   * Sources merged by getPageable; setPageable replaces the whole list with one entry, while
   * addPageable appends.
   */
  private Vector pageables = new Vector();
  private Pageable fallbackPageable = null;
  private Vector extraPageables = new Vector();
  private String printJobName;
  private int numberOfCopies;
  private boolean printDialogUsed;
  private boolean separatePrintThread;
  /**
   * printing, printDialogResponse, printPreviewClosed and pageBeingPrinted are progress flags
   * written through package-private setters that fire a change event and then yield.
   */
  private boolean printing = false;
  private boolean printDialogResponse = true;
  private boolean printPreviewClosed = true;
  private int pageBeingPrinted = 0;
  private double printPreviewScale;
  private Dialog printPreviewPageSetupDialog;
  private boolean printPreviewPageSetupButton;
  private PrinterJob printerJob;
  private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  static Class frameClass;
  public static boolean enabled;

  public J2Printer() {
    this(null, new Book());
  }

  public J2Printer(Pageable pageable) {
    this(null, pageable);
  }

  public J2Printer(PrinterJob printerJob) {
    this(printerJob, new Book());
  }

  /**
   * Applies defaults in order: the printer job first, which also validates PrintLayout's default
   * page against it, then the pageable, a fixed 32x32 size, half-scale preview, the page setup
   * button shown, the print dialog enabled and printing on a separate thread.
   */
  public J2Printer(PrinterJob printerJob, Pageable pageable) {
    setPrinterJob(printerJob);
    setPageable(pageable);
    setSize(32, 32);
    designImage = null;
    setPrintPreviewScale(0.5);
    setPrintPreviewPageSetupDialog(null);
    showPrintPreviewPageSetupButton(true);
    setPrintDialogUsed(true);
    setSeparatePrintThread(true);
    setLocale(null);
  }

  public void setParam(String key)
  {
    PrintLayout.loadKey(key);
  }

  /**
   * With no job given, the platform default PrinterJob is fetched, and one copy and a decoded
   * default name are set; a supplied job keeps its own copy count and job name. In both branches
   * PrintLayout checks its default page against the resulting job before listeners are told.
   */
  public void setPrinterJob(PrinterJob printerJob) {
    if(printerJob == null) {
      this.printerJob = PrinterJob.getPrinterJob();
      setNumberOfCopies(1);
      setPrintJobName(decryptString(""));
      if (J2Pageable.mode != 0) {
        this.printerJob = printerJob;
        setNumberOfCopies(printerJob.getCopies());
        setPrintJobName(printerJob.getJobName());
      }
    } else {
      this.printerJob = printerJob;
      setNumberOfCopies(printerJob.getCopies());
      setPrintJobName(printerJob.getJobName());
    }
    PrintLayout.validateDefaultPage(this.printerJob);
    firePropertyChanged(decryptString(""));
  }

  public synchronized PrinterJob getPrinterJob() {
    return printerJob;
  }

  /**
   * Leaves the list empty, so getPageable then yields an empty Book, plus any pages it joins when
   * the key check fails.
   */
  public void clearPageable() {
    pageables = new Vector();
  }

  /**
   * Sources are merged in the order they were added, so this one's pages come after all earlier
   * ones.
   */
  public void addPageable(Pageable pageable) {
    pageables.addElement(pageable);
  }

  @SuppressWarnings("all")
  public Pageable mergePageables(Vector pageableList) {
    // A single source is returned as the same object, not a copy; two or more are flattened page
    // by page into a new Book. For sources of 3 and 2 pages, the Book has 5 pages and its page 3
    // is the second source's page 0. An empty list yields an empty Book.
    int flag = J2Pageable.mode;
    int j = pageableList.size();
    if (flag == 0) {
      if (j == 0)
        return new Book();
    }
    if (j == 1)
      return (Pageable) pageableList.elementAt(0);
    Book book = new Book();
    for (int i = 0; i < pageableList.size(); i++) {
      Pageable pageable = (Pageable) pageableList.elementAt(i);
      int pages = pageable.getNumberOfPages();
      for (int j1 = 0; j1 < pages; j1++) {
        // Each page keeps its own Printable and PageFormat, so sources with differing orientations
        // keep them after the merge.
        book.append(pageable.getPrintable(j1), pageable.getPageFormat(j1));
      }
    }
    return book;
  }

  @SuppressWarnings("all")
  private Pageable joinWith(Pageable pageable1, Pageable pageable2) {
    return joinPageables(pageable1, pageable2);
  }

  @SuppressWarnings("all")
  public Pageable joinPageables(Pageable pageable1, Pageable pageable2)
  {
    // When J2Pageable.mode is 0: if the first source has no pages, the second is returned as is,
    // and if the second has none, the first is returned, so no Book is built. Otherwise both are
    // copied in order into a new Book; for example, 4 pages then 1 page give a 5-page Book whose
    // last page is the second source's page 0.
    int j = J2Pageable.mode;
    int i = pageable1.getNumberOfPages();
    if (j == 0) {
      if (i == 0)
        return pageable2;
      if (j != 0)
        return pageable2;
      i = pageable2.getNumberOfPages();
    }
    if (i == 0)
      return pageable1;
    Book book = new Book();
    int pages1 = pageable1.getNumberOfPages();
    for (int i1 = 0; i1 < pages1; i1++) {
      book.append(pageable1.getPrintable(i1), pageable1.getPageFormat(i1));
    }
    int pages2 = pageable2.getNumberOfPages();
    for (int i2 = 0; i2 < pages2; i2++) {
      book.append(pageable2.getPrintable(i2), pageable2.getPageFormat(i2));
    }
    return book;
  }

  public PageFormat showPageSetupDialog() {
    return showPageSetupDialog(null);
  }

  /**
   * With null, the dialog edits the shared PrintLayout defaults instead of a pageable's own
   * format.
   */
  public PageFormat showPageSetupDialog(J2Pageable pageable) {
    return showPageSetupFor(pageable);
  }

  @SuppressWarnings("all")
  PageFormat showPageSetupFor(J2Pageable pageable) {
    // The dialog starts from the pageable's own format or, without one, from a format built from
    // the shared PrintLayout defaults, and its result is written back to the same place.
    int i = J2Pageable.mode;
    PrintLayout.validateDefaultPage(getPrinterJob());
    PageFormat pageFormat = i == 0 ? pageable != null ? pageable.getPageFormat() : PrintLayout.defaults.createPageFormat() : pageable.getPageFormat();
    // PrinterJob.pageDialog returns the passed format unchanged when the user cancels, so a cancel
    // reapplies the starting format.
    pageFormat = getPrinterJob().pageDialog(pageFormat);
    if (i == 0) {
      if (pageable == null) {
        PrintLayout.defaults.applyPageFormat(pageFormat);
        if (i != 0)
          pageable.applyPageFormat(pageFormat);
      } else {
        pageable.applyPageFormat(pageFormat);
      }
    } else {
      pageable.applyPageFormat(pageFormat);
    }
    // The default page is checked against the job again after the dialog has changed the page
    // settings.
    PrintLayout.validateDefaultPage(getPrinterJob());
    return pageFormat;
  }

  /**
   * Replaces every earlier source with this one before printing.
   */
  public void print(Pageable pageable) {
    setPageable(pageable);
    print();
  }

  /**
   * Marks the component as printing and resets PrintLayout's date before any pages are produced.
   * With a separate print thread, the call returns as soon as that thread is started; otherwise
   * doPrint runs on the caller's thread and blocks until PrinterJob.print returns.
   */
  public void print() {
    int i = J2Pageable.mode;
    setPrinting(true);
    PrintLayout.resetDate();
    if (i == 0) {
      if (isSeparatePrintThread()) {
        startPrintThread();
        if (i == 0)
          return;
      }
    }
    doPrint();
  }

  public void cancelPrinting() {
    // Cancels through the shared printerJob, the same job that doPrint runs.
    printerJob.cancel();
  }

  void doPrint() {
    int i = J2Pageable.mode;
    // The component is parked at the bottom-right screen pixel while the job runs and is moved
    // back to its saved location afterwards.
    Point location = getLocation();
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(dimension.width - 1, dimension.height - 1);
    PrinterJob job = getPrinterJob();
    Pageable pageable = getPageable();
    // PrinterPageable wraps the merged pages together with this component, and the job receives
    // the wrapper rather than the raw pageable.
    PrinterPageable printerPageable = new PrinterPageable(this, pageable);
    job.setPageable(printerPageable);
    job.setJobName(getPrintJobName());
    job.setCopies(getNumberOfCopies());
    int j = 1;
    if (i == 0) {
      // A copy count of zero or less skips both the dialog and the printing, but the location,
      // repaint and printing flag are still reset below.
      if (getNumberOfCopies() > 0) {
        // j becomes 0 when the wrapper reports no pages, so neither the dialog nor the job runs
        // for an empty document.
        j = (printerPageable.getNumberOfPages() <= 0) ? 0 : 1;
        try {
          if (j != 0) {
            if (isPrintDialogUsed()) {
              // The dialog and the print call each run while holding PrintLayout.lock, right after
              // the default page is revalidated, so they are serialized with any other code
              // synchronized on that lock.
              synchronized (PrintLayout.lock) {
                PrintLayout.validateDefaultPage(job);
                j = job.printDialog() ? 1 : 0;
              }
              // Records whether the user confirmed, so listeners and isPrintDialogResponse can
              // tell a cancelled dialog from a started job.
              setPrintDialogResponse(j != 0);
              Thread.yield();
            }
          }
          if (j != 0)
            synchronized (PrintLayout.lock) {
              PrintLayout.validateDefaultPage(job);
              job.print();
            }
        } catch (PrinterException e) {
          System.err.println(decryptString(""));
          e.printStackTrace();
        }
      }
      setLocation(location);
      repaint();
      setPrinting(false);
    }
    // The page counter is reset here in every case, even when the mode check skipped the block
    // above.
    setPageBeingPrinted(0);
  }

  @SuppressWarnings("all")
  void startPrintThread() {
    Point location = getLocation();
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(dimension.width - 1, dimension.height - 1);
    try {
      PrintJobThread printjobthread = new PrintJobThread(this, this);
      printjobthread.start();
    } catch (Exception exception) {
      System.out.println(decryptString("") + exception);
    }
    // The location is restored right after the thread starts, without waiting for the thread to
    // finish.
    setLocation(location);
    repaint();
  }

  /**
   * Passes getPageable straight to the preview; that call already appends the about pages when the
   * key check fails.
   */
  public void showPrintPreviewDialog(Component parent) {
    showPrintPreview(parent, getPageable());
  }

  public void showPrintPreviewDialog(Component component, Pageable pageable1) {
    Pageable pageable = pageable1;
    // When the key check fails, the about pages are joined before previewing; this form does
    // nothing unless J2Pageable.mode is 0.
    if (J2Pageable.mode == 0) {
      if (!PrintLayout.isKeyValid())
        pageable = joinPageables(pageable, new AboutPageable());
      showPrintPreview(component, pageable);
    }
  }

  private void showPrintPreview(Component parent, Pageable pageable) {
    int i = J2Pageable.mode;
    Frame frame;
    // The preview needs a Frame owner: the parent itself if it is one, otherwise its nearest Frame
    // ancestor. When there is none, a temporary JFrame is created and disposed once the preview is
    // done.
    if (i != 0 || parent instanceof Frame) {
      frame = (Frame) parent;
    } else {
      frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
    }
    boolean ownFrame = frame == null;
    if (ownFrame)
      frame = new JFrame();
    PrintController controller = new PrintController(frame, decryptString(""), true, this, pageable);
    controller.setVisible(true);
    // awaitClose is called before dispose, so the controller is released only after that call
    // returns.
    controller.awaitClose();
    controller.dispose();
    controller = null;
    if (ownFrame)
      frame.dispose();
    // Assigned directly rather than through setPrintPreviewClosed, so no change event is fired
    // here.
    printPreviewClosed = true;
  }

  public void showPrintPreviewPageSetupButton(boolean flag) {
    printPreviewPageSetupButton = flag;
  }

  boolean isPrintPreviewPageSetupButton() {
    return printPreviewPageSetupButton;
  }

  /**
   * Any failure, including a missing resource whose null URL throws, or content that is not an
   * ImageProducer, yields null.
   */
  private Image loadImage(String s) {
    try {
      URL url = getClass().getResource(s);
      ImageProducer imageproducer = (ImageProducer) url.getContent();
      return createImage(imageproducer);
    } catch (Exception exception) {
      return null;
    }
  }

  public synchronized void paint(Graphics g) {
    int i = J2Pageable.mode;
    Graphics2D g2 = (Graphics2D) g;
    // While the image is still null, it is looked up again on every paint. It is drawn only when
    // Beans.isDesignTime reports design time, so at run time the component paints nothing.
    if (i == 0)
      if (designImage == null)
        designImage = loadImage(decryptString(""));
    if (designImage != null) {
      boolean flag = Beans.isDesignTime();
      if (i == 0)
        if (flag)
          g2.drawImage(designImage, 0, 0, this);
    }
  }

  /**
   * Preferred, minimum and maximum size are all fixed at 32x32, matching the constructor's
   * setSize.
   */
  public Dimension getPreferredSize() {
    return new Dimension(32, 32);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  /**
   * Prints a decoded prompt and blocks until one byte of standard input arrives; any read error is
   * ignored.
   */
  private static void waitForKeypress() {
    System.out.println(decryptString(""));
    try {
      System.in.read();
    } catch (Exception exception1) {
    }
  }

  @SuppressWarnings("all")
  public static Object clone(Object obj) {
    try {
      ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
      ObjectOutputStream objectsOut = new ObjectOutputStream(bytesOut);
      objectsOut.writeObject(obj);
      objectsOut.flush();
      // The bytes are taken after flush so that buffered serialization data is included.
      byte[] bytes = bytesOut.toByteArray();
      objectsOut.close();
      ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
      ObjectInputStream objectsIn = new ObjectInputStream(bytesIn);
      Object copy = objectsIn.readObject();
      objectsIn.close();
      return copy;
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return obj;
  }

  /**
   * Writes to the shared PrintLayout defaults, so every instance sees the new format;
   * getPageFormat builds a new PageFormat from those defaults on each call.
   */
  public void setPageFormat(PageFormat pageFormat) {
    PrintLayout.defaults.applyPageFormat(pageFormat);
  }

  public PageFormat getPageFormat() {
    return PrintLayout.defaults.createPageFormat();
  }

  /**
   * The panel is sized to the printable body for a FIRST or REST page, and the int casts drop
   * fractions; for example, a body width of 467.9 gives a 467-pixel-wide panel.
   */
  public JPanel makePagePanel(int soe) {
    JPanel jPanel = new JPanel();
    int width = (int) PrintLayout.defaults.getBodyWidth();
    int height = (int) PrintLayout.defaults.getBodyHeight(soe);
    Dimension dimension = new Dimension(width, height);

    jPanel.setSize(dimension);
    jPanel.setPreferredSize(dimension);

    return jPanel;
  }

  /**
   * Renders at scale 1.0 with fullSize true and optimizePageRange false, using the merged pages
   * from getPageable and PrintController.renderPage.
   */
  public BufferedImage getPageImage(int pageNumber) {
    return getPageImage(pageNumber, 1.0, true, false);
  }

  public BufferedImage getPageImage(int pageNumber, double scale, boolean fullSize, boolean optimizePageRange) {
    return getPageImage(getPageable(), pageNumber, scale, fullSize, optimizePageRange);
  }

  public BufferedImage getPageImage(Pageable pageable, int pageNumber, double scale, boolean fullSize, boolean optimizePageRange) {
    return PrintController.renderPage(this, pageable, pageNumber, scale, fullSize, optimizePageRange);
  }

  /**
   * Uses the com.sun JPEG codec; try-with-resources closes the file, and an IOException is only
   * printed.
   */
  public void saveImageToJPEG(BufferedImage image, String file) {
    try (FileOutputStream out = new FileOutputStream(file)) {
      JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
      encoder.encode(image);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Drops any earlier sources, including those added with addPageable.
   */
  public void setPageable(Pageable pageable) {
    pageables = new Vector();
    pageables.addElement(pageable);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Pageable getPageable() {
    Pageable pageable = mergePageables(pageables);
    // Each call merges the sources again and, when PrintLayout's key check fails, appends the
    // about pages at the end; with several sources this builds a new Book every time.
    if (!PrintLayout.isKeyValid()) {
      pageable = joinWith(pageable, new AboutPageable());
    }
    return pageable;
  }

  public void setPrintJobName(String printJobName) {
    this.printJobName = printJobName;
    firePropertyChanged(decryptString(""));
  }

  public synchronized String getPrintJobName() {
    return printJobName;
  }

  public void setNumberOfCopies(int numberOfCopies) {
    this.numberOfCopies = numberOfCopies;
    firePropertyChanged(decryptString(""));
  }

  public synchronized int getNumberOfCopies() {
    return numberOfCopies;
  }

  public void setPrintDialogUsed(boolean printDialogUsed) {
    this.printDialogUsed = printDialogUsed;
    firePropertyChanged(decryptString(""));
  }

  public synchronized boolean isPrintDialogUsed() {
    return printDialogUsed;
  }

  public void setSeparatePrintThread(boolean separatePrintThread) {
    this.separatePrintThread = separatePrintThread;
    firePropertyChanged(decryptString(""));
  }

  public synchronized boolean isSeparatePrintThread() {
    return separatePrintThread;
  }

  /**
   * These package-private progress setters fire a change event and then call Thread.yield.
   */
  void setPrinting(boolean printing) {
    this.printing = printing;
    firePropertyChanged(decryptString(""));
    Thread.yield();
  }

  public synchronized boolean isPrinting() {
    return printing;
  }

  void setPageBeingPrinted(int pageBeingPrinted) {
    this.pageBeingPrinted = pageBeingPrinted;
    firePropertyChanged(decryptString(""));
    Thread.yield();
  }

  public synchronized int getPageBeingPrinted() {
    return pageBeingPrinted;
  }

  void setPrintDialogResponse(boolean printDialogResponse) {
    this.printDialogResponse = printDialogResponse;
    firePropertyChanged(decryptString(""));
    Thread.yield();
  }

  public synchronized boolean isPrintDialogResponse() {
    return printDialogResponse;
  }

  void setPrintPreviewClosed(boolean printPreviewClosed) {
    this.printPreviewClosed = printPreviewClosed;
    firePropertyChanged(decryptString(""));
    Thread.yield();
  }

  public synchronized boolean isPrintPreviewClosed() {
    return printPreviewClosed;
  }

  public void setPrintPreviewScale(double printPreviewScale) {
    this.printPreviewScale = printPreviewScale;
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getPrintPreviewScale() {
    return printPreviewScale;
  }

  public void setPrintPreviewPageSetupDialog(Dialog printPreviewPageSetupDialog) {
    this.printPreviewPageSetupDialog = printPreviewPageSetupDialog;
    firePropertyChanged(decryptString(""));
  }

  public synchronized Dialog getPrintPreviewPageSetupDialog() {
    return printPreviewPageSetupDialog;
  }

  /**
   * Sets header and footer fonts for both FIRST and REST, firing one event for each of the four
   * slots and one more for the combined property.
   */
  public void setHeaderFooterFont(Font headerFooterFont) {
    setHeaderFont(J2Printer.FIRST, headerFooterFont);
    setHeaderFont(J2Printer.REST, headerFooterFont);
    setFooterFont(J2Printer.FIRST, headerFooterFont);
    setFooterFont(J2Printer.REST, headerFooterFont);
    firePropertyChanged(decryptString(""));
  }

  /**
   * The combined and single-slot getters report the FIRST page's value, which can differ from REST
   * after a per-slot set.
   */
  public synchronized Font getHeaderFooterFont() {
    return getHeaderFont(J2Printer.FIRST);
  }

  public void setHeaderFont(Font headerFont) {
    setHeaderFont(J2Printer.FIRST, headerFont);
    setHeaderFont(J2Printer.REST, headerFont);
  }

  public synchronized Font getHeaderFont() {
    return getHeaderFont(J2Printer.FIRST);
  }

  public void setHeaderFont(int soe, Font headerFont) {
    PrintLayout.defaults.setHeaderFontAt(soe, headerFont);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Font getHeaderFont(int soe) {
    return PrintLayout.defaults.getHeaderFontAt(soe);
  }

  public void setFooterFont(Font footerFont) {
    setFooterFont(J2Printer.FIRST, footerFont);
    setFooterFont(J2Printer.REST, footerFont);
  }

  public synchronized Font getFooterFont() {
    return getFooterFont(J2Printer.FIRST);
  }

  public void setFooterFont(int soe, Font footerFont) {
    PrintLayout.defaults.setFooterFontAt(soe, footerFont);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Font getFooterFont(int soe) {
    return PrintLayout.defaults.getFooterFontAt(soe);
  }

  public void setLeftFooter(Object leftFooter) {
    setLeftFooter(J2Printer.FIRST, leftFooter);
    setLeftFooter(J2Printer.REST, leftFooter);
  }

  public synchronized Object getLeftFooter() {
    return getLeftFooter(J2Printer.FIRST);
  }

  /**
   * null is replaced by a decoded default string, so null is never stored for this slot; the other
   * header and footer slots do the same, except the center header.
   */
  public void setLeftFooter(int soe, Object leftFooter) {
    if (leftFooter == null) {
      leftFooter = decryptString("");
    }
    PrintLayout.defaults.setLeftFooterAt(soe, leftFooter);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Object getLeftFooter(int soe) {
    return PrintLayout.defaults.getLeftFooterAt(soe);
  }

  public void setCenterFooter(Object centerFooter) {
    setCenterFooter(J2Printer.FIRST, centerFooter);
    setCenterFooter(J2Printer.REST, centerFooter);
  }

  public synchronized Object getCenterFooter() {
    return getCenterFooter(J2Printer.FIRST);
  }

  public void setCenterFooter(int soe, Object centerFooter) {
    if (centerFooter == null) {
      centerFooter = decryptString("");
    }
    PrintLayout.defaults.setCenterFooterAt(soe, centerFooter);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Object getCenterFooter(int soe) {
    return PrintLayout.defaults.getCenterFooterAt(soe);
  }

  public void setRightFooter(Object rightFooter) {
    setRightFooter(J2Printer.FIRST, rightFooter);
    setRightFooter(J2Printer.REST, rightFooter);
  }

  public synchronized Object getRightFooter() {
    return getRightFooter(J2Printer.FIRST);
  }

  public void setRightFooter(int soe, Object rightFooter) {
    if (rightFooter == null) {
      rightFooter = decryptString("");
    }
    PrintLayout.defaults.setRightFooterAt(soe, rightFooter);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Object getRightFooter(int soe) {
    return PrintLayout.defaults.getRightFooterAt(soe);
  }

  public void setLeftHeader(Object leftHeader) {
    setLeftHeader(J2Printer.FIRST, leftHeader);
    setLeftHeader(J2Printer.REST, leftHeader);
  }

  public synchronized Object getLeftHeader() {
    return getLeftHeader(J2Printer.FIRST);
  }

  public void setLeftHeader(int soe, Object leftHeader) {
    if (leftHeader == null) {
      leftHeader = decryptString("");
    }
    PrintLayout.defaults.setLeftHeaderAt(soe, leftHeader);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Object getLeftHeader(int soe) {
    return PrintLayout.defaults.getLeftHeaderAt(soe);
  }

  public void setCenterHeader(Object centerHeader) {
    setCenterHeader(J2Printer.FIRST, centerHeader);
    setCenterHeader(J2Printer.REST, centerHeader);
  }

  public synchronized Object getCenterHeader() {
    return getCenterHeader(J2Printer.FIRST);
  }

  public void setCenterHeader(int soe, Object centerHeader) {
    // Unlike the other slots, null becomes a literal empty string here.
    if (centerHeader == null) {
      centerHeader = "";
    }
    PrintLayout.defaults.setCenterHeaderAt(soe, centerHeader);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Object getCenterHeader(int soe) {
    return PrintLayout.defaults.getCenterHeaderAt(soe);
  }

  public void setRightHeader(Object rightHeader) {
    setRightHeader(J2Printer.FIRST, rightHeader);
    setRightHeader(J2Printer.REST, rightHeader);
  }

  public synchronized Object getRightHeader() {
    return getRightHeader(J2Printer.FIRST);
  }

  public void setRightHeader(int soe, Object rightHeader) {
    if (rightHeader == null) {
      rightHeader = decryptString("");
    }
    PrintLayout.defaults.setRightHeaderAt(soe, rightHeader);
    firePropertyChanged(decryptString(""));
  }

  public synchronized Object getRightHeader(int soe) {
    return PrintLayout.defaults.getRightHeaderAt(soe);
  }

  public void setHeaderStyle(int style) {
    setHeaderStyle(J2Printer.FIRST, style);
    setHeaderStyle(J2Printer.REST, style);
  }

  public synchronized int getHeaderStyle() {
    return getHeaderStyle(J2Printer.FIRST);
  }

  @SuppressWarnings("all")
  public void setHeaderStyle(int soe, int style) {
    PrintLayout printlayout = PrintLayout.defaults;
    int i = J2Pageable.mode;
    // With J2Pageable.mode 0, style -1 is stored as BOX; for example, setHeaderStyle(FIRST, -1)
    // stores 2. Any other value is passed through unchanged, without checking it against NONE,
    // LINE or BOX.
    int j = style;
    if (i == 0) {
      if (style == -1)
        j = BOX;
    }
    printlayout.setHeaderStyleAt(soe, j);
    firePropertyChanged(decryptString(""));
  }

  public synchronized int getHeaderStyle(int soe) {
    return PrintLayout.defaults.getHeaderStyleAt(soe);
  }

  public void setFooterStyle(int style) {
    setFooterStyle(J2Printer.FIRST, style);
    setFooterStyle(J2Printer.REST, style);
  }

  public synchronized int getFooterStyle() {
    return getFooterStyle(J2Printer.FIRST);
  }

  @SuppressWarnings("all")
  public void setFooterStyle(int soe, int style) {
    PrintLayout printlayout = PrintLayout.defaults;
    int j = J2Pageable.mode;
    // Same mapping as for headers: with mode 0, -1 is stored as BOX and any other value is passed
    // through unchanged.
    int i = style;
    if (j == 0) {
      if (style == -1)
        i = BOX;
    }
    printlayout.setFooterStyleAt(soe, i);
    firePropertyChanged(decryptString(""));
  }

  public synchronized int getFooterStyle(int soe) {
    return PrintLayout.defaults.getFooterStyleAt(soe);
  }

  public void clearHeaders() {
    clearHeaders(J2Printer.FIRST);
    clearHeaders(J2Printer.REST);
  }

  /**
   * Writes empty strings into all three slots for one page kind, firing three events.
   */
  public void clearHeaders(int soe) {
    setLeftHeader(soe, "");
    setCenterHeader(soe, "");
    setRightHeader(soe, "");
  }

  public void clearFooters() {
    clearFooters(J2Printer.FIRST);
    clearFooters(J2Printer.REST);
  }

  public void clearFooters(int soe) {
    setLeftFooter(soe, "");
    setCenterFooter(soe, "");
    setRightFooter(soe, "");
  }

  /**
   * Margins, gaps, scale and orientation all live in the shared PrintLayout defaults and apply to
   * every instance.
   */
  public void setLeftMargin(double leftMargin) {
    PrintLayout.defaults.setLeftMargin(leftMargin);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getLeftMargin() {
    return PrintLayout.defaults.getLeftMargin();
  }

  public void setRightMargin(double rightMargin) {
    PrintLayout.defaults.setRightMargin(rightMargin);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getRightMargin() {
    return PrintLayout.defaults.getRightMargin();
  }

  public void setTopMargin(double topMargin) {
    PrintLayout.defaults.setTopMargin(topMargin);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getTopMargin() {
    return PrintLayout.defaults.getTopMargin();
  }

  public void setBottomMargin(double bottomMargin) {
    PrintLayout.defaults.setBottomMargin(bottomMargin);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getBottomMargin() {
    return PrintLayout.defaults.getBottomMargin();
  }

  public void setGapBelowHeader(double gapBelowHeader) {
    PrintLayout.defaults.setGapBelowHeader(gapBelowHeader);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getGapBelowHeader() {
    return PrintLayout.defaults.getGapBelowHeader();
  }

  public void setGapAboveFooter(double gapAboveFooter) {
    PrintLayout.defaults.setGapAboveFooter(gapAboveFooter);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getGapAboveFooter() {
    return PrintLayout.defaults.getGapAboveFooter();
  }

  public void setScale(double scale) {
    PrintLayout.defaults.setScale(scale);
    firePropertyChanged(decryptString(""));
  }

  public synchronized double getScale() {
    return PrintLayout.defaults.getScale();
  }

  public void setOrientation(int orientation) {
    PrintLayout.defaults.setOrientation(orientation);
    firePropertyChanged(decryptString(""));
  }

  public synchronized int getOrientation() {
    return PrintLayout.defaults.getOrientation();
  }

  /**
   * Paper size is set through a static PrintLayout call; synchronized only locks this instance.
   */
  public synchronized void setPaperSize(double width, double height) {
    PrintLayout.setPaperSize(width, height);
    firePropertyChanged(decryptString(""));
  }

  public double getPaperWidth() {
    return PrintLayout.getPaperWidth();
  }

  public double getPaperHeight() {
    return PrintLayout.getPaperHeight();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * The old and new values are both null, and PropertyChangeSupport suppresses only events whose
   * values are equal and non-null, so every call reaches the listeners.
   */
  private void firePropertyChanged(String s) {
    propertyChangeSupport.firePropertyChange(s, null, null);
  }

  /**
   * Shows a small, white, non-resizable window holding a decoded label, centered on screen; for
   * example, a 220x60 frame on a 1920x1080 screen lands at (850, 510). ExitOnCloseListener is
   * attached after the window is shown.
   */
  public static void main(String[] args) {
    JFrame jframe = new JFrame(decryptString(""));
    jframe.setSize(200, 180);
    JLabel jLabel = new JLabel();
    jLabel.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    jLabel.setForeground(Color.black);
    jLabel.setText(decryptString(""));
    jLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
    jframe.getContentPane().add(jLabel);
    jframe.pack();
    Dimension dimension = jframe.getSize();
    Dimension screenSize = jframe.getToolkit().getScreenSize();
    jframe.setLocation((screenSize.width - dimension.width) / 2, (screenSize.height - dimension.height) / 2);
    jframe.getContentPane().setBackground(Color.white);
    jframe.setResizable(false);
    jframe.setVisible(true);
    jframe.addWindowListener(new ExitOnCloseListener());
  }

  /**
   * A missing class is rethrown as NoClassDefFoundError carrying the same message.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XORs each character with a five-character repeating key
  private static String decryptString(String ss)
  {
    char ac[] = ss.toCharArray();
    int j = 0;
    while (j < ac.length) {
      char c = ac[j];
      char c1;
      // The key slot is chosen by index modulo 5; for example, the character at index 7 uses slot
      // 2. XOR with the same key undoes itself, so this routine also reverses its own output.
      switch (j % 5) {
        case 0:
          c1 = 'D';
          break;
        case 1:
          c1 = '\016';
          break;
        case 2:
          c1 = '%';
          break;
        case 3:
          c1 = '!';
          break;
        default:
          c1 = 'N';
          break;
      }
      ac[j] = (char) (c ^ c1);
      j++;
    }
    return new String(ac);
  }
}

/*
 * Keeps a javax.print request attribute set in step with the page settings held by the J2Printer
 * superclass, and uses that set for printer lookup, dialogs and printing. Each setter for
 * orientation, paper size, margins or page format first updates the superclass and then mirrors
 * the value into the set. setPrintRequestAttributeSet goes the other way: it builds a PageFormat
 * from the set and fills in anything the set lacks from the current state. The private readers
 * return -1 when an attribute is absent, and the callers test for that. doPrint and
 * startPrintThread take the attribute-based dialog and print path when crossPlatformDialogs is
 * set, and the PageFormat-based path otherwise.
 */
package com.pridarel.j2printerworks;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class J2Printer14 extends J2Printer {

  /**
   * Shared by printer lookup, both dialogs, both print paths and every setter below;
   * startPrintThread hands this same instance to the print thread, and setPrintRequestAttributeSet
   * replaces it.
   */
  private PrintRequestAttributeSet printAttributes =
    new HashPrintRequestAttributeSet();

  /**
   * When true, dialogs and printing use printAttributes; when false, they use the PrinterJob's own
   * PageFormat-based calls.
   */
  private boolean crossPlatformDialogs;

  private PropertyChangeSupport changeSupport =
    new PropertyChangeSupport(this);

  public J2Printer14() {
    this(null, new Book());
  }

  public J2Printer14(Pageable pageable) {
    this(null, pageable);
  }

  public J2Printer14(PrinterJob pj) {
    this(pj, new Book());
  }

  public J2Printer14(PrinterJob pj, Pageable pageable) {
    super(pj, pageable);
    // Every constructor goes through here, so the attribute-based dialogs are on by default.
    setCrossPlatformDialogs(true);
  }

  public void setPrintRequestAttributeSet(PrintRequestAttributeSet set) {
    // A null set gets an empty set, but the page format stays as it is and no change event is
    // fired.
    if (set == null)
      this.printAttributes = new HashPrintRequestAttributeSet();
    else {
      this.printAttributes = set;
      // Rebuilds the page format from the new set; setPageFormat then writes the merged result
      // back into this same set.
      setPageFormat(createPageFormat(set));
      fireAttributesChanged(decode(""));
    }
  }

  public synchronized PrintRequestAttributeSet getPrintRequestAttributeSet() {
    return printAttributes;
  }

  public String[] getPrinterNames() {
    PrintService[] services = PrintServiceLookup.lookupPrintServices(
        DocFlavor.SERVICE_FORMATTED.PAGEABLE,
        getPrintRequestAttributeSet());
    String[] names = new String[services.length];
    for (int i = 0; i < services.length; i++) {
      names[i] = services[i].getName();
    }
    return names;
  }

  public String getDefaultPrinterName() {
    PrintService service = PrintServiceLookup.lookupDefaultPrintService();
    return service == null ? null : service.getName();
  }

  /**
   * Compares names exactly against the services that can print a Pageable with the current
   * attributes; printerName must not be null if any service is found.
   */
  public boolean setPrinter(String printerName) {
    PrintService[] services = PrintServiceLookup.lookupPrintServices(
        DocFlavor.SERVICE_FORMATTED.PAGEABLE,
        getPrintRequestAttributeSet());
    int i = 0;
    while (i < services.length) {
      boolean found = printerName.equals(services[i].getName());
      if (found) {
        setJobService(getPrinterJob(), services[i]);
        PrintLayout.validateDefaultPage(getPrinterJob());
        return true;
      } else i++;
    }
    // no printer of that name: fall back to the default service
    setJobService(getPrinterJob(),
        PrintServiceLookup.lookupDefaultPrintService());
    PrintLayout.validateDefaultPage(getPrinterJob());
    fireAttributesChanged(decode(""));
    return false;
  }

  private void setJobService(PrinterJob pj, PrintService service) {
    try {
      pj.setPrintService(service);
    } catch (PrinterException pe) {
      System.err.println(decode("") + pe);
    }
  }

  /**
   * With a null pg, the dialog edits the printer-wide page format; otherwise it edits pg's format
   * and applies the result to pg.
   */
  PageFormat showPageSetupFor(J2Pageable pg) {
    PrintLayout.validateDefaultPage(getPrinterJob());
    PageFormat pf = pg == null ? PrintLayout.defaults.createPageFormat() : pg.getPageFormat();
    PageFormat npf;
    if (this.isCrossPlatformDialogs()) {
      // The dialog edits a copy, so cancelling leaves printAttributes untouched; the copy is first
      // loaded from pf so the dialog opens on the current page.
      PrintRequestAttributeSet set =
          new HashPrintRequestAttributeSet(printAttributes);
      setAttributesFromFormat(set, pf);
      npf = getPrinterJob().pageDialog(set);
      // dialog cancelled
      if (npf == null) {
        return pf;
      }
    } else {
      // PrinterJob.pageDialog(PageFormat) returns the format it was given when cancelled, so
      // applying npf below then changes nothing.
      npf = getPrinterJob().pageDialog(pf);
    }
    if (pg == null) {
      // setPageFormat is overridden here, so this also stores the chosen settings in
      // printAttributes.
      setPageFormat(npf);
    } else {
      pg.applyPageFormat(npf);
    }
    PrintLayout.validateDefaultPage(getPrinterJob());
    return npf;
  }

  /**
   * Runs the whole print synchronously on the calling thread; the component's location, printing
   * flag and page counter are restored afterward, even when a PrinterException is caught.
   */
  void doPrint() {
    Point location = getLocation();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // keep the component out of sight while printing
    setLocation(d.width-1, d.height-1);
    PrinterJob pj = getPrinterJob();
    Pageable pl = getPageable();
    // The job prints a PrinterPageable wrapped around this printer and its pageable, not the
    // pageable itself.
    Pageable prt = new PrinterPageable(this, pl);
    pj.setPageable(prt);
    pj.setJobName(getPrintJobName());
    pj.setCopies(getNumberOfCopies());
    boolean doIt = true;
    // Zero copies or an empty document skips both the dialog and the print, but the cleanup below
    // still runs.
    if (getNumberOfCopies() > 0 && prt.getNumberOfPages() > 0) {
      try {
        if (isPrintDialogUsed()) {
          // Dialog and print each run while holding PrintLayout.lock, and the default page is
          // checked before and after the dialog.
          synchronized (PrintLayout.lock) {
            PrintLayout.validateDefaultPage(pj);
            if (isCrossPlatformDialogs()) {
              doIt = pj.printDialog(printAttributes);
              if (doIt) {
                // Rereads the set the user just edited, so the page format and listeners pick up
                // the choices before printing.
                setPrintRequestAttributeSet(printAttributes);
                PrintLayout.validateDefaultPage(pj);
              }
            } else {
              doIt = pj.printDialog();
            }
          }
          setPrintDialogResponse(doIt);
          Thread.yield();
        }
        if (doIt) {
          synchronized (PrintLayout.lock) {
            PrintLayout.validateDefaultPage(pj);
            if (isCrossPlatformDialogs()) {
              pj.print(printAttributes);
            } else pj.print();
          }
        }
      } catch (PrinterException pe) {
        System.out.println(decode(""));
        pe.printStackTrace();
      }
    }
    setLocation(location);
    repaint();
    setPrinting(false);
    setPageBeingPrinted(0);
  }

  /**
   * Restores the location as soon as the thread is started, not when printing ends.
   */
  void startPrintThread() {
    Point location = getLocation();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(d.width-1, d.height-1);
    try {
      new AttributedPrintJobThread(this, this, printAttributes).start();
    } catch (Exception e) {
      System.out.println(decode("") + e);
    }
    setLocation(location);
    repaint();
  }

  /**
   * Each value missing from the set falls back separately: orientation to getOrientation, paper
   * size to the current paper, and the printable area to the current margins.
   */
  private PageFormat createPageFormat(PrintRequestAttributeSet printAttrs) {
    int orientation = orientationFrom(printAttrs);
    if (orientation < 0) {
      orientation = getOrientation();
    }
    double pw = paperWidthFrom(printAttrs),
        ph = paperHeightFrom(printAttrs);
    if (pw < 0 || ph < 0) {
      pw = getPaperWidth();
      ph = getPaperHeight();
    }
    double
      ix = imageableXFrom(printAttrs),
      iy = imageableYFrom(printAttrs),
      iw = imageableWidthFrom(printAttrs),
      ih = imageableHeightFrom(printAttrs);
    // If any of the four area values is missing, all four are rebuilt from the current page's
    // margins.
    if (ix < 0 || iy < 0 || iw < 0 || ih < 0) {
      // no printable area in the set: keep the current margins
      PageFormat pf = getPageFormat();
      double left = pf.getImageableX();
      double top = pf.getImageableY();
      // The right and bottom margins are what remains of the page width and height after the
      // imageable area and the left or top margin.
      double right = pf.getWidth() -
          pf.getImageableWidth() - left;
      double bottom = pf.getHeight() -
          pf.getImageableHeight() - top;
      // Rotates the margins onto the unrotated paper. Example in portrait with pw 612, ph 792,
      // left and right 72, top and bottom 36: ix 72, iy 36, iw 468, ih 720.
      switch (orientation) {
        case PageFormat.LANDSCAPE:
          ix = top;
          iy = right;
          iw = pw - top - bottom;
          ih = ph - right - left;
          break;
        case PageFormat.REVERSE_LANDSCAPE:
          ix = bottom;
          iy = left;
          iw = pw - bottom - top;
          ih = ph - left - right;
          break;
        default:
          ix = left;
          iy = top;
          iw = pw - left - right;
          ih = ph - top - bottom;
      }
    }
    PageFormat pf = new PageFormat();
    Paper paper = new Paper();
    paper.setImageableArea(ix, iy, iw, ih);
    paper.setSize(pw, ph);
    pf.setPaper(paper);
    pf.setOrientation(orientation);
    return pf;
  }

  /**
   * A missing orientation makes set.get return null, so getValue throws and -1 is returned; an
   * unknown value maps to PORTRAIT.
   */
  private int orientationFrom(PrintRequestAttributeSet set) {
    int requested = OrientationRequested.PORTRAIT.getValue();
    try {
      requested = ((OrientationRequested)set.get(
          OrientationRequested.class)).getValue();
    } catch (Exception e) {
      return -1;
    }
    return (requested == OrientationRequested.
       PORTRAIT.getValue()) ?
       PageFormat.PORTRAIT :
         ((requested == OrientationRequested.
           LANDSCAPE.getValue()) ?
          PageFormat.LANDSCAPE :
         ((requested == OrientationRequested.
           REVERSE_LANDSCAPE.getValue()) ?
          PageFormat.REVERSE_LANDSCAPE :
           PageFormat.PORTRAIT));
  }

  /**
   * Returns -1 when mediaSizeFrom gives null, because the NullPointerException is caught; the
   * result is in the same units that PPI72 converts inches into.
   */
  private double paperWidthFrom(PrintRequestAttributeSet set) {
    MediaSize mediaSize = mediaSizeFrom(set);
    try {
      return PPI72*mediaSize.getX(MediaSize.INCH);
    } catch (Exception e) {
      return -1;
    }
  }

  private double paperHeightFrom(PrintRequestAttributeSet set) {
    MediaSize mediaSize = mediaSizeFrom(set);
    try {
      return PPI72*mediaSize.getY(MediaSize.INCH);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Gives null when the set has no Media, or when its Media is not a MediaSizeName (the
   * ClassCastException is swallowed), or when no size is known for the name.
   */
  private MediaSize mediaSizeFrom(PrintRequestAttributeSet set) {
    MediaSize mediaSize = null;
    try {
      Media media = (Media)set.get(
          Media.class);
      if (media == null)
        return mediaSize;
      mediaSize = MediaSize.getMediaSizeForName((MediaSizeName)media);
    } catch (Exception e) {
    }
    return mediaSize;
  }

  /**
   * These four readers return -1 when the set has no MediaPrintableArea; otherwise they scale its
   * inch values by PPI72.
   */
  private double imageableXFrom(PrintRequestAttributeSet set) {
    try {
      return PPI72*((MediaPrintableArea)set.get(
          MediaPrintableArea.class
      )).getX(MediaPrintableArea.INCH);
    } catch (Exception e) {
      return -1;
    }
  }

  private double imageableYFrom(PrintRequestAttributeSet set) {
    try {
      return PPI72*((MediaPrintableArea)set.get(
          MediaPrintableArea.class
      )).getY(MediaPrintableArea.INCH);
    } catch (Exception e) {
      return -1;
    }
  }

  private double imageableWidthFrom(PrintRequestAttributeSet set) {
    try {
      return PPI72*((MediaPrintableArea)set.get(
          MediaPrintableArea.class
      )).getWidth(MediaPrintableArea.INCH);
    } catch (Exception e) {
      return -1;
    }
  }

  private double imageableHeightFrom(PrintRequestAttributeSet set) {
    try {
      return PPI72*((MediaPrintableArea)set.get(
          MediaPrintableArea.class
      )).getHeight(MediaPrintableArea.INCH);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * These overrides keep printAttributes matching the superclass after every single-value change.
   */
  public void setOrientation(int orientation) {
    super.setOrientation(orientation);
    setOrientationAttribute(printAttributes, orientation);
  }

  public void setPaperSize(double width, double height) {
    super.setPaperSize(width, height);
    setPaperSizeAttribute(printAttributes, width, height);
  }

  public void setLeftMargin(double leftMargin) {
    // A margin setter passes that margin together with the current values of the other three,
    // because setMarginsAttribute always rewrites the whole printable area.
    super.setLeftMargin(leftMargin);
    setMarginsAttribute(printAttributes, leftMargin,
                        getRightMargin(),
                        getTopMargin(),
                        getBottomMargin());
  }

  public void setRightMargin(double rightMargin) {
    super.setRightMargin(rightMargin);
    setMarginsAttribute(printAttributes, getLeftMargin(),
                        rightMargin,
                        getTopMargin(),
                        getBottomMargin());
  }

  public void setTopMargin(double topMargin) {
    super.setTopMargin(topMargin);
    setMarginsAttribute(printAttributes, getLeftMargin(),
                        getRightMargin(),
                        topMargin,
                        getBottomMargin());
  }

  public void setBottomMargin(double bottomMargin) {
    super.setBottomMargin(bottomMargin);
    setMarginsAttribute(printAttributes, getLeftMargin(),
                        getRightMargin(),
                        getTopMargin(),
                        bottomMargin);
  }

  public void setPageFormat(PageFormat format) {
    super.setPageFormat(format);
    setAttributesFromFormat(printAttributes, format);
  }

  /**
   * Order matters: setMarginsAttribute reads the orientation and paper size back from the set, so
   * those two are stored first.
   */
  private void setAttributesFromFormat(PrintRequestAttributeSet set,
                                       PageFormat pf) {
    // store the PageFormat settings in the attribute set
    // orientation
    setOrientationAttribute(set, pf.getOrientation());
    // paper size
    Paper paper = pf.getPaper();

    setPaperSizeAttribute(set, paper.getWidth(), paper.getHeight());
    // margins
    double leftMargin = pf.getImageableX();
    double topMargin = pf.getImageableY();
    // The imageable values already follow the page's orientation, and setMarginsAttribute turns
    // them back onto the unrotated paper.
    double rightMargin = pf.getWidth() - pf.getImageableWidth()
        - leftMargin;
    double bottomMargin = pf.getHeight() - pf.getImageableHeight()
        - topMargin;
    // setMarginsAttribute expects inches and multiplies by PPI72, so the margins are divided here
    // to cancel that out.
    setMarginsAttribute(set, leftMargin/PPI72, rightMargin/PPI72,
                        topMargin/PPI72, bottomMargin/PPI72);
  }

  private void setOrientationAttribute(PrintRequestAttributeSet set,
                                       int orientation) {
    if (orientation == PageFormat.LANDSCAPE) {
      set.add(OrientationRequested.LANDSCAPE);
    } else {
      if (orientation == PageFormat.REVERSE_LANDSCAPE) {
        set.add(OrientationRequested.REVERSE_LANDSCAPE);
      } else {
        set.add(OrientationRequested.PORTRAIT);
      }
    }
  }

  private void setPaperSizeAttribute(PrintRequestAttributeSet set,
                                     double width, double height) {
    // The old size is read before the set.add below replaces it, so the old margins can still be
    // worked out.
    double
      opw = paperWidthFrom(set),
      oph = paperHeightFrom(set);
    // findMedia picks the nearest standard size name, so the stored size can differ from width and
    // height.
    set.add(MediaSize.findMedia((float)(width/PPI72),
       (float)(height/PPI72), MediaSize.INCH));
    // Without a complete existing printable area, only the media size is changed.
    double oix = imageableXFrom(set);
    if (oix < 0)
      return;
    double oiy = imageableYFrom(set);
    if (oiy < 0)
      return;
    double oiw = imageableWidthFrom(set);
    if (oiw < 0)
      return;
    double oih = imageableHeightFrom(set);
    if (oih < 0)
      return;
    double iw, ih;
    if (opw < 0 || oph < 0) {
      // no previous paper size: clip the printable area to the new paper
      iw = Math.min(oiw, width - oix);
      ih = Math.min(oih, height - oiy);
    } else {
      // keep the previous right and bottom margins
      double rightMargin = opw - oiw - oix;
      double bottomMargin = oph - oih - oiy;
      iw = width - oix - rightMargin;
      ih = height - oiy - bottomMargin;
    }
    set.add(new MediaPrintableArea(
        (float)(oix/PPI72), (float)(oiy/PPI72),
        (float)(iw/PPI72), (float)(ih/PPI72),
        MediaPrintableArea.INCH));
  }

  /**
   * Margins come in inches; the paper size comes from the set, or from the superclass when the set
   * has no media size.
   */
  private void setMarginsAttribute(PrintRequestAttributeSet set,
                                   double leftMargin, double rightMargin,
                                   double topMargin, double bottomMargin) {
    double
      pw = paperWidthFrom(set),
      ph = paperHeightFrom(set);
    if (pw < 0) {
      pw = getPaperWidth();
      ph = getPaperHeight();
    }
    double
      lm = leftMargin * PPI72,
      tm = topMargin * PPI72,
      rm = rightMargin * PPI72,
      bm = bottomMargin * PPI72,
      ix = lm,
      iy = tm,
      iw = pw - lm - rm,
      ih = ph - tm - bm;
    // Example in landscape with pw 612, ph 792 and margins tm 36, bm 72, lm 18, rm 54: ix 36, iy
    // 54, iw 504, ih 720; any other orientation keeps the portrait values above.
    int orientation = orientationFrom(set);
    if (orientation < 0)
      orientation = getOrientation();
    switch (orientation) {
      case PageFormat.LANDSCAPE:
        ix = tm;
        iy = rm;
        iw = pw - tm - bm;
        ih = ph - rm - lm;
        break;
      case PageFormat.REVERSE_LANDSCAPE:
        ix = bm;
        iy = lm;
        iw = pw - bm - tm;
        ih = ph - lm - rm;
        break;
    }
    set.add(new MediaPrintableArea(
            (float)(ix/PPI72), (float)(iy/PPI72),
            (float)(iw/PPI72), (float)(ih/PPI72),
            MediaPrintableArea.INCH));
  }

  public void setCrossPlatformDialogs(boolean crossPlatformDialogs) {
    this.crossPlatformDialogs = crossPlatformDialogs;
    fireAttributesChanged(decode(""));
  }

  public synchronized boolean isCrossPlatformDialogs() {
    return crossPlatformDialogs;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  /**
   * Old and new values are both null, so PropertyChangeSupport does not treat them as equal and
   * every call reaches the listeners.
   */
  private void fireAttributesChanged(String propertyName) {
    changeSupport.firePropertyChange(propertyName, null, null);
  }

  /**
   * Lets code elsewhere in the package reach the private setJobService through a given instance.
   */
  static void setJobServiceFor(J2Printer14 printer, PrinterJob job, PrintService service) {
    printer.setJobService(job, service);
  }

  static Class
    orientationClass,
    mediaClass,
    printableAreaClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
   * block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // restores a string literal that is stored in scrambled form
  private static String decode(String s) {
    // Each character is XORed with a key that cycles through five values by position, and the
    // result is returned as a new string.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 127;
          break;
        default:
          key = 100;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

}

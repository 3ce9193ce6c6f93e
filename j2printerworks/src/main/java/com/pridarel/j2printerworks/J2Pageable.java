/*
 * Turns content supplied by a subclass into a grid of printed pages and is the Swing component for
 * it. layoutPages is the core: it asks the subclass's flowable methods to fill page-sized regions
 * strip by strip, and it either just counts pages (null Graphics) or draws the one requested page
 * and its header and footer. All sizes, margins, fonts and header or footer slots live in the
 * shared pageSettings object. Every setter writes to it and then fires a property change, and
 * every page-count getter reruns the full layout so counts follow the current settings.
 */
package com.pridarel.j2printerworks;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageProducer;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

@SuppressWarnings({"serial", "unused"})
public abstract class J2Pageable extends JComponent implements Flowable, Pageable {

    // Index used to choose first-page settings, as opposed to settings for later pages, in
    // PrintLayout body heights, header and footer slots and style lookups.
    public static final int FIRST = 1;
    public static final int REST = 0;

    // Header and footer style values; the line and box boolean setters below map onto LINE, BOX
    // and NONE.
    public static final int NONE = 0;
    public static final int LINE = 1;
    public static final int BOX = 2;

    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;
    public static final int REVERSE_LANDSCAPE = 2;

    public static final int CENTER = 0;
    public static final int LEFT = -1;
    public static final int RIGHT = 1;
    public static final int TOP = -1;
    public static final int BOTTOM = 1;

    public static final int PPI72 = 72;
    // Passed as the page number when only counting: the page index compared in layoutPages is
    // pageCount + pageCountWide - 1, which is at least 0, so -1 never matches and nothing is
    // drawn.
    public static final int GLOBAL = -1;

    // Static, so one value is shared by every instance of every subclass.
    public static int mode;


    // Field initializers run before the constructor body; getSeed returns a constant, so it needs
    // no instance state at this point.
    PrintLayout pageSettings = new PrintLayout(this, getSeed());
    // Transient so it is skipped by serialization; paint loads it lazily.
    private transient Image cachedImage = null;
    // Reset and recomputed on every layoutPages pass; after a pass that printed a page they hold
    // only the counts reached up to that page.
    private int pageCount, pagesHigh, pagesWide;
    // Set per sub-page during layout: the caller's Graphics for the requested page, null for every
    // other page.
    private Graphics2D graphics;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    // Matches the fixed 32x32 preferred, minimum and maximum sizes.
    public J2Pageable() {
        setSize(32, 32);
    }

    // Each count getter runs a full counting pass with no Graphics, so its cost grows with the
    // content.
    public int getNumberOfPagesHigh() {
        layoutPages(null, GLOBAL, GLOBAL);
        return pagesHigh;
    }

    public int getNumberOfPagesWide() {
        layoutPages(null, GLOBAL, GLOBAL);
        return pagesWide;
    }

    public int getNumberOfPages() {
        layoutPages(null, GLOBAL, GLOBAL);
        return pageCount;
    }

    // Shrinks the scale until the page grid fits; a limit of zero or less means unlimited in that
    // direction. Starting from scale 1, the outer loop lowers the scale by 0.005 until the width
    // fits, then the inner loop lowers it further until the height fits. Each step fires a change
    // event and reruns the layout. Example: 3 pages wide at scale 1 with maxWide 2 tries 0.995,
    // 0.990 and so on until the count is 2 or less.
    public void setMaximumPages(int maxWide, int maxHigh) {
        int wide = maxWide;
        if (wide <= 0) {
            wide = Integer.MAX_VALUE;
        }
        int high = maxHigh;
        if (high <= 0) {
            high = Integer.MAX_VALUE;
        }
        setScale(1);
        boolean bValidChoice = false;
        while (!bValidChoice) {
            if (getNumberOfPagesWide() <= wide) {
                bValidChoice = false;
                while (!bValidChoice) {
                    if (getNumberOfPagesHigh() <= high) {
                        bValidChoice = true;
                    } else {
                        bValidChoice = false;
                        setScale(getScale() - 0.005);
                    }
                }
            } else {
                bValidChoice = false;
                setScale(getScale() - 0.005);
            }
        }
    }

    // Lays out all pages; when pageNumber is reached, that page is printed to g.
    // Returns PAGE_EXISTS if the requested page was printed, NO_SUCH_PAGE otherwise.
    private int layoutPages(Graphics2D g, int pageNumber, int pageNumberOffset) {
        // Stays NO_SUCH_PAGE unless some sub-page index equals pageNumber.
        int result = Printable.NO_SUCH_PAGE;
        int firstOrRest = FIRST;
        pagesWide = 0;
        pagesHigh = 0;
        pageCount = 0;
        // Dividing page-unit body sizes by the scale converts them to content units; the cast
        // truncates. Example: body width 468 at scale 0.5 gives 936 content units per page column.
        double scale = pageSettings.getScaleValue();
        int iBodyWidth = (int) (pageSettings.getBodyWidth() / scale);
        int iBodyHeight = (int) (pageSettings.getBodyHeight(FIRST) / scale);
        int iBodyHeightRest = (int) (pageSettings.getBodyHeight(REST) / scale);
        // Each pass of the outer loop lays out one row of pages down the document.
        boolean advanceToNewPage = true;
        int pageOrigin = 0;
        // Restarts the content from its beginning; needed because getters and each print call all
        // run their own pass.
        resetFlowable();
        // Saved so the transform and clip can be restored before the header and footer are drawn;
        // with a null g these are null and the restoring calls do nothing.
        AffineTransform savedTransform = getGraphicsTransform(g);
        Shape savedClip = getGraphicsClip(g);
        scaleGraphics(g, scale, scale);
        // The translation is applied after scaling, so page offsets are divided by the scale to
        // land at their page-unit position.
        translateGraphics(g, pageSettings.getBodyX() / scale, pageSettings.getBodyY(FIRST) / scale);
        while (advanceToNewPage) {
            // Content height already placed on the current page row by finished horizontal strips.
            int usedHeight = 0;
            advanceToNewPage = false;
            int maxPagesWide = 0;
            int pageCountWide = 0;
            // Walks across the content; each pass is one page column of the current strip.
            while (!(doneX() && doneY())) {
                pageCountWide++;
                // Zero-based page index: pages in earlier rows plus the columns so far in this
                // strip. Example: pageCount 4 and pageCountWide 2 give index 5.
                if (pageCount + pageCountWide - 1 == pageNumber) {
                    result = Printable.PAGE_EXISTS;
                    // A printed page uses first-page header and footer settings only when it is in
                    // the first row.
                    firstOrRest = pagesHigh == 0 ? FIRST : REST;
                    this.graphics = g;
                } else {
                    this.graphics = null;
                }
                // Passes the height still free on this page plus the width and height of later
                // pages; only the requested page receives a Graphics.
                printFlowable(this.graphics, iBodyWidth, iBodyHeight - usedHeight, iBodyWidth, iBodyHeightRest);
                // No vertical progress with content still left: if earlier strips filled part of
                // this page, the content moves on to a new page row; otherwise it is taller than
                // an empty page and diagnostics go to standard error. Either way the strip loop
                // ends.
                if (usedY() == 0 && !doneY()) {
                    if (usedHeight > 0) {
                        advanceToNewPage = true;
                    } else {
                        // nothing fits even on an empty page
                        System.err.println(decode("") + (pageCount + pageCountWide));
                        System.err.println(decode(""));
                        System.err.println(decode("") + iBodyWidth + " " + iBodyHeight + " " + usedHeight);
                        System.err.println(decode("") + toString());
                    }
                    // Once the requested page has been drawn, the outer loop stops instead of
                    // laying out later rows.
                    if (g != null && this.graphics != null) {
                        advanceToNewPage = false;
                    }
                    break;
                }
                // A finished strip records its column count, adds its height to the row and moves
                // the origin down so the next strip draws beneath it.
                if (doneX()) {
                    maxPagesWide = Math.max(maxPagesWide, pageCountWide);
                    pageCountWide = 0;
                    usedHeight += usedY();
                    translateGraphics(g, 0, usedY());
                }
            }
            // Undoes the strip offsets so the next row starts again at the body top.
            translateGraphics(g, 0, -usedHeight);
            pageCount += maxPagesWide;
            pagesWide = Math.max(pagesWide, maxPagesWide);

            // After the first row, later rows use the later-page body height and shift by the
            // difference between the two body Y offsets.
            pagesHigh++;
            if (pagesHigh == 1) {
                iBodyHeight = iBodyHeightRest;
                translateGraphics(g, 0, (pageSettings.getBodyY(REST) - pageSettings.getBodyY(FIRST)) / scale);
            }
        }
        // The transform and clip are restored first, so the header and footer are drawn in
        // unscaled page coordinates.
        setGraphicsTransform(g, savedTransform);
        setGraphicsClip(g, savedClip);
        if (result == Printable.PAGE_EXISTS) {
            // The page number shown is pageNumberOffset + 1, a one-based label.
            pageSettings.paintHeaderAndFooter(firstOrRest, g, pageNumberOffset + 1);
        }
        return result;
    }

    // Like the other small wrappers here, this ignores a null Graphics so one layout routine can
    // serve both counting and printing.
    private void translateGraphics(Graphics2D g, double dx, double dy) {
        if (g != null) {
            g.translate(dx, dy);
        }
    }

    private void scaleGraphics(Graphics2D g, double sx, double sy) {
        if (g != null) {
            g.scale(sx, sy);
        }
    }

    private void setGraphicsTransform(Graphics2D g, AffineTransform tx) {
        if (g != null) {
            g.setTransform(tx);
        }
    }

    private AffineTransform getGraphicsTransform(Graphics2D g) {
        if (g != null) {
            return g.getTransform();
        } else {
            return null;
        }
    }

    private void setGraphicsClip(Graphics2D g, Shape l) {
        if (g != null) {
            g.setClip(l);
        }
    }

    private Shape getGraphicsClip(Graphics2D g) {
        if (g != null) {
            return g.getClip();
        } else {
            return null;
        }
    }

    // The index is ignored: every page gets paper of the PrintLayout size with the imageable area
    // spanning the whole sheet, plus the current orientation.
    public PageFormat getPageFormat(int index) {
        PageFormat pf = new PageFormat();
        Paper paper = new Paper();
        paper.setImageableArea(0, 0, PrintLayout.getPaperWidth(), PrintLayout.getPaperHeight());
        paper.setSize(PrintLayout.getPaperWidth(), PrintLayout.getPaperHeight());
        pf.setPaper(paper);
        pf.setOrientation(pageSettings.currentOrientation());
        return pf;
    }

    // Returns a new wrapper for each call; the index is only stored, and pages are produced later
    // through layoutPagesOf.
    public Printable getPrintable(int index) {
        return new PrintablePage(this, index);
    }

    // Climbs the parent chain and reports whether c sits in a Frame or JInternalFrame; a null c
    // throws inside the try and yields false.
    boolean isInsideFrame(Component c) {

        try {
            Component parent = c.getParent();
            boolean exit = false;
            while (!exit) {
                if (parent == null) {
                    exit = true;
                } else if (parent instanceof Frame) {
                    return true;
                } else if (parent instanceof JInternalFrame) {
                    return true;
                } else {
                    parent = parent.getParent();
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    // A missing resource or content that is not an ImageProducer throws inside the try and yields
    // null.
    private Image loadImage(String path) {
        try {
            return createImage((ImageProducer) getClass().getResource(path).getContent());
        } catch (Exception e) {
        }
        return null;
    }

    // While the image stays null, each repaint tries to load it again; once loaded it is drawn at
    // the origin.
    public synchronized void paint(java.awt.Graphics g) {
        Graphics2D g2D = (Graphics2D) g;
        if (cachedImage == null) {
            cachedImage = loadImage(decode(""));
        }
        if (cachedImage != null) {
            g2D.drawImage(cachedImage, 0, 0, this);
        }
    }

    private long getSeed() {
        return -2943723732452240L;
    }

    // Like the two slot methods below, this ignores index and returns a decoded constant.
    Object getSlotText(int index) {
        return decode("");
    }

    Object getSlotLabel(int index) {
        return decode("");
    }

    Object getSlotValue(int index) {
        return decode("");
    }

    // Ignores index and returns a plain 10-point font.
    Font getDefaultFont(int index) {
        return new Font(decode(""), Font.PLAIN, 10);
    }

    // The same value layoutPages divides body sizes by.
    public double getOperativeScale() {
        return pageSettings.getScaleValue();
    }

    public double getBodyWidth() {
        return pageSettings.getBodyWidth();
    }

    public double getBodyHeight(int index) {
        return pageSettings.getBodyHeight(index);
    }

    public void readFromPageFormat(PageFormat pf) {
        applyPageFormat(pf);
    }

    void applyPageFormat(PageFormat pf) {
        pageSettings.applyPageFormat(pf);
    }

    // Copies only the paper and orientation into pf, taken from a fresh PageFormat built by
    // pageSettings.
    public void writeToPageFormat(PageFormat pf) {
        PageFormat pfTemp = getPageFormat();
        pf.setPaper(pfTemp.getPaper());
        pf.setOrientation(pfTemp.getOrientation());
    }

    public PageFormat getPageFormat() {
        return pageSettings.createPageFormat();
    }

    // Fixed size, so layout managers keep the component at icon size.
    public Dimension getPreferredSize() {
        return new Dimension(32, 32);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    // Writes all four header and footer font slots, firing one change event each; the matching
    // getter reports only the first-page header font.
    public void setHeaderFooterFont(Font val) {
        setHeaderFont(FIRST, val);
        setHeaderFont(REST, val);
        setFooterFont(FIRST, val);
        setFooterFont(REST, val);
    }

    public synchronized Font getHeaderFooterFont() {
        return getHeaderFont(FIRST);
    }

    public void setHeaderFont(Font val) {
        setHeaderFont(FIRST, val);
        setHeaderFont(REST, val);
    }

    public synchronized Font getHeaderFont() {
        return getHeaderFont(FIRST);
    }

    // Like the other index-based setters, this stores the value and then fires a change event.
    public void setHeaderFont(int index, Font val) {
        pageSettings.setHeaderFontAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Font getHeaderFont(int index) {
        return pageSettings.getHeaderFontAt(index);
    }

    public void setFooterFont(Font val) {
        setFooterFont(FIRST, val);
        setFooterFont(REST, val);
    }

    public synchronized Font getFooterFont() {
        return getFooterFont(FIRST);
    }

    public void setFooterFont(int index, Font val) {
        pageSettings.setFooterFontAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Font getFooterFont(int index) {
        return pageSettings.getFooterFontAt(index);
    }

    public void setLeftFooter(Object val) {
        setLeftFooter(FIRST, val);
        setLeftFooter(REST, val);
    }

    public synchronized Object getLeftFooter() {
        return getLeftFooter(FIRST);
    }

    public void setLeftFooter(int index, Object val) {
        pageSettings.setLeftFooterAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Object getLeftFooter(int index) {
        return pageSettings.getLeftFooterAt(index);
    }

    public void setCenterFooter(Object val) {
        setCenterFooter(FIRST, val);
        setCenterFooter(REST, val);
    }

    public synchronized Object getCenterFooter() {
        return getCenterFooter(FIRST);
    }

    public void setCenterFooter(int index, Object val) {
        pageSettings.setCenterFooterAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Object getCenterFooter(int index) {
        return pageSettings.getCenterFooterAt(index);
    }

    public void setRightFooter(Object val) {
        setRightFooter(FIRST, val);
        setRightFooter(REST, val);
    }

    public synchronized Object getRightFooter() {
        return getRightFooter(FIRST);
    }

    public void setRightFooter(int index, Object val) {
        pageSettings.setRightFooterAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Object getRightFooter(int index) {
        return pageSettings.getRightFooterAt(index);
    }

    public void setLeftHeader(Object val) {
        setLeftHeader(FIRST, val);
        setLeftHeader(REST, val);
    }

    public synchronized Object getLeftHeader() {
        return getLeftHeader(FIRST);
    }

    public void setLeftHeader(int index, Object val) {
        pageSettings.setLeftHeaderAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Object getLeftHeader(int index) {
        return pageSettings.getLeftHeaderAt(index);
    }

    public void setCenterHeader(Object val) {
        setCenterHeader(FIRST, val);
        setCenterHeader(REST, val);
    }

    public synchronized Object getCenterHeader() {
        return getCenterHeader(FIRST);
    }

    public void setCenterHeader(int index, Object val) {
        pageSettings.setCenterHeaderAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Object getCenterHeader(int index) {
        return pageSettings.getCenterHeaderAt(index);
    }

    public void setRightHeader(Object val) {
        setRightHeader(FIRST, val);
        setRightHeader(REST, val);
    }

    public synchronized Object getRightHeader() {
        return getRightHeader(FIRST);
    }

    public void setRightHeader(int index, Object val) {
        pageSettings.setRightHeaderAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized Object getRightHeader(int index) {
        return pageSettings.getRightHeaderAt(index);
    }

    public void setHeaderStyle(int val) {
        setHeaderStyle(FIRST, val);
        setHeaderStyle(REST, val);
    }

    public synchronized int getHeaderStyle() {
        return getHeaderStyle(FIRST);
    }

    public void setHeaderStyle(int index, int val) {
        pageSettings.setHeaderStyleAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized int getHeaderStyle(int index) {
        return pageSettings.getHeaderStyleAt(index);
    }

    // Passing false sets NONE, which also removes a box. Example: with a box set,
    // setLineBelowHeader(false) leaves no header decoration.
    public void setLineBelowHeader(boolean val) {
        setHeaderStyle(FIRST, val ? LINE : NONE);
        setHeaderStyle(REST, val ? LINE : NONE);
    }

    public synchronized boolean isLineBelowHeader() {
        return getHeaderStyle(FIRST) == LINE;
    }

    public void setBoxAroundHeader(boolean val) {
        setHeaderStyle(FIRST, val ? BOX : NONE);
        setHeaderStyle(REST, val ? BOX : NONE);
    }

    public synchronized boolean isBoxAroundHeader() {
        return getHeaderStyle(FIRST) == BOX;
    }

    public void setFooterStyle(int val) {
        setFooterStyle(FIRST, val);
        setFooterStyle(REST, val);
    }

    public synchronized int getFooterStyle() {
        return getFooterStyle(FIRST);
    }

    public void setFooterStyle(int index, int val) {
        pageSettings.setFooterStyleAt(index, val);
        notifyChange(decode(""));
    }

    public synchronized int getFooterStyle(int index) {
        return pageSettings.getFooterStyleAt(index);
    }

    public void setLineAboveFooter(boolean val) {
        setFooterStyle(FIRST, val ? LINE : NONE);
        setFooterStyle(REST, val ? LINE : NONE);
    }

    public synchronized boolean isLineAboveFooter() {
        return getFooterStyle(FIRST) == LINE;
    }

    public void setBoxAroundFooter(boolean val) {
        setFooterStyle(FIRST, val ? BOX : NONE);
        setFooterStyle(REST, val ? BOX : NONE);
    }

    public synchronized boolean isBoxAroundFooter() {
        return getFooterStyle(FIRST) == BOX;
    }

    public void clearHeaders() {
        clearHeaders(FIRST);
        clearHeaders(REST);
    }

    // Empties the three header slots of one page kind, firing three events.
    public void clearHeaders(int index) {
        setLeftHeader(index, "");
        setCenterHeader(index, "");
        setRightHeader(index, "");
    }

    public void clearFooters() {
        clearFooters(FIRST);
        clearFooters(REST);
    }

    public void clearFooters(int index) {
        setLeftFooter(index, "");
        setCenterFooter(index, "");
        setRightFooter(index, "");
    }

    // A negative value sets all four margins to -1. Otherwise this margin is set and the others
    // are raised to at least 0, so an earlier -1 becomes 0. Example: all -1, then
    // setLeftMargin(36) gives left 36 and 0 for the rest. The other margin setters follow the same
    // rule.
    public void setLeftMargin(double val) {
        if (val < 0) {
            pageSettings.setLeftMargin(-1);
            pageSettings.setRightMargin(-1);
            pageSettings.setTopMargin(-1);
            pageSettings.setBottomMargin(-1);

            notifyChange(decode(""));
        } else {
            pageSettings.setLeftMargin(val);
            pageSettings.setRightMargin(Math.max(getRightMargin(), 0));
            pageSettings.setTopMargin(Math.max(getTopMargin(), 0));
            pageSettings.setBottomMargin(Math.max(getBottomMargin(), 0));
            notifyChange(decode(""));
        }
    }

    public synchronized double getLeftMargin() {
        return pageSettings.getLeftMargin();
    }

    public void setRightMargin(double val) {
        if (val < 0) {
            pageSettings.setLeftMargin(-1);
            pageSettings.setRightMargin(-1);
            pageSettings.setTopMargin(-1);
            pageSettings.setBottomMargin(-1);
            notifyChange(decode(""));
        } else {
            pageSettings.setLeftMargin(Math.max(getLeftMargin(), 0));
            pageSettings.setRightMargin(val);
            pageSettings.setTopMargin(Math.max(getTopMargin(), 0));
            pageSettings.setBottomMargin(Math.max(getBottomMargin(), 0));
            notifyChange(decode(""));
        }
    }

    public synchronized double getRightMargin() {
        return pageSettings.getRightMargin();
    }

    public void setTopMargin(double val) {
        if (val < 0) {
            pageSettings.setLeftMargin(-1);
            pageSettings.setRightMargin(-1);
            pageSettings.setTopMargin(-1);
            pageSettings.setBottomMargin(-1);
            notifyChange(decode(""));
        } else {
            pageSettings.setLeftMargin(Math.max(getLeftMargin(), 0));
            pageSettings.setRightMargin(Math.max(getRightMargin(), 0));
            pageSettings.setTopMargin(val);
            pageSettings.setBottomMargin(Math.max(getBottomMargin(), 0));
            notifyChange(decode(""));
        }
    }

    public synchronized double getTopMargin() {
        return pageSettings.getTopMargin();
    }

    public void setBottomMargin(double val) {
        if (val < 0) {
            pageSettings.setLeftMargin(-1);
            pageSettings.setRightMargin(-1);
            pageSettings.setTopMargin(-1);
            pageSettings.setBottomMargin(-1);
            notifyChange(decode(""));
        } else {
            pageSettings.setLeftMargin(Math.max(getLeftMargin(), 0));
            pageSettings.setRightMargin(Math.max(getRightMargin(), 0));
            pageSettings.setTopMargin(Math.max(getTopMargin(), 0));
            pageSettings.setBottomMargin(val);
            notifyChange(decode(""));
        }
    }

    public synchronized double getBottomMargin() {
        return pageSettings.getBottomMargin();
    }

    public void setGapBelowHeader(double val) {
        pageSettings.setGapBelowHeader(val);
        notifyChange(decode(""));
    }

    public synchronized double getGapBelowHeader() {
        return pageSettings.getGapBelowHeader();
    }

    public void setGapAboveFooter(double val) {
        pageSettings.setGapAboveFooter(val);
        notifyChange(decode(""));
    }

    public synchronized double getGapAboveFooter() {
        return pageSettings.getGapAboveFooter();
    }

    public void setOrientation(int val) {
        pageSettings.setOrientation(val);
        notifyChange(decode(""));
    }

    public synchronized int getOrientation() {
        return pageSettings.getOrientation();
    }

    // setMaximumPages depends on this firing an event on each call.
    public void setScale(double val) {
        pageSettings.setScale(val);
        notifyChange(decode(""));
    }

    public synchronized double getScale() {
        return pageSettings.getScale();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    // Old and new values are both null, and PropertyChangeSupport fires unless both are equal and
    // non-null, so every call notifies listeners.
    private void notifyChange(String propertyName) {
        changeSupport.firePropertyChange(propertyName, null, null);
    }

    // Read after printFlowable: the height the last call consumed, added to the row once a strip
    // finishes; 0 with doneY false means nothing fit.
    public abstract int usedY();

    public abstract int usedX();

    public abstract boolean doneY();

    public abstract boolean doneX();

    public abstract void resetFlowable();

    // w and h1 give the space left on the current page, w2 and h2 the full body of later pages,
    // all in content units; g is null except for the page being printed.
    public abstract void printFlowable(Graphics g, int w, int h1, int w2, int h2);

    // Static entry point for callers in this package to reach the private layout routine.
    static int layoutPagesOf(J2Pageable pageable, Graphics2D g, int pageNumber, int pageNumberOffset) {
        return pageable.layoutPages(g, pageNumber, pageNumberOffset);
    }

    // XORs each character with a key chosen by its position modulo 5, so applying it twice returns
    // the input.
    private static String decode(String s) {
        char[] c = s.toCharArray();
        int l = c.length;
        for (int i = 0; i < l; i++) {
            c[i] ^= (i % 5 == 0 ? (41 + 45) : (i % 5 == 1 ? (41 + 13) :
                    (i % 5 == 2 ? (6 - 2) : (i % 5 == 3 ? (50 + 32) : (88 + 31)))));
        }
        return new String(c);
    }
}

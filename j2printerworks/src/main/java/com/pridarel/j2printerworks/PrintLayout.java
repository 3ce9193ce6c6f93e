/*
 * Holds page layout settings for printing and turns them into a `PageFormat`, a body rectangle and
 * painted header and footer rows. The settings are margins and gaps in points, orientation, scale,
 * and per-page footer content, styles and fonts; any unset instance value falls back to the shared
 * static `defaults` instance. Paper size and the printer's default margins are static, filled in
 * once at class load from the default `PrinterJob` page, and read by every instance when margins
 * are clamped and content offsets are computed. Header content and header font come from the bound
 * `J2Pageable`, while footers come from this object's own arrays. Every setter fires a property
 * change event, and a separate static key state is parsed from a key string and checked against a
 * constant.
 */
package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

class PrintLayout {
    /**
     * Setters take inches and store points, and getters divide back; for example 0.5 inch is
     * stored as 36 points.
     */
    private static final int POINTS_PER_INCH = 72;

    /**
     * FIRST and REST index every two-element per-page array: slot 1 holds the first-page value and
     * slot 0 the value for all other pages.
     */
    public static final int FIRST = 1;
    public static final int REST = 0;
    public static final int NONE = 0;
    /**
     * Rule styles for the header and footer bands: NONE draws no rule, LINE draws one rule facing
     * the body, and BOX draws all four sides.
     */
    public static final int LINE = 1;
    public static final int BOX = 2;
    /**
     * These values are passed straight to `PageFormat.setOrientation`, so they must keep the same
     * numbering as the `PageFormat` orientation constants.
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;
    public static final int REVERSE_LANDSCAPE = 2;
    public static final int GLOBAL = -1;

    /**
     * Margins and gaps are held in points, and any negative value means unset, so the `resolve`
     * methods read the `defaults` instance instead.
     */
    private double leftMargin;
    private double rightMargin;
    private double topMargin;
    private double bottomMargin;
    private double gapBelowHeader;
    private double gapAboveFooter;
    private int orientation;
    private double scale;

    /**
     * Each slot may hold a String, a JLabel or a JTextComponent; painting and measuring skip any
     * other type and null.
     */
    private Object[] leftHeaders, centerHeaders, rightHeaders, leftFooters, centerFooters, rightFooters;

    /**
     * A style of -1 means unset and falls back to the matching slot of `defaults`.
     */
    private int[] headerStyles, footerStyles;

    private Font[] headerFonts, footerFonts;

    private long timestamp;

    /**
     * Supplies the header content and header font for each page slot; the `resolve` header methods
     * read from here.
     */
    private J2Pageable pageable;

    /**
     * Built with the no-argument constructor, so it starts fully unset and relies on the static
     * block below to fill every field it supplies.
     */
    static PrintLayout defaults = new PrintLayout();
    /**
     * Guards the block in `validateDefaultPage` that writes the default margins and the paper
     * size.
     */
    static Object lock = new Object();

    /**
     * The printer's smallest margins for a portrait page, in points; they clamp user margins and
     * give the edge offsets in every orientation.
     */
    private static double defaultLeftMargin;
    private static double defaultRightMargin;
    private static double defaultTopMargin;
    private static double defaultBottomMargin;

    /**
     * Paper size in points, always in portrait terms; `getPaperWidthFor` and `getPaperHeightFor`
     * swap the two for the landscape orientations.
     */
    private static double paperWidth;
    private static double paperHeight;

    /**
     * When true, the content offsets are shifted by the default margins in a direction that
     * depends on orientation.
     */
    private static boolean swapMargins;

    /**
     * Cached so that every date field expanded during a job shows the same moment until
     * `resetDate` clears it.
     */
    static Date currentDate = null;

    static {
        // Runs once at class load, after `defaults` and `lock` exist but before the key fields
        // declared further down receive their initial values. Zero user margins mean the printer's
        // default margins win the later `Math.max` clamps. The 9-point gaps are one eighth of an
        // inch.
        defaults.bottomMargin = defaults.topMargin =
            defaults.rightMargin = defaults.leftMargin = 0;
        defaults.gapBelowHeader = defaults.gapAboveFooter = 9;
        defaults.scale = 1;
        defaults.orientation = PORTRAIT;
        // Both the first-page slot and the other-pages slot get the same decoded text.
        defaults.leftHeaders[0] = defaults.leftHeaders[1] = decryptString("");
        defaults.centerHeaders[0] = defaults.centerHeaders[1] = decryptString("");
        defaults.rightHeaders[0] = defaults.rightHeaders[1] = decryptString("");
        defaults.leftFooters[0] = defaults.leftFooters[1] = decryptString("");
        String version;
        // The bundle value is expected to be wrapped in one leading and one trailing character,
        // which `substring` strips. A missing bundle or key, or a value shorter than two
        // characters, throws, and the catch falls back to a decoded string.
        try {
            Locale locale = Locale.getDefault();
            ResourceBundle bundle =
                ResourceBundle.getBundle(decryptString(""), locale);
            String quotedVersion = bundle.getString(decryptString(""));
            version = quotedVersion.substring(1,
                quotedVersion.length() - 1);
        } catch (Exception ex) {
            version = decryptString("");
        }
        defaults.centerFooters[0] =
            defaults.centerFooters[1] = version + decryptString("");
        defaults.rightFooters[0] = defaults.rightFooters[1] = decryptString("");
        // Header and footer bands default to the four-sided box on every page.
        defaults.headerStyles[1] = defaults.headerStyles[0] = BOX;
        defaults.footerStyles[1] = defaults.footerStyles[0] = BOX;
        defaults.headerFonts[0] =
        defaults.headerFonts[1] =
            new Font(decryptString(""), Font.PLAIN, 10);
        defaults.footerFonts[0] =
        defaults.footerFonts[1] =
            new Font(decryptString(""), Font.PLAIN, 10);
        // Both properties default to an empty string, so the `startsWith` and `equals` tests below
        // never see null.
        final String os = System.getProperties().getProperty(decryptString(""), "");
        final String osName = System.getProperties().getProperty(decryptString(""), "");
        // On the platforms matched here, fixed margins are used instead of asking the printer.
        boolean fixedMargins = osName.startsWith(decryptString(""))
            || osName.equals(decryptString(""));
        boolean osPrefix = os.startsWith(decryptString(""));
        // Set from the property tests rather than from any instance, so every PrintLayout starts
        // with the same swap behaviour.
        swapMargins = (osPrefix && fixedMargins)
            || os.startsWith(decryptString(""));
        // The default page's size seeds the paper size first, because `validateDefaultPage` builds
        // its trial page from `getPaperWidth` and `getPaperHeight`.
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pageFormat = printerJob.defaultPage();
        setPaperSize(pageFormat.getWidth(), pageFormat.getHeight());
        // Fixed margins are 18 points (0.25 inch) on three sides and 15.12 points (0.21 inch) at
        // the bottom; otherwise the printer is asked.
        if (fixedMargins) {
            defaultLeftMargin =
                defaultRightMargin = defaultTopMargin = 18.0;
            defaultBottomMargin = 15.12;
        } else {
            // A new monitor object replaces `lock` before the printer query that synchronizes on
            // it.
            lock = new Object();
            validateDefaultPage(printerJob);
        }
    }

    /**
     * Product of the factors accepted from the last key parsed; 1 means no factor has been
     * accepted.
     */
    static long stateValue = 1;
    /**
     * Sixteen symbols whose array positions are their digit values, read in base 16 by
     * `decodeDigits` once `loadKey` has registered them.
     */
    static String[] digitSymbols = new String[] {
        "", "", "", "",
        "", "", "", "",
        "", "", "", "",
        "", "", "", ""
    };

    /**
     * Maps a single-character symbol to its digit value; it stays empty until `loadKey` runs, so
     * until then every `decodeDigits` call returns 0.
     */
    static Hashtable digitLookup = new Hashtable();
    /**
     * `setKeyState` compares an incoming state with the negation of this constant and with
     * `checkValue`.
     */
    private static final long MARKER = 2943723732452240L;
    private static long checkValue = 7878408294554358097L;

    /**
     * Every margin, gap, scale, style and orientation starts at -1 and every content and font slot
     * starts as null, so each `resolve` method reads `defaults` until a setter stores a value.
     */
    PrintLayout() {
        leftMargin = rightMargin = topMargin = bottomMargin =
            gapBelowHeader = gapAboveFooter = scale = -1;
        leftFooters = new Object[] { null, null };
        centerFooters = new Object[] { null, null };
        rightFooters = new Object[] { null, null };
        leftHeaders = new Object[] { null, null };
        centerHeaders = new Object[] { null, null };
        rightHeaders = new Object[] { null, null };
        headerStyles = new int[] { -1, -1 };
        footerStyles = new int[] { -1, -1 };
        orientation = -1;
        headerFonts = new Font[] { null, null };
        footerFonts = new Font[] { null, null };
    }

    /**
     * Binds the pageable that supplies header content. The state check can reset the static key
     * state, which is shared by every instance.
     */
    PrintLayout(J2Pageable pageable, long state) {
        this();
        this.pageable = pageable;
        setKeyState(state);
    }

    // Fills the digit lookup table, then interprets a key string and puts
    // the resulting value into the global state
    static void loadKey(String keyStr) {
        // `Hashtable.put` replaces any earlier entry, so repeated calls are harmless and a symbol
        // listed twice keeps its later index.
        for (int i = 0; i < 16; i++) {
            digitLookup.put(digitSymbols[i], new Integer(i));
        }
        // The parsed value replaces the previous state rather than being multiplied into it.
        setStateValue(parseKey(keyStr));
    }

    static long getStateValue() {
        return stateValue;
    }

    static void setStateValue(long value) {
        stateValue = value;
    }

    // Every group of twelve digits whose first six equal the product of
    // the two following triples multiplies a factor into the result
    private static long parseKey(String keyStr) {
        // A null key yields 1, the same as a key with no accepted group.
        if (keyStr == null) {
            return 1;
        }
        // Case is folded, and hyphens and commas become spaces that the loop below deletes; for
        // example "ab-cd, ef" becomes "ABCDEF".
        String stripped = keyStr.toUpperCase();
        stripped = stripped.replace('-', ' ');
        stripped = stripped.replace(',', ' ');
        // Remove spaces
        int j;
        // Each pass removes one space and the search restarts from the front.
        while ((j = stripped.indexOf(" ")) >= 0) {
            stripped = stripped.substring(0, j) + stripped.substring(j + 1);
        }
        long state = 1;
        // Only whole 12-character groups are read; for example, a 30-character key yields groups
        // at 0 and 12, and its last 6 characters are ignored.
        for (int i = 0; stripped.length() >= i + 12; i += 12) {
            final int product = decodeDigits(stripped, i + 0, i + 6);
            final int factor1 = decodeDigits(stripped, i + 6, i + 9);
            final int factor2 = decodeDigits(stripped, i + 9, i + 12);
            // A group counts only when its first six digits equal the product of its two 3-digit
            // triples. For example, factor1 0x123 (291) and factor2 0x456 (1110) give 256*1 + 16*3
            // + (1110/16)%16 = 256 + 48 + 5 = 309 as the multiplier.
            if (factor1 * factor2 == product) {
                state *= (256 * (factor1 / 256) + 16 * (factor1 % 16) +
                    (factor2 / 16) % 16);
            }
        }
        return state;
    }

    /**
     * Reads the characters from start up to end-1 as base-16 digits through `digitLookup`. Symbols
     * for 1, 2 and 3 give (16*1+2)*16+3 = 291, and any symbol not in the table makes the whole
     * value 0. Six digits at most keeps the result within an int.
     */
    private static int decodeDigits(final String keyStr, final int start,
        final int end) {
        int result = 0;
        for (int i = start; i < end; i++) {
            Object value = digitLookup.get(keyStr.substring(i, i + 1));
            if (value == null) {
                return 0;
            }
            result = 16 * result + ((Integer) value).intValue();
        }
        return result;
    }

    // Any state other than the two recognised values resets the global state
    private static void setKeyState(long state) {
        // Only the two recognised states leave the static state alone; every other state,
        // including 0, resets it to 1.
        if (state == -MARKER) {
            return;
        }
        if (state == checkValue) {
            return;
        }
        setStateValue(1);
    }

    /**
     * Valid only when `checkValue` is an exact multiple of the state and the state is above 1, so
     * the reset value 1 is always invalid. A state of 0 makes the `%` throw ArithmeticException
     * before the range test is reached.
     */
    static boolean isKeyValid() {
        long state = getStateValue();
        boolean valid = true;
        if (checkValue % state != 0) {
            valid = false;
        } else if (state <= 1) {
            valid = false;
        }
        return valid;
    }

    static long getCheckValue() {
        return checkValue;
    }

    /**
     * For positive values, `alpha / u * (u / alpha)` is 1 when alpha equals u and 0 otherwise: one
     * of the two divisions truncates to 0 unless they are equal. The same holds for b with v, so
     * the result is 0, once or twice `v * beta`. A zero alpha or beta throws ArithmeticException.
     */
    static long computeKey(long alpha, long beta) {
        long u = checkValue / 4433544341336161L;
        long v = checkValue / beta;
        long a = alpha / u * (u / alpha);
        long b = alpha / v * (v / alpha);
        return (a + b) * v * beta;
    }

    /**
     * Margins are taken from the imageable area in points, with no inch conversion. For example,
     * width 612, imageable X 72 and imageable width 468 give a right margin of 612 - 468 - 72 =
     * 72. The static paper size is overwritten too, which affects every instance.
     */
    void applyPageFormat(PageFormat format) {
        leftMargin = format.getImageableX();
        topMargin = format.getImageableY();
        rightMargin = format.getWidth() - format.getImageableWidth() -
            leftMargin;
        bottomMargin = format.getHeight() - format.getImageableHeight() -
            topMargin;
        setOrientation(format.getOrientation());
        Paper paper = format.getPaper();
        setPaperSize(paper.getWidth(), paper.getHeight());
    }

    /**
     * Locks on the class object, which is a different monitor from `lock`.
     */
    static synchronized void setPaperSize(double width, double height) {
        paperWidth = width;
        paperHeight = height;
    }

    static double getPaperWidth() {
        return paperWidth;
    }

    static double getPaperHeight() {
        return paperHeight;
    }

    /**
     * Builds a fresh `PageFormat` from the resolved settings, treating the stored margins as edges
     * of the page as the user sees it. The margins are rotated onto the physical paper edges and
     * raised to at least the printer's default margins.
     */
    PageFormat createPageFormat() {
        PageFormat pageFormat = new PageFormat();
        Paper paper = new Paper();
        int orientation = resolveOrientation();
        double leftMargin = resolveLeftMargin();
        double rightMargin = resolveRightMargin();
        double topMargin = resolveTopMargin();
        double bottomMargin = resolveBottomMargin();
        double leftActual = leftMargin;
        double rightActual = rightMargin;
        double topActual = topMargin;
        double bottomActual = bottomMargin;

        // In landscape the user's top margin lies along the paper's left edge; for example, a top
        // margin of 36 becomes the paper's left margin. Reverse landscape rotates the other way.
        if (orientation == LANDSCAPE) {
            leftActual = topMargin;
            rightActual = bottomMargin;
            topActual = rightMargin;
            bottomActual = leftMargin;
        } else if (orientation == REVERSE_LANDSCAPE) {
            leftActual = bottomMargin;
            rightActual = topMargin;
            topActual = leftMargin;
            bottomActual = rightMargin;
        }

        // Each physical margin is raised to at least the printer minimum; a 10-point left margin
        // against a default of 18 becomes 18.
        final double leftResolved = Math.max(defaultLeftMargin,
            leftActual);
        final double rightResolved = Math.max(defaultRightMargin,
            rightActual);
        final double topResolved = Math.max(defaultTopMargin, topActual);
        final double bottomResolved = Math.max(defaultBottomMargin,
            bottomActual);

        // The imageable size is what remains of the portrait paper after the clamped margins;
        // orientation is applied to the `PageFormat` afterwards.
        final double width = getPaperWidth() - leftResolved - rightResolved;
        final double height = getPaperHeight() - topResolved - bottomResolved;
        paper.setImageableArea(leftResolved, topResolved, width, height);
        paper.setSize(getPaperWidth(), getPaperHeight());
        pageFormat.setPaper(paper);
        pageFormat.setOrientation(orientation);
        return pageFormat;
    }

    double getBodyX() {
        return getContentOffsetX();
    }

    /**
     * The body starts below the header band, its gap and one extra point; it starts at the content
     * origin when no header content has height. For example, an offset of 20, a header of 14 and a
     * gap of 9 give 44.
     */
    double getBodyY(int which) {
        double height = getContentOffsetY();
        if (measureHeader(which) > 0) {
            height = height + measureHeader(which) + resolveGapBelowHeader() + 1;
        }
        return height;
    }

    double getBodyWidth() {
        return getPrintableWidth();
    }

    /**
     * When the header and footer leave no room, a message goes to stderr and the height is clamped
     * to 0 rather than going negative.
     */
    double getBodyHeight(int which) {
        double height = getBodyBottom(which) - getBodyY(which);
        if (height < 0) {
            System.err.println(decryptString("") + getBodyY(which) +
                decryptString("") + getBodyBottom(which));
            System.err.println(decryptString(""));
            height = 0;
        }
        return height;
    }

    /**
     * The footer's height and its gap are taken off the printable bottom only when the footer has
     * content with height.
     */
    private double getBodyBottom(int which) {
        double bottom = getPrintableBottom();
        if (measureFooter(which) > 0) {
            bottom = bottom - measureFooter(which) - resolveGapAboveFooter();
        }
        return bottom;
    }

    /**
     * Uses the larger of the printer's bottom offset for this orientation and the user's bottom
     * margin, less one point. For example, portrait paper of 792 with a default of 15.12 and a
     * user margin of 36 gives 755.
     */
    private double getPrintableBottom() {
        int orientation = resolveOrientation();
        return getPaperHeightFor(orientation) - Math.max(
            getBottomOffset(orientation), resolveBottomMargin()) - 1;
    }

    /**
     * Starts from the larger of the hardware offset and the user margin for the left edge. When
     * margins are swapped, a default margin is taken off or added according to orientation, and
     * then one point is added.
     */
    private double getContentOffsetX() {
        final int orientation = resolveOrientation();
        double offsetX = Math.max(getLeftOffset(orientation),
            resolveLeftMargin());
        if (isSwapMargins()) {
            if (orientation == PORTRAIT) {
                offsetX -= defaultLeftMargin;
            } else if (orientation == LANDSCAPE) {
                offsetX += defaultTopMargin;
            } else {
                offsetX -= defaultTopMargin;
            }
        }
        // Together with the one point subtracted in `getPrintableWidth`, this keeps drawn rules
        // inside the imageable area.
        offsetX += 1;
        return offsetX;
    }

    private double getContentOffsetY() {
        final int orientation = resolveOrientation();
        double offsetY = Math.max(getTopOffset(orientation), resolveTopMargin());
        if (isSwapMargins()) {
            if (orientation == PORTRAIT) {
                offsetY -= defaultTopMargin;
            } else if (orientation == LANDSCAPE) {
                offsetY -= defaultLeftMargin;
            } else {
                offsetY += defaultRightMargin;
            }
        }
        // The top offset gets two points of padding, against one on the left.
        offsetY += 2;
        return offsetY;
    }

    /**
     * Paper width for the orientation minus the clamped left and right margins and one point; for
     * example, 612 - max(18, 72) - max(18, 72) - 1 = 467.
     */
    private double getPrintableWidth() {
        final int orientation = resolveOrientation();
        return getPaperWidthFor(orientation) -
            Math.max(getLeftOffset(orientation), resolveLeftMargin()) -
            Math.max(getRightOffset(orientation), resolveRightMargin()) - 1;
    }

    /**
     * Measured from the content origin, so it is the space `paintFooter` anchors the footer band
     * into.
     */
    private double getPrintableHeight() {
        return getPrintableBottom() - getContentOffsetY();
    }

    int currentOrientation() {
        return resolveOrientation();
    }

    double getScaleValue() {
        return resolveScale();
    }

    /**
     * Finds the printer's minimum margins by offering a full-bleed portrait page to `validatePage`
     * and reading back the imageable area it shrinks to. The platforms matched first skip this and
     * keep their current values.
     */
    static void validateDefaultPage(PrinterJob printerJob) {
        String osName = System.getProperties().getProperty(decryptString(""), "");
        if (osName.startsWith(decryptString("")) ||
            osName.startsWith(decryptString(""))) {
            return;
        }
        PageFormat pageFormat = new PageFormat();
        Paper paper = new Paper();
        double width = getPaperWidth();
        double height = getPaperHeight();
        paper.setImageableArea(0, 0, width, height);
        paper.setSize(width, height);
        pageFormat.setPaper(paper);
        pageFormat.setOrientation(PORTRAIT);
        if (printerJob != null) {
            pageFormat = printerJob.validatePage(pageFormat);
        } else {
            // With no job given, a message is printed and the default job is used.
            System.out.println(decryptString(""));
            printerJob = PrinterJob.getPrinterJob();
            pageFormat = printerJob.validatePage(pageFormat);
        }
        // The margins and the validated paper size are written together under `lock`, so readers
        // holding it never see half an update.
        synchronized (lock) {
            defaultLeftMargin = pageFormat.getImageableX();
            defaultTopMargin = pageFormat.getImageableY();
            defaultRightMargin = pageFormat.getWidth() -
                pageFormat.getImageableWidth() - defaultLeftMargin;
            defaultBottomMargin = pageFormat.getHeight() -
                pageFormat.getImageableHeight() - defaultTopMargin;
            paperHeight = pageFormat.getHeight();
            paperWidth = pageFormat.getWidth();
        }
    }

    /**
     * Prints a format's size, orientation, imageable area and the four margins derived the same
     * way as in `applyPageFormat`.
     */
    static void logFormat(String text, PageFormat pageFormat) {
        double bottomMargin, topMargin, rightMargin, leftMargin;
        leftMargin = pageFormat.getImageableX();
        topMargin = pageFormat.getImageableY();
        rightMargin = pageFormat.getWidth() - pageFormat.getImageableWidth() -
            leftMargin;
        bottomMargin = pageFormat.getHeight() - pageFormat.getImageableHeight() -
            topMargin;
        double height = pageFormat.getHeight(), width = pageFormat.getWidth();
        int orientation = pageFormat.getOrientation();
        System.out.println("\n" + text);
        System.out.println(decryptString("") + height + " " +
            width + " " + orientation);
        System.out.println(decryptString("") +
            pageFormat.getImageableHeight() + " " +
            pageFormat.getImageableWidth() + " " +
            pageFormat.getImageableX() + " " +
            pageFormat.getImageableY());
        System.out.println(decryptString("") + leftMargin + " " + rightMargin +
            " " + topMargin + " " + bottomMargin);
    }

    /**
     * Moves the origin to the content offset so both bands draw from (0,0), then moves it back.
     * The offsets are truncated to int the same way both times, so the origin returns exactly, for
     * example 19.7 becomes 19 in both translations.
     */
    void paintHeaderAndFooter(int index, Graphics graphics, int page) {
        if (graphics == null) {
            return;
        }
        graphics.translate((int) getContentOffsetX(), (int) getContentOffsetY());
        graphics.setColor(Color.black);
        paintHeader(index, graphics, page);
        paintFooter(index, graphics, page);
        graphics.translate(-(int) getContentOffsetX(), -(int) getContentOffsetY());
    }

    private void drawText(Graphics graphics, String value, int x, int y) {
        graphics.drawString(value, x, y);
    }

    private void drawSegment(Graphics graphics, int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    private boolean isText(Object value) {
        return value instanceof String;
    }

    private boolean isLabel(Object value) {
        return value instanceof JLabel;
    }

    private boolean isTextComponent(Object value) {
        return value instanceof JTextComponent;
    }

    private String asString(Object value) {
        return (String) value;
    }

    private JLabel asLabel(Object value) {
        return (JLabel) value;
    }

    private JTextComponent asTextComponent(Object value) {
        return (JTextComponent) value;
    }

    /**
     * Paints the three header cells from the top of the band and tracks the tallest cell, which
     * then sizes the rule drawn around them.
     */
    private void paintHeader(int index, Graphics graphics, int pageNumber) {
        final int width = (int) getPrintableWidth();
        Font font = resolveHeaderFont(index);
        FontMetrics fm = graphics.getFontMetrics(font);
        graphics.setFont(font);
        int ascent = fm.getAscent();
        int stringHeight = ascent + fm.getDescent();
        // The baseline sits one point above the ascent so the glyph tops touch the band's top. For
        // example, ascent 9 and descent 3 give a string height of 12 and a baseline of 8.
        int baseline = ascent - 1;
        int border = 2;
        int fontHeight = 0;
        // Text is expanded before drawing, and text that expands to nothing neither draws nor adds
        // height.
        if (isText(resolveLeftHeader(index))) {
            final String message = expandTemplate(
                (String) resolveLeftHeader(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, border, baseline);
            }
        } else if (isLabel(resolveLeftHeader(index))) {
            // The label's text is swapped for its expanded form only while it prints, then put
            // back, so the same template still works on the next page. It is sized to its
            // preferred size and printed at (2,2).
            JLabel label = (JLabel) resolveLeftHeader(index);
            String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            label.setSize(label.getPreferredSize());
            fontHeight = Math.max(fontHeight, label.getPreferredSize().height);
            graphics.translate(border, border);
            label.print(graphics);
            graphics.translate(-border, -border);
            label.setText(oldMessage);
        } else if (isTextComponent(resolveLeftHeader(index))) {
            final JTextComponent jtc =
                (JTextComponent) resolveLeftHeader(index);
            String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            jtc.setSize(jtc.getPreferredSize());
            fontHeight = Math.max(fontHeight, jtc.getPreferredSize().height);
            graphics.translate(border, border);
            jtc.print(graphics);
            graphics.translate(-border, -border);
            jtc.setText(oldText);
        }
        // The centre cell is placed at half the leftover width; for example, width 467 and text
        // 100 points wide put it at x = 183.
        if (isText(resolveCenterHeader(index))) {
            final String message = expandTemplate(
                (String) resolveCenterHeader(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, (width - fm.stringWidth(message)) /
                    2, baseline);
            }
        } else if (isLabel(resolveCenterHeader(index))) {
            JLabel label = (JLabel) resolveCenterHeader(index);
            final String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            Dimension dimension = label.getPreferredSize();
            label.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dx = (width - dimension.width) / 2;
            graphics.translate(dx, border);
            label.print(graphics);
            graphics.translate(-dx, -border);
            label.setText(oldMessage);
        } else if (isTextComponent(resolveCenterHeader(index))) {
            JTextComponent jtc =
                (JTextComponent) resolveCenterHeader(index);
            final String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            final Dimension dimension = jtc.getPreferredSize();
            jtc.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dx = (width - dimension.width) / 2;
            graphics.translate(dx, border);
            jtc.print(graphics);
            graphics.translate(-dx, -border);
            jtc.setText(oldText);
        }
        // The right cell ends two points inside the right edge.
        if (isText(resolveRightHeader(index))) {
            final String message = expandTemplate(
                (String) resolveRightHeader(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, width -
                    fm.stringWidth(message) - border, baseline);
            }
        } else if (isLabel(resolveRightHeader(index))) {
            JLabel label = (JLabel) resolveRightHeader(index);
            final String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            final Dimension dimension = label.getPreferredSize();
            label.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dx = width - dimension.width - border;
            graphics.translate(dx, border);
            label.print(graphics);
            graphics.translate(-dx, -border);
            label.setText(oldMessage);
        } else if (isTextComponent(resolveRightHeader(index))) {
            JTextComponent jtc =
                (JTextComponent) resolveRightHeader(index);
            final String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            final Dimension dimension = jtc.getPreferredSize();
            jtc.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dx = width - dimension.width - border;
            graphics.translate(dx, border);
            jtc.print(graphics);
            graphics.translate(-dx, -border);
            jtc.setText(oldText);
        }
        graphics.setColor(Color.black);
        // With no cell that had height, no rule is drawn, so an empty header leaves no box.
        if (fontHeight <= 0) {
            return;
        }
        final int startX = 0;
        final int endX = width;
        final int topY = 0;
        final int bottomY = fontHeight;
        int style = resolveHeaderStyle(index);
        // LINE draws only the bottom rule facing the body. BOX draws the bottom, top, left and
        // right sides, and NONE or any other value draws nothing.
        if (style == LINE) {
            graphics.drawLine(startX, bottomY, endX, bottomY);
        } else if (style == BOX) {
            graphics.drawLine(startX, bottomY, endX, bottomY);
            graphics.drawLine(startX, topY, endX, topY);
            graphics.drawLine(startX, bottomY, startX, topY);
            graphics.drawLine(endX, bottomY, endX, topY);
        }
    }

    /**
     * Paints the footer cells anchored to the bottom of the printable height, mirroring
     * `paintHeader`.
     */
    private void paintFooter(int index, Graphics graphics, int pageNumber) {
        final int width = (int) getPrintableWidth();
        final int height = (int) getPrintableHeight();
        Font font = resolveFooterFont(index);
        FontMetrics fm = graphics.getFontMetrics(font);
        graphics.setFont(font);
        int ascent, descent;
        ascent = fm.getAscent();
        descent = fm.getDescent();
        int stringHeight = ascent + descent;
        // Text sits one point plus its descent above the printable bottom; for example, height 700
        // and descent 3 give a baseline of 696.
        int baseline = height - descent - 1;
        int border = 2;
        int fontHeight = 0;
        if (isText(resolveLeftFooter(index))) {
            final String message = expandTemplate(
                (String) resolveLeftFooter(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, border, baseline);
            }
        } else if (isLabel(resolveLeftFooter(index))) {
            JLabel label = (JLabel) resolveLeftFooter(index);
            final String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            final Dimension dimension = label.getPreferredSize();
            label.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            // Components are lifted by their preferred height plus one point so their bottom lines
            // up with the text baseline area.
            int dy = height - dimension.height - 1;
            graphics.translate(border, dy);
            label.print(graphics);
            graphics.translate(-border, -dy);
            label.setText(oldMessage);
        } else if (isTextComponent(resolveLeftFooter(index))) {
            JTextComponent jtc =
                (JTextComponent) resolveLeftFooter(index);
            final String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            final Dimension dimension = jtc.getPreferredSize();
            jtc.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dy = height - dimension.height - 1;
            graphics.translate(border, dy);
            jtc.print(graphics);
            graphics.translate(-border, -dy);
            jtc.setText(oldText);
        }
        if (isText(resolveCenterFooter(index))) {
            final String message = expandTemplate(
                (String) resolveCenterFooter(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, (width - fm.stringWidth(message)) /
                    2, baseline);
            }
        } else if (isLabel(resolveCenterFooter(index))) {
            JLabel label = (JLabel) resolveCenterFooter(index);
            final String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            final Dimension dimension = label.getPreferredSize();
            label.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dy = height - dimension.height - 1;
            int dx = (width - dimension.width) / 2;
            graphics.translate(dx, dy);
            label.print(graphics);
            graphics.translate(-dx, -dy);
            label.setText(oldMessage);
        } else if (isTextComponent(resolveCenterFooter(index))) {
            JTextComponent jtc =
                (JTextComponent) resolveCenterFooter(index);
            final String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            final Dimension dimension = jtc.getPreferredSize();
            jtc.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dy = height - dimension.height - 1;
            int dx = (width - dimension.width) / 2;
            graphics.translate(dx, dy);
            jtc.print(graphics);
            graphics.translate(-dx, -dy);
            jtc.setText(oldText);
        }
        if (isText(resolveRightFooter(index))) {
            final String message = expandTemplate(
                (String) resolveRightFooter(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, width - fm.stringWidth(message) -
                    border, baseline);
            }
        } else if (isLabel(resolveRightFooter(index))) {
            JLabel label = (JLabel) resolveRightFooter(index);
            final String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            final Dimension dimension = label.getPreferredSize();
            label.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dy = height - dimension.height - 1;
            int dx = width - dimension.width - border;
            graphics.translate(dx, dy);
            label.print(graphics);
            graphics.translate(-dx, -dy);
            label.setText(oldMessage);
        } else if (isTextComponent(resolveRightFooter(index))) {
            JTextComponent jtc =
                (JTextComponent) resolveRightFooter(index);
            final String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            final Dimension dimension = jtc.getPreferredSize();
            jtc.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dy = height - dimension.height - 1;
            int dx = width - dimension.width - border;
            graphics.translate(dx, dy);
            jtc.print(graphics);
            graphics.translate(-dx, -dy);
            jtc.setText(oldText);
        }
        graphics.setColor(Color.black);
        if (fontHeight <= 0) {
            return;
        }
        final int startX = 0;
        final int endX = width;
        // The band spans upward from the bottom by the tallest cell, and LINE draws only its top
        // rule, which faces the body.
        final int topY = height - fontHeight;
        final int bottomY = height;
        int style = resolveFooterStyle(index);
        if (style == LINE) {
            graphics.drawLine(startX, topY, endX, topY);
        } else if (style == BOX) {
            graphics.drawLine(startX, topY, endX, topY);
            graphics.drawLine(startX, bottomY, endX, bottomY);
            graphics.drawLine(startX, bottomY, startX, topY);
            graphics.drawLine(endX, bottomY, endX, topY);
        }
    }

    // Replaces the page key with the page number and each delimited date
    // pattern with the formatted current date; an empty key replaces nothing
    private String expandTemplate(String message, int page) {
        // Each match is cut out three characters long and replaced by the decimal page number. The
        // search restarts from the front, and digits cannot recreate a match. For example, a key
        // at offset 5 of "Page ###" style text has offset..offset+2 replaced.
        String key = decryptString("");
        int offset;
        String remaining = message;
        while (key.length() > 0 && (offset = remaining.indexOf(key, 0)) != -1) {
            remaining = remaining.substring(0, offset) + page +
                remaining.substring(offset + 3, remaining.length());
        }
        key = decryptString("");
        // Each opening marker needs a closing marker found after its first three characters. The
        // text between them becomes a `SimpleDateFormat` pattern, which throws
        // IllegalArgumentException if invalid. Without a closing marker the loop stops and the
        // rest is left as is.
        while (key.length() > 0 && (offset = remaining.indexOf(key, 0)) != -1) {
            final int offset2 = remaining.indexOf(decryptString(""), offset + 3);
            if (offset2 != -1) {
                final DateFormat df = new SimpleDateFormat(remaining.
                    substring(offset + 3, offset2));
                if (currentDate == null) {
                    currentDate = new Date();
                }
                String date = df.format(currentDate);
                String start =
                    (offset > 0) ? remaining.substring(0, offset) :
                    "";
                // Text after the three-character closing marker is kept, or nothing when the
                // marker ends the message.
                String end = (offset2 + 3 < remaining.length()) ? remaining.
                    substring(offset2 + 3, remaining.length()) : "";
                remaining = start + date + end;
            } else {
                break;
            }
        }
        return remaining;
    }

    /**
     * Computes the same tallest-cell height as `paintHeader` without a Graphics, using
     * `measureLabel` for font metrics. String cells are measured before template expansion, and
     * components by their current preferred size.
     */
    private int measureHeader(int index) {
        FontMetrics fm = measureLabel.getFontMetrics(resolveHeaderFont(index));
        final int stringHeight = fm.getAscent() + fm.getDescent();
        int fontHeight = 0;
        if (isText(resolveLeftHeader(index))) {
            if (asString(resolveLeftHeader(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(resolveLeftHeader(index))) {
            fontHeight = Math.max(fontHeight, asLabel(resolveLeftHeader(index)).
                getPreferredSize().height);
        } else if (isTextComponent(resolveLeftHeader(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                resolveLeftHeader(index)).getPreferredSize().height);
        }
        if (isText(resolveCenterHeader(index))) {
            if (asString(resolveCenterHeader(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(resolveCenterHeader(index))) {
            fontHeight = Math.max(fontHeight, asLabel(resolveCenterHeader(index)).
                getPreferredSize().height);
        } else if (isTextComponent(resolveCenterHeader(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                resolveCenterHeader(index)).getPreferredSize().height);
        }
        if (isText(resolveRightHeader(index))) {
            if (asString(resolveRightHeader(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(resolveRightHeader(index))) {
            fontHeight = Math.max(fontHeight, asLabel(resolveRightHeader(index)).
                getPreferredSize().height);
        } else if (isTextComponent(resolveRightHeader(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                resolveRightHeader(index)).getPreferredSize().height);
        }
        return fontHeight;
    }

    /**
     * Footer counterpart of `measureHeader`; `getBodyBottom` uses it to reserve the footer band.
     */
    private int measureFooter(int index) {
        FontMetrics fm = measureLabel.getFontMetrics(resolveFooterFont(index));
        final int stringHeight = fm.getAscent() + fm.getDescent();
        int fontHeight = 0;
        if (isText(resolveLeftFooter(index))) {
            if (asString(resolveLeftFooter(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(resolveLeftFooter(index))) {
            fontHeight = Math.max(fontHeight, asLabel(resolveLeftFooter(index)).
                getPreferredSize().height);
        } else if (isTextComponent(resolveLeftFooter(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                resolveLeftFooter(index)).getPreferredSize().height);
        }
        if (isText(resolveCenterFooter(index))) {
            if (asString(resolveCenterFooter(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(resolveCenterFooter(index))) {
            fontHeight = Math.max(fontHeight, asLabel(resolveCenterFooter(index)).
                getPreferredSize().height);
        } else if (isTextComponent(resolveCenterFooter(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                resolveCenterFooter(index)).getPreferredSize().height);
        }
        if (isText(resolveRightFooter(index))) {
            if (asString(resolveRightFooter(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(resolveRightFooter(index))) {
            fontHeight = Math.max(fontHeight, asLabel(resolveRightFooter(index)).
                getPreferredSize().height);
        } else if (isTextComponent(resolveRightFooter(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                resolveRightFooter(index)).getPreferredSize().height);
        }
        return fontHeight;
    }

    /**
     * The next expansion captures a new date.
     */
    static void resetDate() {
        currentDate = null;
    }

    /**
     * Zero is a valid stored margin; only negatives fall back. So a negative inch value given to a
     * setter also means use the default.
     */
    private double resolveLeftMargin() {
        return (leftMargin >= 0) ? leftMargin : defaults.leftMargin;
    }

    private double resolveRightMargin() {
        return (rightMargin >= 0) ? rightMargin : defaults.rightMargin;
    }

    private double resolveTopMargin() {
        return (topMargin >= 0) ? topMargin : defaults.topMargin;
    }

    private double resolveBottomMargin() {
        return (bottomMargin >= 0) ? bottomMargin : defaults.bottomMargin;
    }

    private double resolveGapBelowHeader() {
        return (gapBelowHeader >= 0) ? gapBelowHeader : defaults.gapBelowHeader;
    }

    private double resolveGapAboveFooter() {
        return (gapAboveFooter >= 0) ? gapAboveFooter : defaults.gapAboveFooter;
    }

    private int resolveOrientation() {
        return (orientation >= 0) ? orientation : defaults.orientation;
    }

    private double resolveScale() {
        return (scale >= 0) ? scale : defaults.scale;
    }

    /**
     * Header cells are read from the pageable by slot, not from the header arrays that the header
     * setters fill.
     */
    private Object resolveLeftHeader(int index) {
        return pageable.getSlotText(index);
    }

    private Object resolveCenterHeader(int index) {
        return pageable.getSlotLabel(index);
    }

    private Object resolveRightHeader(int index) {
        return pageable.getSlotValue(index);
    }

    private Font resolveHeaderFont(int index) {
        return pageable.getDefaultFont(index);
    }

    /**
     * The slot index must be FIRST or REST; any other value throws ArrayIndexOutOfBoundsException.
     */
    private int resolveHeaderStyle(int index) {
        return (headerStyles[index] >= 0) ? headerStyles[index] :
            defaults.headerStyles[index];
    }

    /**
     * Footer content falls back per slot only when the slot is null.
     */
    private Object resolveLeftFooter(int index) {
        return (leftFooters[index] != null) ? leftFooters[index] :
            defaults.leftFooters[index];
    }

    private Object resolveCenterFooter(int index) {
        return (centerFooters[index] != null) ? centerFooters[index] :
            defaults.centerFooters[index];
    }

    private Object resolveRightFooter(int index) {
        return (rightFooters[index] != null) ? rightFooters[index] :
            defaults.rightFooters[index];
    }

    private int resolveFooterStyle(int index) {
        return (footerStyles[index] >= 0) ?
            footerStyles[index] : defaults.footerStyles[index];
    }

    private Font resolveFooterFont(int index) {
        return (footerFonts[index] != null) ? footerFonts[index] :
            defaults.footerFonts[index];
    }

    /**
     * Maps the printer's portrait minimum margins onto the edges of the rotated page. In landscape
     * the rotated page's left edge is the paper's bottom, so for example a bottom default of 15.12
     * becomes the left offset.
     */
    private double getLeftOffset(int orientation) {
        if (orientation == PORTRAIT) {
            return defaultLeftMargin;
        }
        return (orientation == LANDSCAPE) ? defaultBottomMargin : defaultTopMargin;
    }

    private double getRightOffset(int orientation) {
        if (orientation == PORTRAIT) {
            return defaultRightMargin;
        }
        return (orientation == LANDSCAPE) ? defaultTopMargin : defaultBottomMargin;
    }

    private double getTopOffset(int orientation) {
        if (orientation == PORTRAIT) {
            return defaultTopMargin;
        }
        return (orientation == LANDSCAPE) ? defaultLeftMargin : defaultRightMargin;
    }

    private double getBottomOffset(int orientation) {
        if (orientation == PORTRAIT) {
            return defaultBottomMargin;
        }
        return (orientation == LANDSCAPE) ? defaultRightMargin : defaultLeftMargin;
    }

    /**
     * Both landscape orientations swap paper width and height.
     */
    private double getPaperWidthFor(int orientation) {
        return (orientation == PORTRAIT) ? paperWidth : paperHeight;
    }

    private double getPaperHeightFor(int orientation) {
        return (orientation == PORTRAIT) ? paperHeight : paperWidth;
    }

    /**
     * The flag is static, so this changes every instance, yet the event reaches only this
     * instance's listeners.
     */
    void setSwapMargins(boolean swap) {
        swapMargins = swap;
        fireChange(decryptString(""));
    }

    synchronized boolean isSwapMargins() {
        return swapMargins;
    }

    /**
     * The inch value is stored in points in a static field, so every instance clamps against it;
     * for example 0.25 inch becomes 18.
     */
    void setDefaultBottomMargin(double margin) {
        defaultBottomMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultBottomMargin() {
        return defaultBottomMargin / POINTS_PER_INCH;
    }

    void setDefaultRightMargin(double margin) {
        defaultRightMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultRightMargin() {
        return defaultRightMargin / POINTS_PER_INCH;
    }

    void setDefaultTopMargin(double margin) {
        defaultTopMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultTopMargin() {
        return defaultTopMargin / POINTS_PER_INCH;
    }

    void setDefaultLeftMargin(double margin) {
        defaultLeftMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultLeftMargin() {
        return defaultLeftMargin / POINTS_PER_INCH;
    }

    /**
     * Sets both page slots and fires two events.
     */
    void setHeaderFont(Font f) {
        setHeaderFontAt(FIRST, f);
        setHeaderFontAt(REST, f);
    }

    /**
     * Returns the raw first-page slot, which may be null when unset, not the resolved default.
     */
    synchronized Font getHeaderFont() {
        return getHeaderFontAt(FIRST);
    }

    /**
     * n must be FIRST or REST; other values throw ArrayIndexOutOfBoundsException.
     */
    void setHeaderFontAt(int n, Font f) {
        headerFonts[n] = f;
        fireChange(decryptString(""));
    }

    synchronized Font getHeaderFontAt(int n) {
        return headerFonts[n];
    }

    void setFooterFont(Font f) {
        setFooterFontAt(FIRST, f);
        setFooterFontAt(REST, f);
    }

    synchronized Font getFooterFont() {
        return getFooterFontAt(FIRST);
    }

    void setFooterFontAt(int n, Font f) {
        footerFonts[n] = f;
        fireChange(decryptString(""));
    }

    synchronized Font getFooterFontAt(int n) {
        return footerFonts[n];
    }

    void setLeftFooter(Object o) {
        setLeftFooterAt(FIRST, o);
        setLeftFooterAt(REST, o);
    }

    synchronized Object getLeftFooter() {
        return getLeftFooterAt(FIRST);
    }

    void setLeftFooterAt(int n, Object o) {
        leftFooters[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getLeftFooterAt(int n) {
        return leftFooters[n];
    }

    void setCenterFooter(Object o) {
        setCenterFooterAt(FIRST, o);
        setCenterFooterAt(REST, o);
    }

    synchronized Object getCenterFooter() {
        return getCenterFooterAt(FIRST);
    }

    void setCenterFooterAt(int n, Object o) {
        centerFooters[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getCenterFooterAt(int n) {
        return centerFooters[n];
    }

    void setRightFooter(Object o) {
        setRightFooterAt(FIRST, o);
        setRightFooterAt(REST, o);
    }

    synchronized Object getRightFooter() {
        return getRightFooterAt(FIRST);
    }

    void setRightFooterAt(int n, Object o) {
        rightFooters[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getRightFooterAt(int n) {
        return rightFooters[n];
    }

    void setLeftHeader(Object o) {
        setLeftHeaderAt(FIRST, o);
        setLeftHeaderAt(REST, o);
    }

    synchronized Object getLeftHeader() {
        return getLeftHeaderAt(FIRST);
    }

    void setLeftHeaderAt(int n, Object o) {
        leftHeaders[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getLeftHeaderAt(int n) {
        return leftHeaders[n];
    }

    void setCenterHeader(Object o) {
        setCenterHeaderAt(FIRST, o);
        setCenterHeaderAt(REST, o);
    }

    synchronized Object getCenterHeader() {
        return getCenterHeaderAt(FIRST);
    }

    void setCenterHeaderAt(int n, Object o) {
        centerHeaders[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getCenterHeaderAt(int n) {
        return centerHeaders[n];
    }

    void setRightHeader(Object o) {
        setRightHeaderAt(FIRST, o);
        setRightHeaderAt(REST, o);
    }

    synchronized Object getRightHeader() {
        return getRightHeaderAt(FIRST);
    }

    void setRightHeaderAt(int n, Object o) {
        rightHeaders[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getRightHeaderAt(int n) {
        return rightHeaders[n];
    }

    void setHeaderStyle(int style) {
        setHeaderStyleAt(FIRST, style);
        setHeaderStyleAt(REST, style);
    }

    synchronized int getHeaderStyle() {
        return getHeaderStyleAt(FIRST);
    }

    /**
     * Passing -1 selects BOX, so this setter cannot return a slot to unset. Other negative values
     * are stored and then fall back to `defaults` when resolved.
     */
    void setHeaderStyleAt(int n, int style) {
        int _style = style;
        if (_style == -1) {
            _style = BOX;
        }
        headerStyles[n] = _style;
        fireChange(decryptString(""));
    }

    synchronized int getHeaderStyleAt(int n) {
        return headerStyles[n];
    }

    void setFooterStyle(int style) {
        setFooterStyleAt(FIRST, style);
        setFooterStyleAt(REST, style);
    }

    synchronized int getFooterStyle() {
        return getFooterStyleAt(FIRST);
    }

    void setFooterStyleAt(int n, int style) {
        int _style = style;
        if (_style == -1) {
            _style = BOX;
        }
        footerStyles[n] = _style;
        fireChange(decryptString(""));
    }

    synchronized int getFooterStyleAt(int n) {
        return footerStyles[n];
    }

    /**
     * The value is not checked. Negative values fall back to the default orientation, and other
     * values outside 0 to 2 make `PageFormat.setOrientation` throw in `createPageFormat`.
     */
    void setOrientation(int value) {
        orientation = value;
        fireChange(decryptString(""));
    }

    synchronized int getOrientation() {
        return orientation;
    }

    /**
     * An unset margin is stored as -1, so its getter returns -1/72 inch.
     */
    void setLeftMargin(double margin) {
        leftMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getLeftMargin() {
        return leftMargin / POINTS_PER_INCH;
    }

    void setRightMargin(double margin) {
        rightMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getRightMargin() {
        return rightMargin / POINTS_PER_INCH;
    }

    void setTopMargin(double margin) {
        topMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getTopMargin() {
        return topMargin / POINTS_PER_INCH;
    }

    void setBottomMargin(double margin) {
        bottomMargin = POINTS_PER_INCH * margin;
        fireChange(decryptString(""));
    }

    synchronized double getBottomMargin() {
        return bottomMargin / POINTS_PER_INCH;
    }

    void setGapBelowHeader(double value) {
        gapBelowHeader = POINTS_PER_INCH * value;
        fireChange(decryptString(""));
    }

    synchronized double getGapBelowHeader() {
        return gapBelowHeader / POINTS_PER_INCH;
    }

    void setGapAboveFooter(double value) {
        gapAboveFooter = POINTS_PER_INCH * value;
        fireChange(decryptString(""));
    }

    synchronized double getGapAboveFooter() {
        return gapAboveFooter / POINTS_PER_INCH;
    }

    /**
     * Scale is stored as given, with no unit conversion.
     */
    void setScale(double value) {
        scale = value;
        fireChange(decryptString(""));
    }

    synchronized double getScale() {
        return scale;
    }

    void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * With old and new values both null, `PropertyChangeSupport` always fires, even when nothing
     * changed.
     */
    private void fireChange(String name) {
        changeSupport.firePropertyChange(name, null, null);
    }

    /**
     * Used only to obtain font metrics for measuring when no Graphics is available.
     */
    private JLabel measureLabel = new JLabel();

    /**
     * Field initialisers run before every constructor body, including the one that builds
     * `defaults`.
     */
    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);

    /**
     * XORs each character with one of five constants chosen by its index modulo 5. Applying it
     * twice returns the input, and the result has the same length as the input.
     */
    private static String decryptString(String basicString) {
        char[] chars = basicString.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int x = chars[i];
            switch (i % 5) {
                case 0: x ^= 77; break;
                case 1: x ^= 103; break;
                case 2: x ^= 122; break;
                case 3: x ^= 92; break;
                case 4: x ^= 115; break;
            }
            chars[i] = (char) x;
        }
        return new String(chars);
    }

}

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
    private static final int POINTS_PER_INCH = 72;

    public static final int FIRST = 1;
    public static final int REST = 0;
    public static final int NONE = 0;
    public static final int LINE = 1;
    public static final int BOX = 2;
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;
    public static final int REVERSE_LANDSCAPE = 2;
    public static final int GLOBAL = -1;

    private double leftMargin;
    private double rightMargin;
    private double topMargin;
    private double bottomMargin;
    private double rowSpacing;
    private double cellSpacing;
    private int orientation;
    private double scale;

    private Object[] valuesA, valuesB, valuesC, valuesD, valuesE, valuesF;

    private int[] topBorderStyles, bottomBorderStyles;

    private Font[] primaryFonts, secondaryFonts;

    private long timestamp;

    private J2Pageable pageable;

    static PrintLayout defaults = new PrintLayout();
    static Object lock = new Object();

    private static double defaultLeftMargin;
    private static double defaultRightMargin;
    private static double defaultTopMargin;
    private static double defaultBottomMargin;

    private static double paperWidth;
    private static double paperHeight;

    private static boolean swapMargins;

    static Date currentDate = null;

    static {
        defaults.bottomMargin = defaults.topMargin =
            defaults.rightMargin = defaults.leftMargin = 0;
        defaults.rowSpacing = defaults.cellSpacing = 9;
        defaults.scale = 1;
        defaults.orientation = PORTRAIT;
        defaults.valuesA[0] = defaults.valuesA[1] = decryptString("");
        defaults.valuesB[0] = defaults.valuesB[1] = decryptString("");
        defaults.valuesC[0] = defaults.valuesC[1] = decryptString("");
        defaults.valuesD[0] = defaults.valuesD[1] = decryptString("");
        String version;
        try {
            Locale locale = Locale.getDefault();
            ResourceBundle bundle =
                ResourceBundle.getBundle(decryptString(""), locale);
            String executableSegment = bundle.getString(decryptString(""));
            version = executableSegment.substring(1,
                executableSegment.length() - 1);
        } catch (Exception ex) {
            version = decryptString("");
        }
        defaults.valuesE[0] =
            defaults.valuesE[1] = version + decryptString("");
        defaults.valuesF[0] = defaults.valuesF[1] = decryptString("");
        defaults.topBorderStyles[1] = defaults.topBorderStyles[0] = BOX;
        defaults.bottomBorderStyles[1] = defaults.bottomBorderStyles[0] = BOX;
        defaults.primaryFonts[0] =
        defaults.primaryFonts[1] =
            new Font(decryptString(""), Font.PLAIN, 10);
        defaults.secondaryFonts[0] =
        defaults.secondaryFonts[1] =
            new Font(decryptString(""), Font.PLAIN, 10);
        final String os = System.getProperties().getProperty(decryptString(""), "");
        final String osName = System.getProperties().getProperty(decryptString(""), "");
        boolean fixedMargins = osName.startsWith(decryptString(""))
            || osName.equals(decryptString(""));
        boolean osPrefix = os.startsWith(decryptString(""));
        swapMargins = (osPrefix && fixedMargins)
            || os.startsWith(decryptString(""));
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat pageFormat = printerJob.defaultPage();
        setPaperSize(pageFormat.getWidth(), pageFormat.getHeight());
        if (fixedMargins) {
            defaultLeftMargin =
                defaultRightMargin = defaultTopMargin = 18.0;
            defaultBottomMargin = 15.12;
        } else {
            lock = new Object();
            validateDefaultPage(printerJob);
        }
    }

    static long stateValue = 1;
    static String[] digitSymbols = new String[] {
        "", "", "", "",
        "", "", "", "",
        "", "", "", "",
        "", "", "", ""
    };

    static Hashtable digitLookup = new Hashtable();
    private static final long MARKER = 2943723732452240L;
    private static long checkValue = 7878408294554358097L;

    PrintLayout() {
        leftMargin = rightMargin = topMargin = bottomMargin =
            rowSpacing = cellSpacing = scale = -1;
        valuesD = new Object[] { null, null };
        valuesE = new Object[] { null, null };
        valuesF = new Object[] { null, null };
        valuesA = new Object[] { null, null };
        valuesB = new Object[] { null, null };
        valuesC = new Object[] { null, null };
        topBorderStyles = new int[] { -1, -1 };
        bottomBorderStyles = new int[] { -1, -1 };
        orientation = -1;
        primaryFonts = new Font[] { null, null };
        secondaryFonts = new Font[] { null, null };
    }

    PrintLayout(J2Pageable pageable, long state) {
        this();
        this.pageable = pageable;
        setKeyState(state);
    }

    // Fills the digit lookup table, then interprets a key string and puts
    // the resulting value into the global state
    static void loadKey(String keyStr) {
        for (int i = 0; i < 16; i++) {
            digitLookup.put(digitSymbols[i], new Integer(i));
        }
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
        if (keyStr == null) {
            return 1;
        }
        String stripped = keyStr.toUpperCase();
        stripped = stripped.replace('-', ' ');
        stripped = stripped.replace(',', ' ');
        // Remove spaces
        int j;
        while ((j = stripped.indexOf(" ")) >= 0) {
            stripped = stripped.substring(0, j) + stripped.substring(j + 1);
        }
        long state = 1;
        for (int i = 0; stripped.length() >= i + 12; i += 12) {
            final int product = decodeDigits(stripped, i + 0, i + 6);
            final int factor1 = decodeDigits(stripped, i + 6, i + 9);
            final int factor2 = decodeDigits(stripped, i + 9, i + 12);
            if (factor1 * factor2 == product) {
                state *= (256 * (factor1 / 256) + 16 * (factor1 % 16) +
                    (factor2 / 16) % 16);
            }
        }
        return state;
    }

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
        if (state == -MARKER) {
            return;
        }
        if (state == checkValue) {
            return;
        }
        setStateValue(1);
    }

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

    static long computeKey(long alpha, long beta) {
        long u = checkValue / 4433544341336161L;
        long v = checkValue / beta;
        long a = alpha / u * (u / alpha);
        long b = alpha / v * (v / alpha);
        return (a + b) * v * beta;
    }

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

        final double leftResolved = Math.max(defaultLeftMargin,
            leftActual);
        final double rightResolved = Math.max(defaultRightMargin,
            rightActual);
        final double topResolved = Math.max(defaultTopMargin, topActual);
        final double bottomResolved = Math.max(defaultBottomMargin,
            bottomActual);

        final double width = getPaperWidth() - leftResolved - rightResolved;
        final double height = getPaperHeight() - topResolved - bottomResolved;
        paper.setImageableArea(leftResolved, topResolved, width, height);
        paper.setSize(getPaperWidth(), getPaperHeight());
        pageFormat.setPaper(paper);
        pageFormat.setOrientation(orientation);
        return pageFormat;
    }

    double getTableWidth() {
        return getContentOffsetX();
    }

    double getRowHeight(int which) {
        double height = getContentOffsetY();
        if (measureTopRow(which) > 0) {
            height = height + measureTopRow(which) + resolveRowSpacing() + 1;
        }
        return height;
    }

    double getAvailableHeight() {
        return getContentHeight();
    }

    double getColumnWidth(int which) {
        double width = getInnerWidth(which) - getRowHeight(which);
        if (width < 0) {
            System.err.println(decryptString("") + getRowHeight(which) +
                decryptString("") + getInnerWidth(which));
            System.err.println(decryptString(""));
            width = 0;
        }
        return width;
    }

    private double getInnerWidth(int which) {
        double width = getPrintableHeight();
        if (measureBottomRow(which) > 0) {
            width = width - measureBottomRow(which) - resolveCellSpacing();
        }
        return width;
    }

    private double getPrintableHeight() {
        int orientation = resolveOrientation();
        return getPaperHeightFor(orientation) - Math.max(
            getBottomOffset(orientation), resolveBottomMargin()) - 1;
    }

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
        offsetY += 2;
        return offsetY;
    }

    private double getContentHeight() {
        final int orientation = resolveOrientation();
        return getPaperWidthFor(orientation) -
            Math.max(getLeftOffset(orientation), resolveLeftMargin()) -
            Math.max(getRightOffset(orientation), resolveRightMargin()) - 1;
    }

    private double getInnerHeight() {
        return getPrintableHeight() - getContentOffsetY();
    }

    int currentOrientation() {
        return resolveOrientation();
    }

    double getScaleValue() {
        return resolveScale();
    }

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
            System.out.println(decryptString(""));
            printerJob = PrinterJob.getPrinterJob();
            pageFormat = printerJob.validatePage(pageFormat);
        }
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

    void paintRow(int index, Graphics graphics, int page) {
        if (graphics == null) {
            return;
        }
        graphics.translate((int) getContentOffsetX(), (int) getContentOffsetY());
        graphics.setColor(Color.black);
        paintTopRow(index, graphics, page);
        paintBottomRow(index, graphics, page);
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

    private void paintTopRow(int index, Graphics graphics, int pageNumber) {
        final int width = (int) getContentHeight();
        Font font = getTopFont(index);
        FontMetrics fm = graphics.getFontMetrics(font);
        graphics.setFont(font);
        int ascent = fm.getAscent();
        int stringHeight = ascent + fm.getDescent();
        int baseline = ascent - 1;
        int border = 2;
        int fontHeight = 0;
        if (isText(getPrimaryValueA(index))) {
            final String message = expandTemplate(
                (String) getPrimaryValueA(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, border, baseline);
            }
        } else if (isLabel(getPrimaryValueA(index))) {
            JLabel label = (JLabel) getPrimaryValueA(index);
            String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            label.setSize(label.getPreferredSize());
            fontHeight = Math.max(fontHeight, label.getPreferredSize().height);
            graphics.translate(border, border);
            label.print(graphics);
            graphics.translate(-border, -border);
            label.setText(oldMessage);
        } else if (isTextComponent(getPrimaryValueA(index))) {
            final JTextComponent jtc =
                (JTextComponent) getPrimaryValueA(index);
            String oldText = jtc.getText();
            jtc.setText(expandTemplate(oldText, pageNumber));
            jtc.setSize(jtc.getPreferredSize());
            fontHeight = Math.max(fontHeight, jtc.getPreferredSize().height);
            graphics.translate(border, border);
            jtc.print(graphics);
            graphics.translate(-border, -border);
            jtc.setText(oldText);
        }
        if (isText(getPrimaryValueB(index))) {
            final String message = expandTemplate(
                (String) getPrimaryValueB(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, (width - fm.stringWidth(message)) /
                    2, baseline);
            }
        } else if (isLabel(getPrimaryValueB(index))) {
            JLabel label = (JLabel) getPrimaryValueB(index);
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
        } else if (isTextComponent(getPrimaryValueB(index))) {
            JTextComponent jtc =
                (JTextComponent) getPrimaryValueB(index);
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
        if (isText(getPrimaryValueC(index))) {
            final String message = expandTemplate(
                (String) getPrimaryValueC(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, width -
                    fm.stringWidth(message) - border, baseline);
            }
        } else if (isLabel(getPrimaryValueC(index))) {
            JLabel label = (JLabel) getPrimaryValueC(index);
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
        } else if (isTextComponent(getPrimaryValueC(index))) {
            JTextComponent jtc =
                (JTextComponent) getPrimaryValueC(index);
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
        if (fontHeight <= 0) {
            return;
        }
        final int startX = 0;
        final int endX = width;
        final int topY = 0;
        final int bottomY = fontHeight;
        int style = getTopBorder(index);
        if (style == LINE) {
            graphics.drawLine(startX, bottomY, endX, bottomY);
        } else if (style == BOX) {
            graphics.drawLine(startX, bottomY, endX, bottomY);
            graphics.drawLine(startX, topY, endX, topY);
            graphics.drawLine(startX, bottomY, startX, topY);
            graphics.drawLine(endX, bottomY, endX, topY);
        }
    }

    private void paintBottomRow(int index, Graphics graphics, int pageNumber) {
        final int width = (int) getContentHeight();
        final int height = (int) getInnerHeight();
        Font font = getBottomFont(index);
        FontMetrics fm = graphics.getFontMetrics(font);
        graphics.setFont(font);
        int ascent, descent;
        ascent = fm.getAscent();
        descent = fm.getDescent();
        int stringHeight = ascent + descent;
        int baseline = height - descent - 1;
        int border = 2;
        int fontHeight = 0;
        if (isText(getRowValueA(index))) {
            final String message = expandTemplate(
                (String) getRowValueA(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, border, baseline);
            }
        } else if (isLabel(getRowValueA(index))) {
            JLabel label = (JLabel) getRowValueA(index);
            final String oldMessage = label.getText();
            label.setText(expandTemplate(oldMessage, pageNumber));
            final Dimension dimension = label.getPreferredSize();
            label.setSize(dimension);
            fontHeight = Math.max(fontHeight, dimension.height);
            int dy = height - dimension.height - 1;
            graphics.translate(border, dy);
            label.print(graphics);
            graphics.translate(-border, -dy);
            label.setText(oldMessage);
        } else if (isTextComponent(getRowValueA(index))) {
            JTextComponent jtc =
                (JTextComponent) getRowValueA(index);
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
        if (isText(getRowValueB(index))) {
            final String message = expandTemplate(
                (String) getRowValueB(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, (width - fm.stringWidth(message)) /
                    2, baseline);
            }
        } else if (isLabel(getRowValueB(index))) {
            JLabel label = (JLabel) getRowValueB(index);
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
        } else if (isTextComponent(getRowValueB(index))) {
            JTextComponent jtc =
                (JTextComponent) getRowValueB(index);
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
        if (isText(getRowValueC(index))) {
            final String message = expandTemplate(
                (String) getRowValueC(index),
                pageNumber);
            if (message.length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
                graphics.setFont(font);
                graphics.drawString(message, width - fm.stringWidth(message) -
                    border, baseline);
            }
        } else if (isLabel(getRowValueC(index))) {
            JLabel label = (JLabel) getRowValueC(index);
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
        } else if (isTextComponent(getRowValueC(index))) {
            JTextComponent jtc =
                (JTextComponent) getRowValueC(index);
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
        final int topY = height - fontHeight;
        final int bottomY = height;
        int style = getBottomBorder(index);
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
        String key = decryptString("");
        int offset;
        String remaining = message;
        while (key.length() > 0 && (offset = remaining.indexOf(key, 0)) != -1) {
            remaining = remaining.substring(0, offset) + page +
                remaining.substring(offset + 3, remaining.length());
        }
        key = decryptString("");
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
                String end = (offset2 + 3 < remaining.length()) ? remaining.
                    substring(offset2 + 3, remaining.length()) : "";
                remaining = start + date + end;
            } else {
                break;
            }
        }
        return remaining;
    }

    private int measureTopRow(int index) {
        FontMetrics fm = measureLabel.getFontMetrics(getTopFont(index));
        final int stringHeight = fm.getAscent() + fm.getDescent();
        int fontHeight = 0;
        if (isText(getPrimaryValueA(index))) {
            if (asString(getPrimaryValueA(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(getPrimaryValueA(index))) {
            fontHeight = Math.max(fontHeight, asLabel(getPrimaryValueA(index)).
                getPreferredSize().height);
        } else if (isTextComponent(getPrimaryValueA(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                getPrimaryValueA(index)).getPreferredSize().height);
        }
        if (isText(getPrimaryValueB(index))) {
            if (asString(getPrimaryValueB(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(getPrimaryValueB(index))) {
            fontHeight = Math.max(fontHeight, asLabel(getPrimaryValueB(index)).
                getPreferredSize().height);
        } else if (isTextComponent(getPrimaryValueB(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                getPrimaryValueB(index)).getPreferredSize().height);
        }
        if (isText(getPrimaryValueC(index))) {
            if (asString(getPrimaryValueC(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(getPrimaryValueC(index))) {
            fontHeight = Math.max(fontHeight, asLabel(getPrimaryValueC(index)).
                getPreferredSize().height);
        } else if (isTextComponent(getPrimaryValueC(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                getPrimaryValueC(index)).getPreferredSize().height);
        }
        return fontHeight;
    }

    private int measureBottomRow(int index) {
        FontMetrics fm = measureLabel.getFontMetrics(getBottomFont(index));
        final int stringHeight = fm.getAscent() + fm.getDescent();
        int fontHeight = 0;
        if (isText(getRowValueA(index))) {
            if (asString(getRowValueA(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(getRowValueA(index))) {
            fontHeight = Math.max(fontHeight, asLabel(getRowValueA(index)).
                getPreferredSize().height);
        } else if (isTextComponent(getRowValueA(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                getRowValueA(index)).getPreferredSize().height);
        }
        if (isText(getRowValueB(index))) {
            if (asString(getRowValueB(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(getRowValueB(index))) {
            fontHeight = Math.max(fontHeight, asLabel(getRowValueB(index)).
                getPreferredSize().height);
        } else if (isTextComponent(getRowValueB(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                getRowValueB(index)).getPreferredSize().height);
        }
        if (isText(getRowValueC(index))) {
            if (asString(getRowValueC(index)).length() > 0) {
                fontHeight = Math.max(fontHeight, stringHeight);
            }
        } else if (isLabel(getRowValueC(index))) {
            fontHeight = Math.max(fontHeight, asLabel(getRowValueC(index)).
                getPreferredSize().height);
        } else if (isTextComponent(getRowValueC(index))) {
            fontHeight = Math.max(fontHeight, asTextComponent(
                getRowValueC(index)).getPreferredSize().height);
        }
        return fontHeight;
    }

    static void resetDate() {
        currentDate = null;
    }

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

    private double resolveRowSpacing() {
        return (rowSpacing >= 0) ? rowSpacing : defaults.rowSpacing;
    }

    private double resolveCellSpacing() {
        return (cellSpacing >= 0) ? cellSpacing : defaults.cellSpacing;
    }

    private int resolveOrientation() {
        return (orientation >= 0) ? orientation : defaults.orientation;
    }

    private double resolveScale() {
        return (scale >= 0) ? scale : defaults.scale;
    }

    private Object getPrimaryValueA(int index) {
        return pageable.getSlotText(index);
    }

    private Object getPrimaryValueB(int index) {
        return pageable.getSlotLabel(index);
    }

    private Object getPrimaryValueC(int index) {
        return pageable.getSlotValue(index);
    }

    private Font getTopFont(int index) {
        return pageable.getDefaultFont(index);
    }

    private int getTopBorder(int index) {
        return (topBorderStyles[index] >= 0) ? topBorderStyles[index] :
            defaults.topBorderStyles[index];
    }

    private Object getRowValueA(int index) {
        return (valuesD[index] != null) ? valuesD[index] :
            defaults.valuesD[index];
    }

    private Object getRowValueB(int index) {
        return (valuesE[index] != null) ? valuesE[index] :
            defaults.valuesE[index];
    }

    private Object getRowValueC(int index) {
        return (valuesF[index] != null) ? valuesF[index] :
            defaults.valuesF[index];
    }

    private int getBottomBorder(int index) {
        return (bottomBorderStyles[index] >= 0) ?
            bottomBorderStyles[index] : defaults.bottomBorderStyles[index];
    }

    private Font getBottomFont(int index) {
        return (secondaryFonts[index] != null) ? secondaryFonts[index] :
            defaults.secondaryFonts[index];
    }

    private double getLeftOffset(int id) {
        if (id == PORTRAIT) {
            return defaultLeftMargin;
        }
        return (id == LANDSCAPE) ? defaultBottomMargin : defaultTopMargin;
    }

    private double getRightOffset(int id) {
        if (id == PORTRAIT) {
            return defaultRightMargin;
        }
        return (id == LANDSCAPE) ? defaultTopMargin : defaultBottomMargin;
    }

    private double getTopOffset(int id) {
        if (id == PORTRAIT) {
            return defaultTopMargin;
        }
        return (id == LANDSCAPE) ? defaultLeftMargin : defaultRightMargin;
    }

    private double getBottomOffset(int id) {
        if (id == PORTRAIT) {
            return defaultBottomMargin;
        }
        return (id == LANDSCAPE) ? defaultRightMargin : defaultLeftMargin;
    }

    private double getPaperWidthFor(int id) {
        return (id == PORTRAIT) ? paperWidth : paperHeight;
    }

    private double getPaperHeightFor(int id) {
        return (id == PORTRAIT) ? paperHeight : paperWidth;
    }

    void setSwapMargins(boolean swap) {
        swapMargins = swap;
        fireChange(decryptString(""));
    }

    synchronized boolean isSwapMargins() {
        return swapMargins;
    }

    void setDefaultBottomMargin(double margin) {
        defaultBottomMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultBottomMargin() {
        return defaultBottomMargin / 72;
    }

    void setDefaultRightMargin(double margin) {
        defaultRightMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultRightMargin() {
        return defaultRightMargin / 72;
    }

    void setDefaultTopMargin(double margin) {
        defaultTopMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultTopMargin() {
        return defaultTopMargin / 72;
    }

    void setDefaultLeftMargin(double margin) {
        defaultLeftMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getDefaultLeftMargin() {
        return defaultLeftMargin / 72;
    }

    void setPrimaryFont(Font f) {
        setPrimaryFontAt(FIRST, f);
        setPrimaryFontAt(REST, f);
    }

    synchronized Font getPrimaryFont() {
        return getPrimaryFontAt(FIRST);
    }

    void setPrimaryFontAt(int n, Font f) {
        primaryFonts[n] = f;
        fireChange(decryptString(""));
    }

    synchronized Font getPrimaryFontAt(int n) {
        return primaryFonts[n];
    }

    void setSecondaryFont(Font f) {
        setSecondaryFontAt(FIRST, f);
        setSecondaryFontAt(REST, f);
    }

    synchronized Font getSecondaryFont() {
        return getSecondaryFontAt(FIRST);
    }

    void setSecondaryFontAt(int n, Font f) {
        secondaryFonts[n] = f;
        fireChange(decryptString(""));
    }

    synchronized Font getSecondaryFontAt(int n) {
        return secondaryFonts[n];
    }

    void setValueA(Object o) {
        setValueAAt(FIRST, o);
        setValueAAt(REST, o);
    }

    synchronized Object getValueA() {
        return getValueAAt(FIRST);
    }

    void setValueAAt(int n, Object o) {
        valuesD[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getValueAAt(int n) {
        return valuesD[n];
    }

    void setValueB(Object o) {
        setValueBAt(FIRST, o);
        setValueBAt(REST, o);
    }

    synchronized Object getValueB() {
        return getValueBAt(FIRST);
    }

    void setValueBAt(int n, Object o) {
        valuesE[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getValueBAt(int n) {
        return valuesE[n];
    }

    void setValueC(Object o) {
        setValueCAt(FIRST, o);
        setValueCAt(REST, o);
    }

    synchronized Object getValueC() {
        return getValueCAt(FIRST);
    }

    void setValueCAt(int n, Object o) {
        valuesF[n] = o;
        fireChange(decryptString(""));
    }

    synchronized Object getValueCAt(int n) {
        return valuesF[n];
    }

    void setValueD(Object d) {
        setValueDAt(FIRST, d);
        setValueDAt(REST, d);
    }

    synchronized Object getValueD() {
        return getValueDAt(FIRST);
    }

    void setValueDAt(int n, Object d) {
        valuesA[n] = d;
        fireChange(decryptString(""));
    }

    synchronized Object getValueDAt(int n) {
        return valuesA[n];
    }

    void setValueE(Object e) {
        setValueEAt(FIRST, e);
        setValueEAt(REST, e);
    }

    synchronized Object getValueE() {
        return getValueEAt(FIRST);
    }

    void setValueEAt(int n, Object e) {
        valuesB[n] = e;
        fireChange(decryptString(""));
    }

    synchronized Object getValueEAt(int n) {
        return valuesB[n];
    }

    void setValueF(Object f) {
        setValueFAt(FIRST, f);
        setValueFAt(REST, f);
    }

    synchronized Object getValueF() {
        return getValueFAt(FIRST);
    }

    void setValueFAt(int n, Object f) {
        valuesC[n] = f;
        fireChange(decryptString(""));
    }

    synchronized Object getValueFAt(int n) {
        return valuesC[n];
    }

    void setBorderStyle(int style) {
        setBorderStyleAt(FIRST, style);
        setBorderStyleAt(REST, style);
    }

    synchronized int getBorderStyle() {
        return getBorderStyleAt(FIRST);
    }

    void setBorderStyleAt(int n, int style) {
        int _style = style;
        if (_style == -1) {
            _style = 2;
        }
        topBorderStyles[n] = _style;
        fireChange(decryptString(""));
    }

    synchronized int getBorderStyleAt(int n) {
        return topBorderStyles[n];
    }

    void setAltBorderStyle(int style) {
        setAltBorderStyleAt(FIRST, style);
        setAltBorderStyleAt(REST, style);
    }

    synchronized int getAltBorderStyle() {
        return getAltBorderStyleAt(FIRST);
    }

    void setAltBorderStyleAt(int n, int style) {
        int _style = style;
        if (_style == -1) {
            _style = 2;
        }
        bottomBorderStyles[n] = _style;
        fireChange(decryptString(""));
    }

    synchronized int getAltBorderStyleAt(int n) {
        return bottomBorderStyles[n];
    }

    void setOrientation(int value) {
        orientation = value;
        fireChange(decryptString(""));
    }

    synchronized int getOrientation() {
        return orientation;
    }

    void setLeftMargin(double margin) {
        leftMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getLeftMargin() {
        return leftMargin / 72;
    }

    void setRightMargin(double margin) {
        rightMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getRightMargin() {
        return rightMargin / 72;
    }

    void setTopMargin(double margin) {
        topMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getTopMargin() {
        return topMargin / 72;
    }

    void setBottomMargin(double margin) {
        bottomMargin = 72 * margin;
        fireChange(decryptString(""));
    }

    synchronized double getBottomMargin() {
        return bottomMargin / 72;
    }

    void setRowSpacing(double value) {
        rowSpacing = 72 * value;
        fireChange(decryptString(""));
    }

    synchronized double getRowSpacing() {
        return rowSpacing / 72;
    }

    void setCellSpacing(double value) {
        cellSpacing = 72 * value;
        fireChange(decryptString(""));
    }

    synchronized double getCellSpacing() {
        return cellSpacing / 72;
    }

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

    private void fireChange(String name) {
        changeSupport.firePropertyChange(name, null, null);
    }

    private JLabel measureLabel = new JLabel();

    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);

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

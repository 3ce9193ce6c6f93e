/*
 * Prints the text of a JTextPane in portions, one portion per printFlowable call, with each
 * portion fitted to the area the caller passes in. When needed, a call lays the pane's document
 * out in an off-screen frame at the target width. It then maps the running view y position to a
 * document offset, and in mode 0 it can end the portion early at a form feed. The fields
 * modelOffset and viewY carry that position from one call to the next, so resetFlowable must run
 * before printing starts over. usedX, usedY, doneX and doneY report the last call's outcome;
 * setters notify property-change listeners, and static helpers build, copy, fill and clear styled
 * panes.
 */
package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 *A {@link J2Pageable J2Pageable} which prints the contents of a {@link JTextPane JTextPane}.&nbsp;
 *The printed contents can be aligned horizontally and vertically within each area they are
 *printed into; the document is either printed directly or from a copy of it.
 */
public class J2TextPrinter extends J2Pageable {

/**
 * In mode 0, a value of zero or more caps the layout width after it is divided by the operative
 * scale; a negative value such as the default -1 leaves the width uncapped.
 */
private double maximumBodyWidth;
private int horizontalAlignment;
private int verticalAlignment;
private boolean cloningUsed;
private boolean wysiwyg;
private boolean jdkCheck = System.getProperties().getProperty(decodeString(""), "").startsWith(decodeString(""));

/**
 * The source pane whose document is printed; layoutPane is the pane that is actually laid out and
 * printed, and frame hosts it away from view.
 */
private JTextPane pane = null;
private JFrame frame = null;
private JTextPane layoutPane = null;
private JTextPane measurePane = null;

private int unusedCounter = 0;
/**
 * Stays true until printFlowable builds layoutPane, and setPane sets it again; because of this,
 * the width check in printFlowable never touches layoutPane before it exists.
 */
private boolean needsLayout = true;
/**
 * Document offset and view y where the next portion begins; printFlowable advances both, and only
 * resetFlowable sets them back to zero.
 */
private int modelOffset = 0;
private int viewY = 0;
/**
 * Results of the last printFlowable call, already multiplied by the WYSIWYG scale.
 */
private int usedWidth = 0;
private int usedHeight = 0;
private boolean doneXFlag = false;
private boolean doneYFlag = false;
private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

/**
 * Creates a printer for a new, empty text pane.
 */
public J2TextPrinter() {
	super();

	setPane(new NonFocusableTextPane());

	configureDefaults();
}

/**
 * Creates a printer for the given text pane.
 */
public J2TextPrinter(JTextPane pane) {
	super();

	setPane(pane);

	configureDefaults();
}

/**
 * Defaults: centred horizontally, top-aligned, no width cap, WYSIWYG off; cloning follows a
 * system-property prefix test, inverted when mode is 0.
 */
private void configureDefaults() {
	setHorizontalAlignment(CENTER);
	setVerticalAlignment(TOP);
	setMaximumBodyWidth(-1.0);
	setWYSIWYG(false);

	boolean cloningUsed = System.getProperties().getProperty(decodeString(""), "").
				startsWith(decodeString(""));
	if (mode == 0) cloningUsed = !cloningUsed;

	setCloningUsed(cloningUsed);
}

/**
 * Prints the next portion of the pane's contents into an area of the given size and
 * records how much of that area was used.&nbsp;
 * A form feed in the text ends the portion early.&nbsp;
 * With a <code>null</code> graphics the portion is only measured.
 */
public void printFlowable(Graphics g, int width, int height,
			int totalX, int totalY)
{
    int x = 0;
    int y = 0;

	double scale = 1.0;
	int format = J2Pageable.mode;

	double s = getOperativeScale();

	// x is the width the text is laid out at; it starts as the whole area width.
	x = width;
	
	if (format == 0) {
		if (maximumBodyWidth >= 0.0)
			x = Math.min((int)(maximumBodyWidth / s), width);

		if (wysiwyg) {
			// Lays out at the pane's on-screen width; if that is too wide, the area is enlarged by
			// 1/scale and drawing later shrinks by scale, e.g. pane 800, width 400 gives scale
			// 0.5, width 800 and double height.
			x = (int)(pane.getWidth() / s);

			if (x > width) {
				scale = ((double)width) / x;
				width = (int)(width / scale);
				height = (int)(height / scale);
			}
		}
	}

	if ((format != 0) && (maximumBodyWidth == 0.0)) {
		y = layoutPane.getWidth();
	} else {
		// Layout is redone only for a new pane or a changed width, because the frame and
		// layoutPane are reused across calls.
		if ((format != 0) || needsLayout || (layoutPane.getWidth() != x)) {
			if (format == 0) {
				if (frame == null) {
					frame = new JFrame(decodeString(""));
					frame.getContentPane().setLayout(null);
					Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
					// Placing the frame at the screen's bottom-right corner keeps it almost fully
					// off screen while still letting Swing lay out its contents.
					frame.setLocation(dim.width - 1, dim.height - 1);
					int frameSize = (int)(Math.max((int)PrintLayout.getPaperWidth() / s,
						(int)PrintLayout.getPaperHeight()) / s);
					frame.setSize(frameSize, frameSize);
				}

				// A serialized copy keeps later edits to the source out of the printout, while the
				// other branch shares the source's Document; clone returns the source pane itself
				// if copying fails.
				if (cloningUsed) {
					layoutPane = clone(pane);
				} else {
					layoutPane = new NonFocusableTextPane();
					layoutPane.setEditorKit(pane.getEditorKit());
					layoutPane.setContentType(pane.getContentType());
					layoutPane.setDocument(pane.getDocument());
				}
			} else {
				layoutPane.setDocument(pane.getDocument());
			}

			frame.getContentPane().removeAll();
			frame.getContentPane().add(layoutPane);
			// The huge height lets the whole document flow in one column of width x, so view y
			// values can be measured down the full text.
			layoutPane.setSize(x, 1073741823);
			frame.pack();
			needsLayout = false;
		}

		layoutPane.setEditable(false);
		// y is the height of this portion in view coordinates.
		y = height;
	}

	int docLength = layoutPane.getDocument().getLength();
	String text = extractText(layoutPane);

	Point point = new Point(0, 0);

	int top = 0;
	int bottom = 0;

	int beforeViewY = this.viewY;

    try {
		this.viewY += y;

		point.y = this.viewY;

		int old = this.modelOffset;
		// The offset at the bottom of the area marks where this portion would end if no form feed
		// came first.
		this.modelOffset = layoutPane.viewToModel(point);

		int breakAt = this.modelOffset;

		if (format == 0) {
			if (this.modelOffset < old)
				this.modelOffset = old;

			// breakAt is relative to old and is -1 when no form feed lies in this portion's text.
			breakAt = text.substring(old, this.modelOffset).indexOf("\f");
		}

		// contentBottom ends this portion, nextViewY is where the next one starts
		int contentBottom;
		int nextViewY;

		if ((format == 0) && (breakAt >= 0)) {
			// The portion ends at the top of the line holding the form feed, and the next one
			// begins after that line, so the form-feed line itself is skipped; for text
			// "ab\n\f\ncd" from old, breakAt 3 gives startPos old+3 and endPos old+5, the start of
			// "cd".
			int startPos = old + text.substring(old).lastIndexOf("\n", breakAt) + 1;
			contentBottom = layoutPane.modelToView(startPos).y;

			int endPos = text.substring(old).indexOf("\n", breakAt);
			if (endPos >= 0)
				endPos = old + endPos + 1;
			else
				endPos = text.length();

			nextViewY = layoutPane.modelToView(endPos).y;
			this.viewY = nextViewY;
			this.modelOffset = endPos;
		} else {
			if (format == 0) {
				// Snaps to the top of the line at the offset, so a line that only partly fits
				// moves to the next portion.
				this.viewY = layoutPane.modelToView(this.modelOffset).y;
				breakAt = this.viewY;
			}

			contentBottom = breakAt;
			nextViewY = this.viewY;
		}

		top = beforeViewY;

		int lastOffset = old;

		if (format == 0) {
			// The first portion always starts at the top of the document.
			if (old == 0)
				top = 0;

			bottom = contentBottom;
			lastOffset = this.modelOffset;
		}

		if (lastOffset == docLength)
			bottom = this.viewY + layoutPane.modelToView(this.modelOffset).height;

		this.viewY = nextViewY;
    } catch (Exception e) {
		// A failed view/model mapping is only printed; top and bottom keep whatever values were
		// set before the failure.
		System.out.println(decodeString("") + e);
    }

	int usedHeight = bottom - top;
	int usedWidth = x;

	double pageTranslateX = 0;
	double pageTranslateY = 0;

	// alignment: -1 left/top, 0 centered, 1 right/bottom
	if (format != 0) {
		pageTranslateX = horizontalAlignment - 1;
	} else if (horizontalAlignment == 0) {
		// Example: with width 500 and x 300, centring shifts by 100 and right alignment shifts by
		// 200.
		pageTranslateX = (width - x) / 2.0;
	} else if (horizontalAlignment == 1) {
		pageTranslateX = (width - x);
	} else {
		pageTranslateX = 0;
	}

	if (format == 0) {
		if (verticalAlignment == 0) {
			// Uses the content height bottom - top, so a short final portion can be centred or
			// bottom-aligned within the area.
			pageTranslateY = (height - (bottom - top)) / 2.0;
		} else if (verticalAlignment == 1) {
			pageTranslateY = (height - (bottom - top));
		} else {
			pageTranslateY = 0;
		}
	} else {
		pageTranslateY = verticalAlignment;
		pageTranslateY--;

	}

	if (g != null) {
		if (format == 0) {
			if ((usedWidth > 0) && (usedHeight > 0)) {
				Graphics2D g2d = (Graphics2D)g;

				AffineTransform oldTransform = g2d.getTransform();

				// Scale first, then align, then shift up by top so the portion's first view row
				// lands at the area's top; the clip hides the lines above and below it.
				g2d.scale(scale, scale);
				g2d.translate(pageTranslateX, pageTranslateY);
				g2d.translate(0, -top);
				g2d.setClip(0, top, x, bottom - top);

				try {
					layoutPane.print(g2d);
				} catch (Exception e) {
					System.out.println(decodeString(""));
					e.printStackTrace();
				}

				// Restoring the transform leaves the caller's graphics as it was, except for the
				// clip.
				g2d.setTransform(oldTransform);
			}
		}
	}

	// A portion counts only if it has area; in mode 0 the early return keeps these results, and
	// otherwise the code below clears them.
	if ((format == 0) ? ((usedWidth > 0) && (usedHeight > 0)) : (usedWidth > 0)) {

    	doneXFlag = true;

		if (format == 0) {
			doneYFlag = this.modelOffset >= docLength;

			// Left or top alignment reports just the content size, while any other alignment
			// reports the whole area.
			this.usedWidth =
				horizontalAlignment == -1 ? usedWidth : width;
			this.usedHeight =
				verticalAlignment == -1 ? usedHeight : height;
		} else {
			doneYFlag = (this.modelOffset & 1) != 0;

			this.usedWidth = horizontalAlignment;
			this.usedHeight = verticalAlignment;
		}

		// Converts back to the caller's units, e.g. an enlarged width of 800 at scale 0.5 is
		// reported as 400.
		this.usedWidth = (int)(this.usedWidth * scale);
		this.usedHeight = (int)(this.usedHeight * scale);

		if (format == 0)
			return;
	}

	doneXFlag = false;
	doneYFlag = false;
	this.usedWidth = 0;
	this.usedHeight = 0;
}

/**
 * Returns the width used by the last call to {@link #printFlowable printFlowable}.
 */
public int usedX() {
	return usedWidth;
}

/**
 * Returns the height used by the last call to {@link #printFlowable printFlowable}.
 */
public int usedY() {
	return usedHeight;
}

/**
 * Returns whether the last call to {@link #printFlowable printFlowable} printed anything.
 */
public boolean doneX() {
	return doneXFlag;
}

/**
 * Returns whether the last call to {@link #printFlowable printFlowable} reached the end of the document.
 */
public boolean doneY() {
	return doneYFlag;
}

/**
 * Restarts printing from the beginning of the document.
 */
    public void resetFlowable() {
		// The existing layout is kept, so the next printFlowable starts at offset 0 without laying
		// the document out again.
		modelOffset = 0;

		viewY = 0;

		doneXFlag = doneYFlag = false;
		usedWidth = usedHeight = 0;
	}

private String extractText(JTextPane pane) {
	// Offsets from viewToModel index into this text, so it must come from layoutPane; any failure
	// yields an empty string.
	String text = "";

	try {
		text = pane.getDocument().getText(0,
			pane.getDocument().getLength());
	} catch (Exception e) {
	}

	return text;
}

public static JTextPane clone(JTextPane pane) {
	// The copy gets the same editor kit and content type, plus a document deep-copied through Java
	// serialization.
	JTextPane cloned = new NonFocusableTextPane();
	cloned.setEditorKit(pane.getEditorKit());
	cloned.setContentType(pane.getContentType());

	byte[] bytes = null;

	try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(pane.getStyledDocument());
		oos.flush();
		bytes = baos.toByteArray();
		oos.close();
		oos = null;
		baos = null;
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println(decodeString("")
			+ e.getMessage());
		// If writing or reading fails, the original pane is returned, so callers then share its
		// document.
		return pane;
	}

	StyledDocument clonedDoc = null;

	try {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		clonedDoc = (StyledDocument)ois.readObject();
		ois.close();
		ois = null;
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println(decodeString("")
			+ e.getMessage());
		return pane;
	}

	cloned.setStyledDocument(clonedDoc);

	return cloned;
}

/**
 * Returns a new {@link JTextPane JTextPane} holding the given text.
 */
public static JTextPane makeHTMLPane(String text) {
	JTextPane result = new JTextPane();
	// The content type is set before the text, because setText parses with the pane's current
	// editor kit.
	result.setContentType(decodeString(""));
	result.setText(text);
	return result;
}

/**
 * Same as <code>setMaximumPages(1, pageCount)</code>.
 *
 * @param pageCount maximum number of pages to print
 */
public void setMaximumPages(int pageCount) {
	setMaximumPages(1, pageCount);
}

public static void appendStyledText(JTextPane textPane, String text,
	SimpleAttributeSet attributes)
{
	// With the caret at the end and nothing selected, setCharacterAttributes sets the input
	// attributes, so replaceSelection appends text carrying those attributes, and the paragraph
	// attributes apply to the last paragraph.
	textPane.setCaretPosition(textPane.getStyledDocument().getLength());
	textPane.setCharacterAttributes(attributes, true);
	textPane.setParagraphAttributes(attributes, true);

	textPane.replaceSelection(text);
}

public static void clearPane(JTextPane textPane) {
	// cut removes all text and also puts it on the system clipboard; then a plain black,
	// left-aligned 12-point style is set for new input and for the paragraph.
	textPane.selectAll();
	textPane.cut();

	SimpleAttributeSet sFormat = new SimpleAttributeSet();

	StyleConstants.setFontFamily(sFormat, decodeString(""));
	StyleConstants.setFontSize(sFormat, 12);
	StyleConstants.setBold(sFormat, false);
	StyleConstants.setItalic(sFormat, false);
	StyleConstants.setUnderline(sFormat, false);
	StyleConstants.setAlignment(sFormat, StyleConstants.ALIGN_LEFT);
	StyleConstants.setForeground(sFormat, Color.black);

	textPane.setCharacterAttributes(sFormat, true);
	textPane.setParagraphAttributes(sFormat, true);
}

public static SimpleAttributeSet makeSimpleAttributeSet(String family,
		String attr, int size, int alignment, Color color)
{
	SimpleAttributeSet sFormat = new SimpleAttributeSet();

	int format = mode;

	StyleConstants.setFontFamily(sFormat, family);

	// All three styles start off, so each one is set only when its substring is found in attr,
	// ignoring case.
	StyleConstants.setBold(sFormat, false);
	StyleConstants.setItalic(sFormat, false);
	StyleConstants.setUnderline(sFormat, false);

	// In mode 0, ind carries each search's result into the next check: the first search decides
	// bold, the second italic and the third underline.
	int ind = attr.toLowerCase().indexOf(decodeString(""));

	if (format == 0) {
		if (ind >= 0)

			StyleConstants.setBold(sFormat, true);
		ind = attr.toLowerCase().indexOf(decodeString(""));

	}

	if (format == 0) {
		if (ind >= 0)

			StyleConstants.setItalic(sFormat, true);
		ind = attr.toLowerCase().indexOf(decodeString(""));

	}

	if (ind >= 0)
		StyleConstants.setUnderline(sFormat, true);

	StyleConstants.setFontSize(sFormat, size);
	StyleConstants.setAlignment(sFormat, alignment);

	StyleConstants.setForeground(sFormat, color);
				
	return sFormat;
}

/**
 * Key of this instance, compared against {@link PrintLayout#getCheckValue PrintLayout#getCheckValue}.
 */
private final long instanceKey() {
	// Combines the state value from PrintLayout with keyConstant; the header getters below compare
	// the result with PrintLayout.getCheckValue.
	return PrintLayout.computeKey(PrintLayout.getStateValue(), keyConstant());
}

private final long keyConstant() {
	return 7777303350991469L;
}

final Object getSlotText(int index) {
	int format = mode;

	// In mode 0, a key mismatch returns a fixed fallback, and a missing per-index header falls
	// back to PrintLayout.defaults.
	if (format == 0) {
		if (this.instanceKey() != PrintLayout.getCheckValue())
			return decodeString("");
		if (pageSettings.getLeftHeaderAt(index) == null)
			return PrintLayout.defaults.getLeftHeaderAt(index);
	}

	return pageSettings.getLeftHeaderAt(index);
}

final Object getSlotLabel(int index) {
	int format = mode;

	if (format == 0) {
		if (this.instanceKey() != PrintLayout.getCheckValue())
			return decodeString("");

		if (pageSettings.getCenterHeaderAt(index) == null)
			return PrintLayout.defaults.getCenterHeaderAt(index);
	}
	
	return pageSettings.getCenterHeaderAt(index);
}

final Object getSlotValue(int index) {
	int format = mode;

	if (format == 0) {
		if (this.instanceKey() != PrintLayout.getCheckValue())
			return decodeString("");
		if (pageSettings.getRightHeaderAt(index) == null)
			return PrintLayout.defaults.getRightHeaderAt(index);
	}

	return pageSettings.getRightHeaderAt(index);
}

final Font getDefaultFont(int index) {
	int format = mode;

	if (format == 0) {
		// When the key does not match, a plain 10-point font is returned instead of the configured
		// one.
		if (this.instanceKey() != PrintLayout.getCheckValue())
			return new Font(decodeString(""), Font.PLAIN, 10);

		if (pageSettings.getHeaderFontAt(index) == null)
			return PrintLayout.defaults.getHeaderFontAt(index);
	}
	
	return pageSettings.getHeaderFontAt(index);
}

/**
 * Sets the {@link JTextPane JTextPane} whose contents will be printed;
 * <code>null</code> installs a new, empty pane.
 * @see #clearPane clearPane
 */
public void setPane(JTextPane pane) {
	if (pane == null) {
		this.pane = new NonFocusableTextPane();
		
		if (mode != 0)
			this.pane = pane;

	} else {
		this.pane = pane;
	}

	// Forces layoutPane to be rebuilt from the new pane on the next printFlowable.
	needsLayout = true;

	fireChange(decodeString(""));
}

/**
 * Returns the {@link JTextPane JTextPane} whose contents are printed.
 */
synchronized public JTextPane getPane() {
	return pane;
}

public void setCenteredHorizontally(boolean centered) {
	// true selects alignment 0 (centred) and false selects -1 (left); each setter already fires an
	// event, so listeners also receive this second one.
	if (centered) {

		setHorizontalAlignment(0);

		if (mode != 0)
			setHorizontalAlignment(-1);

	} else

		setHorizontalAlignment(-1);

	fireChange(decodeString(""));
}

synchronized public boolean isCenteredHorizontally() {
	// In mode 0, only alignment 0 counts as centred.
	return (mode == 0) ? (horizontalAlignment == 0) : ((horizontalAlignment & 1) != 0);
}

public void setCenteredVertically(boolean centered) {
	if (centered) {

		setVerticalAlignment(0);

		if (mode != 0)
			setVerticalAlignment(-1);

	} else

		setVerticalAlignment(-1);

	fireChange(decodeString(""));
}

synchronized public boolean isCenteredVertically() {
	return (mode == 0) ? (verticalAlignment == 0) : ((verticalAlignment & 1) != 0);
}

public void setHorizontalAlignment(int alignment) {
	horizontalAlignment = alignment;
	fireChange(decodeString(""));
}

synchronized public int getHorizontalAlignment() {
	return horizontalAlignment;
}

public void setVerticalAlignment(int alignment) {
	verticalAlignment = alignment;
	fireChange(decodeString(""));
}

synchronized public int getVerticalAlignment() {
	return verticalAlignment;
}

public void setMaximumBodyWidth(double maximumWidth) {
	maximumBodyWidth = maximumWidth;
	fireChange(decodeString(""));
}

synchronized public double getMaximumBodyWidth() {
	return maximumBodyWidth;
}

public void setWYSIWYG(boolean wysiwyg) {
	this.wysiwyg = wysiwyg;
	fireChange(decodeString(""));
}

synchronized public boolean isWYSIWYG() {
	return wysiwyg;
}

public void setCloningUsed(boolean cloningUsed) {
	this.cloningUsed = cloningUsed;
	fireChange(decodeString(""));
}

synchronized public boolean isCloningUsed() {
	return cloningUsed;
}

public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
}

public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
}

private void fireChange(String property) {
	// Old and new values are both null, so PropertyChangeSupport never drops the event as
	// unchanged.
	changeSupport.firePropertyChange(property, null, null);
}

/**
 * XORs each character with a mask picked by its position modulo 5; applying it twice gives back
 * the input.
 */
static private String decodeString(String input) {
	char[] chars = input.toCharArray();
	int len = chars.length;

	char mask;

	int i = 0;
	while (i < len) {
		switch (i % 5) {
			case 0:
				mask = 45;
				break;
			case 1:
				mask = 87;
				break;
			case 2:
				mask = 79;
				break;
			case 3:
				mask = 14;
				break;
			default:
				mask = 2;
				break;
		}

		chars[i] ^= mask;
		i++;
	}

	return new String(chars);
}

}

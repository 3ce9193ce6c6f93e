package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A {@link Flowable Flowable} which draws a horizontal line, centered across the page,
 * with a gap above and below it.
 */
public class HorizontalLine implements Flowable {

    private int gap;
    private int height;
    private int width;
    // distance in from the left and right of the page, used instead of width when above 0
    private int inset;
    private Color color;

    private int usedWidth;
    private int usedHeight;
    private boolean doneFlag;

    /**
     * Creates a light gray line 4 pixels high, inset 1 inch from the left and right of the
     * page, with 16 pixels above and below.
     */
    public HorizontalLine() {
        this(16, 4, 0, Color.lightGray);
        inset = J2Pageable.PPI72;
    }

    /**
     * Creates a line of the given height, width and color with <code>gap</code> pixels
     * above and below.
     */
    public HorizontalLine(int gap, int height, int width, Color color) {
        this.gap = gap;
        this.height = height;
        this.width = width;
        this.color = color;
    }

    /**
     * Prints the line if it fits, with its gaps, in the given height; otherwise uses nothing.
     */
    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        int total = gap + height + gap;
        if (total > h1) {
            usedWidth = 0;
            usedHeight = 0;
            doneFlag = false;
            return;
        }
        int lineWidth = inset > 0 ? w - 2 * inset : width;
        if (g != null) {
            g.setColor(color);
            g.fillRect((w - lineWidth) / 2, gap, lineWidth, height);
        }
        usedWidth = lineWidth;
        usedHeight = total;
        doneFlag = true;
    }

    public int usedX() {
        return usedWidth;
    }

    public int usedY() {
        return usedHeight;
    }

    public boolean doneX() {
        return true;
    }

    public boolean doneY() {
        return doneFlag;
    }

    public void resetFlowable() {
        usedWidth = 0;
        usedHeight = 0;
        doneFlag = false;
    }
}

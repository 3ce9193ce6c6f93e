package com.pridarel.j2printerworks;

import java.awt.Graphics;

/**
 * A {@link Flowable Flowable} which leaves an empty gap of 16 pixels between the
 * Flowables before and after it; at the end of a page it takes what is left of the page.
 */
public class VerticalGap implements Flowable {

    private int usedHeight;
    private boolean doneFlag;

    /**
     * Creates a gap of 16 pixels.
     */
    public VerticalGap() {
    }

    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        usedHeight = Math.min(16, h1);
        doneFlag = true;
    }

    public int usedX() {
        return 0;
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
        usedHeight = 0;
        doneFlag = false;
    }
}

package com.pridarel.j2printerworks;

import java.awt.Graphics;

/**
 * A {@link Flowable Flowable} which makes the next Flowable of a {@link J2FlowPrinter J2FlowPrinter}
 * start at the top of a new page: it takes what is left of the page, and is skipped when it
 * already stands at the top of a page.
 */
public class PageEject implements Flowable {

    private int usedHeight;
    private boolean doneFlag;

    /**
     * Creates a page eject.
     */
    public PageEject() {
    }

    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        usedHeight = h1;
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

package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.util.Vector;

/**
 * A {@link J2Pageable J2Pageable} which prints a series of {@link Flowable Flowables}
 * back-to-back down the page: each one starts where the previous one ended and continues
 * on the next page when it does not fit.&nbsp;
 * Being a Flowable itself, a J2FlowPrinter can be added to another J2FlowPrinter.
 */
@SuppressWarnings("serial")
public class J2FlowPrinter extends J2Pageable {

    private Vector<Flowable> flowables = new Vector<Flowable>();

    private int current;
    // the portion starts at the top of a page
    private boolean top;
    // y offset of a Flowable that prints its pages across, -1 if none
    private int acrossY;
    private int usedWidth;
    private int usedHeight;
    private boolean doneXFlag;
    private boolean doneYFlag;

    /**
     * Creates a printer with no Flowables.
     */
    public J2FlowPrinter() {
        super();
        resetFlowable();
    }

    /**
     * Adds a Flowable to be printed after the ones already added.
     */
    public void addFlowable(Flowable flowable) {
        flowables.addElement(flowable);
    }

    /**
     * Prints the next portion of the Flowables into an area of the given size.&nbsp;
     * When a Flowable prints its pages across, each page across prints only that
     * Flowable's next pages at the same y offset.
     */
    public void printFlowable(Graphics g, int w, int h1, int w2, int h2) {
        if (acrossY >= 0) {
            Flowable f = flowables.elementAt(current);
            printChild(f, g, acrossY, w, h1 - acrossY, w2, h2);
            usedWidth = Math.max(usedWidth, f.usedX());
            usedHeight = Math.max(usedHeight, acrossY + f.usedY());
            if (!f.doneX()) {
                return;
            }
            acrossY = -1;
            if (f.doneY()) {
                current++;
            }
            doneXFlag = true;
            doneYFlag = current >= flowables.size();
            top = false;
            return;
        }

        int offset = 0;
        usedWidth = 0;
        while (current < flowables.size() && offset < h1) {
            Flowable f = flowables.elementAt(current);
            if (f instanceof PageEject && top && offset == 0) {
                current++;
                continue;
            }
            if (f instanceof J2FlowPrinter) {
                ((J2FlowPrinter) f).top = top && offset == 0;
            }
            printChild(f, g, offset, w, h1 - offset, w2, h2);
            if (f.usedY() == 0 && !f.doneY()) {
                break;
            }
            usedWidth = Math.max(usedWidth, f.usedX());
            if (!f.doneX()) {
                acrossY = offset;
                usedHeight = offset + f.usedY();
                doneXFlag = false;
                doneYFlag = false;
                return;
            }
            offset += f.usedY();
            if (f.doneY()) {
                current++;
            }
        }
        usedHeight = offset;
        doneXFlag = true;
        doneYFlag = current >= flowables.size();
        if (offset > 0) {
            top = false;
        } else if (!doneYFlag) {
            top = true;
        }
    }

    // prints f into g translated down to y, on a copy so that f's clip and transform stay its own
    private void printChild(Flowable f, Graphics g, int y, int w, int h1, int w2, int h2) {
        if (g == null) {
            f.printFlowable(null, w, h1, w2, h2);
        } else {
            Graphics cg = g.create();
            cg.translate(0, y);
            f.printFlowable(cg, w, h1, w2, h2);
            cg.dispose();
        }
    }

    public int usedX() {
        return usedWidth;
    }

    public int usedY() {
        return usedHeight;
    }

    public boolean doneX() {
        return doneXFlag;
    }

    public boolean doneY() {
        return doneYFlag;
    }

    /**
     * Starts again from the first Flowable, resetting every Flowable.
     */
    public void resetFlowable() {
        for (int i = 0; i < flowables.size(); i++) {
            flowables.elementAt(i).resetFlowable();
        }
        current = 0;
        top = true;
        acrossY = -1;
        usedWidth = 0;
        usedHeight = 0;
        doneXFlag = false;
        doneYFlag = false;
    }
}

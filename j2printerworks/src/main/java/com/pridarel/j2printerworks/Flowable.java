package com.pridarel.j2printerworks;

import java.awt.Graphics;

/**
 * Something that prints itself portion by portion into the space that
 * a {@link J2Pageable J2Pageable} hands it, back-to-back with others.
 * <p>
 * Each call of {@link #printFlowable printFlowable} prints the next portion into an area
 * <code>w</code> wide and <code>h1</code> high (what is left of the page); with a
 * <code>null</code> graphics the portion is only measured. <code>w2</code> and <code>h2</code>
 * give the size of a whole next page. After the call, {@link #usedY usedY} is the height the
 * portion used, {@link #doneX doneX} tells that the portion's row of pages across is complete
 * and {@link #doneY doneY} that the whole Flowable is done. A <code>usedY</code> of 0 with
 * <code>doneY</code> false means nothing fits in this height.
 * {@link #resetFlowable resetFlowable} starts again from the beginning.
 */
public interface Flowable {

	int usedY();

	int usedX();

	boolean doneY();

	boolean doneX();

	void resetFlowable();

	void printFlowable(Graphics g, int w, int h1, int w2, int h2);
}

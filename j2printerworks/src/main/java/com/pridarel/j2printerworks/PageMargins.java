/*
 * Fixed top and bottom margins of 20 with no gap, shared as constants.
 */
package com.pridarel.j2printerworks;

class PageMargins {
    
    static final int MARGIN_TOP = 20;
    static final int GAP = 0;
    static final int MARGIN_BOTTOM = 20;
}

package com.pridarel.j2printerworks;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A {@link JLabel JLabel} for headers, footers and captions; the text may be HTML.
 */
@SuppressWarnings("serial")
public class J2Label extends JLabel {

    public J2Label(String text) {
        super(text);
    }

    public J2Label(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }
}

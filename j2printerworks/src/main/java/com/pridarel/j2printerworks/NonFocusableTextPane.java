/*
 * A text pane that keyboard focus traversal always skips.
 */
package com.pridarel.j2printerworks;

import javax.swing.JTextPane;

class NonFocusableTextPane extends JTextPane
{

    @Override
	public boolean isFocusTraversable()
    {
        return false;
    }
}

/*
 * A scroll pane sized from the owner's content. It reports the content's preferred size plus the
 * content margin on every side. While the content's preferred size stays the same, it keeps its
 * current size.
 */
package com.pridarel.j2printerworks;

import java.awt.Dimension;

import javax.swing.JScrollPane;

class PageScrollPane extends JScrollPane {
    
    Dimension cachedSize;

    private final PrintController owner;

    @Override
	public Dimension getPreferredSize() {
        // The first call only caches the content size, and later calls compare against that cache;
        // for example, 500×700 content with a margin of 10 gives 520×720.
        Dimension ps = cachedSize;
        if (ps == null) {
            cachedSize = owner.content.getPreferredSize();
        } else {
            ps = owner.content.getPreferredSize();
            // an unchanged content size keeps the current size of the pane
            if (cachedSize.equals(ps)) {
                return getSize();
            }
            cachedSize = ps;
        }
        final int margin = owner.content.margin;
        ps = new Dimension(cachedSize.width + margin * 2, cachedSize.height + margin * 2);
        return ps;
    }

    private PageScrollPane(PrintController owner) {
        this.owner = owner;
        cachedSize = null;
    }
    
    PageScrollPane(PrintController owner, PrintCommandListener marker) {
        this(owner);
    }
}

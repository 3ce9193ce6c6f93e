/*
 * Paints the single about page. It clears the whole page to white, then draws a logo centred
 * horizontally near the vertical middle. Below the logo come four centred text lines, the first
 * two in AboutPageable's title font and the last two in its body font. Every text line and the
 * image path pass through this class's own decodeString. It returns PAGE_EXISTS for any index it
 * is given, so the page count comes only from AboutPageable.
 */
package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class AboutPrintable implements Printable {
    
    private final AboutPageable owner;
    
    AboutPrintable(AboutPageable owner, int pageIndex)
    {
        this.owner = owner;
    }

    @Override
	public int print(final Graphics g, final PageFormat pf, final int pageIndex) {
		Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.white);
        g2.fillRect(0, 0, (int) pf.getWidth(), (int) pf.getHeight());
        g2.setColor(Color.black);
        final int width = (int) pf.getWidth();
        final int height = (int) pf.getHeight();
        final Image image = AboutPageable.loadImageFrom(owner, decodeString(""));
        // The x position is (page width − image width) / 2, and the image's bottom sits 10 units
        // below the page centre; for example, a 600-high page and an 80-high image put its top at
        // 300 − 80 + 10 = 230.
        g2.drawImage(image, (width - image.getWidth(null)) / 2, height / 2
                - image.getHeight(null) + 10, null);
        g2.setFont(AboutPageable.titleFont);
        final FontMetrics fm1 = g2.getFontMetrics(AboutPageable.titleFont);
        final String s1 = decodeString("");
        // Baselines sit at fixed offsets of 25, 40, 67 and 81 below the page centre. Each x is
        // (width − stringWidth) / 2, measured with the font that draws that line.
        g2.drawString(s1, (width - fm1.stringWidth(s1)) / 2, height / 2 + 25);
        final String s2 = decodeString("");
        g2.drawString(s2, 
        		(width - fm1.stringWidth(s2))
        			/ 2, height / 2 + 40);
        g2.setFont(AboutPageable.bodyFont);
        final FontMetrics fm2 = g2.getFontMetrics(AboutPageable.bodyFont);
    
        String s3 = decodeString("");
        g2.drawString(s3, 
        		(width - fm2.stringWidth(s3)) / 2, height / 2 + 67);
        String s4 = decodeString("");
        g2.drawString(s4, 
        		(width - fm2.stringWidth(s4)) / 2, height / 2 + 81);

        // While J2Printer.enabled is true, each call to print increments J2Pageable.mode, so every
        // rendering of this page advances it again.
        if (J2Printer.enabled)
            J2Pageable.mode++; 

        return PAGE_EXISTS;
    }
    
    /**
     * Uses the same XOR scheme as AboutPageable but with its own five key values, so strings
     * encoded for one class do not decode in the other.
     */
    private static String decodeString(String encoded) {
        char[] c = encoded.toCharArray();
        int len = c.length;
        int i = 0;
        while (i < len) {
            int q = 0;
            switch (i % 5) {
                case 0:
                    q = 97;
                    break;
                case 1:
                    q = 87;
                    break;
                case 2:
                    q = 99;
                    break;
                case 3:
                    q = 96;
                    break;
                default:
                    q = 110;
            }
            c[i] = (char) (c[i] ^ q);

            i++;
        }
        return new String(c);
    }
}

/*
 * Describes a one-page document for printing: every page index gets the default page format from
 * PrintLayout and a new AboutPrintable that draws the page. The printable loads its logo back
 * through loadImageFrom. Both fonts are built once, when the class loads, with their family names
 * passed through decodeString.
 */
package com.pridarel.j2printerworks;

import java.awt.Font;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A single-page Pageable that prints an about page with a logo image
 * and a few lines of text.
 */
class AboutPageable implements Pageable {

	static Font titleFont = new Font(decodeString(""), Font.ITALIC, 16);
	static Font bodyFont = new Font(decodeString(""), Font.PLAIN, 14);

	/**
	 * Each character is XORed with one of five fixed values chosen by its index modulo 5, so
	 * calling it again on the result gives back the input.
	 */
	private static String decodeString(String encoded) {
		char[] c = encoded.toCharArray();
		int len = c.length;
		int i = 0;
		while (i < len) {
			int q = 0;
			switch (i % 5) {
			case 0:
				q = 40;
				break;
			case 1:
				q = 31;
				break;
			case 2:
				q = 113;
				break;
			case 3:
				q = 82;
				break;
			default:
				q = 76;
			}
			c[i] = (char) (c[i] ^ q);

			i++;
		}
		return new String(c);
	}

	public int getNumberOfPages() {
		return 1;
	}

	public PageFormat getPageFormat(final int pageIndex) {
		return PrintLayout.defaults.createPageFormat();
	}

	@Override
	public Printable getPrintable(final int pageIndex) {
		return new AboutPrintable(this, pageIndex);
	}

	/**
	 * Any exception while resolving the class-relative resource or building the icon gives null
	 * instead of propagating.
	 */
	private Image loadImage(final String resourcePath) {
		Image image = null;
		try {
			URL imageUrl = getClass().getResource(resourcePath);
			image = new ImageIcon(imageUrl).getImage();
		} catch (Exception e) {
			return null;
		}
		return image;
	}
    
    static Image loadImageFrom(AboutPageable pageable, String path) {
    	return pageable.loadImage(path);
    }
}

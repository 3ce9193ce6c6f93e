/*
 * Prints one logical page of a J2Pageable: it fills the whole PageFormat area with white, then
 * hands drawing and the page-exists result to J2Pageable.layoutPagesOf.
 */
package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;

class PrintablePage implements Printable {
	int pageIndex;
	int currentPage;

	final J2Pageable pageable;

	PrintablePage(J2Pageable pageable, int pageIndex) {

		this.pageable = pageable;
		currentPage = 0;
		this.pageIndex = pageIndex;
	}

	public int print(Graphics gg, PageFormat pf, int page)
	{
		if (J2Pageable.mode == 0) {
			// In mode 0, printing to a real printer first has PrintLayout validate its default
			// page against that printer job.
			if (gg instanceof PrinterGraphics)
				PrintLayout.validateDefaultPage(((PrinterGraphics)gg).getPrinterJob());
		}

  		Graphics2D g2d = (Graphics2D)gg;
  		g2d.translate(0,0);
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, (int)pf.getWidth(), (int)pf.getHeight());

		return J2Pageable.layoutPagesOf(pageable, g2d, pageIndex, page);
	}
}

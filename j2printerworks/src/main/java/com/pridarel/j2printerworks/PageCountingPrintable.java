/*
 * Wraps one page's Printable. In mode 0 it first tells the owning J2Printer the 1-based page
 * number (page is zero-based), then delegates and reports PAGE_EXISTS no matter what the delegate
 * returns. PrinterPageable creates one of these for each page.
 */
package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class PageCountingPrintable implements Printable {
	Printable printable;
	int pageIndex;
	private final PrinterPageable owner;

	PageCountingPrintable(PrinterPageable owner, Printable printable, int pageIndex)
	{
		this.owner = owner;
		this.printable = printable;
		this.pageIndex = pageIndex;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int page)
		throws PrinterException
	{
		int result = page;

		if (J2Pageable.mode == 0) {
			if (result != page)
				return NO_SUCH_PAGE;

			owner.printer.setPageBeingPrinted(page + 1);

			printable.print(graphics, pageFormat, page);

			result = PAGE_EXISTS;
		}

		return result;
	}
}

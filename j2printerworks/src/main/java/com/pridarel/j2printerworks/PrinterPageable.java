/*
 * Pageable adapter that passes page count and formats straight through, and wraps each page's
 * Printable in a PageCountingPrintable so the J2Printer learns which page is printing.
 */
package com.pridarel.j2printerworks;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class PrinterPageable implements Pageable {
	J2Printer printer;

	Pageable pageable;

	PrinterPageable(J2Printer printer, Pageable pageable) {
		this.printer = printer;
		this.pageable = pageable;
	}

	public int getNumberOfPages() {
		return pageable.getNumberOfPages();
	}

	public PageFormat getPageFormat(int pageNumber) {
		return pageable.getPageFormat(pageNumber);
	}

	public Printable getPrintable(int pageNumber) {
		return
			new PageCountingPrintable(this,
				pageable.getPrintable(pageNumber), pageNumber);
	}
}

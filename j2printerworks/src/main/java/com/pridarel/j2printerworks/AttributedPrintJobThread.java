/*
 * Runs one print job on its own thread for a J2Printer14 owner. It passes a
 * PrintRequestAttributeSet to the dialog and to printing when the owner uses cross-platform
 * dialogs. It builds a fresh PrinterJob from the owner's settings, wraps the owner's pageable in a
 * PrinterPageable, optionally shows a print dialog and reports the answer, then prints. After a
 * normal finish or a caught PrinterException, the owner is marked as not printing, with page 0 as
 * the page being printed.
 */
package com.pridarel.j2printerworks;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

class AttributedPrintJobThread extends Thread {

    /**
     * printer is the J2Printer14 that PrinterPageable renders with, while owner supplies the job
     * settings and receives status; the constructor lets these be the same object or two different
     * ones.
     */
    J2Printer14 printer;

    private final J2Printer14 owner;

    /**
     * Attribute set given to printDialog and print in cross-platform mode; when the dialog is
     * accepted, the set is stored back on the owner.
     */
    PrintRequestAttributeSet attribs;

    AttributedPrintJobThread(J2Printer14 owner,
            J2Printer14 printer, PrintRequestAttributeSet atts) {
        this.owner = owner;
        this.printer = printer;
        this.attribs = atts;
    }

    @Override
	public void run() {
        PrinterJob job;
        job = PrinterJob.getPrinterJob();

        // Copies and name are first taken from the owner's existing PrinterJob, and the service is
        // copied through setJobServiceFor. The owner's own job name and copy count then replace
        // the copies and name once the pageable is set.
        job.setCopies(owner.getPrinterJob().getCopies());
        job.setJobName(owner.getPrinterJob().getJobName());
        J2Printer14.setJobServiceFor(owner,
                job, owner.getPrinterJob().getPrintService());
       PrinterPageable p
            = new PrinterPageable(printer, owner.getPageable());
        job.setPageable(p);
        job.setJobName(owner.getPrintJobName());
        job.setCopies(owner.getNumberOfCopies());

        // A copy count that is not positive, or a pageable with no pages, skips both dialog and
        // printing, but the owner is still reset at the end.
        if (owner.getNumberOfCopies() > 0) {
            int numPages = p.getNumberOfPages();

            if (numPages > 0) {
                try {
                    boolean proceed = true;
                    if (owner.isPrintDialogUsed()) {
                        synchronized (PrintLayout.lock) {
                            PrintLayout.validateDefaultPage(job);
                            boolean crossPlatform = owner.isCrossPlatformDialogs();
                            if (crossPlatform) {
                                // A cancelled dialog returns false and printing is skipped. Only
                                // an accepted dialog stores the attributes on the owner and
                                // revalidates the default page.
                                proceed = job.printDialog(attribs);
                                if (proceed) {
                                    owner.setPrintRequestAttributeSet(attribs);
                                    PrintLayout.validateDefaultPage(job);
                                }
                            } else {
                                proceed = job.printDialog();
                            }
                        }
                        owner.setPrintDialogResponse(proceed);
                        // The lock is already released here, so after reporting the answer the
                        // thread yields, giving other threads, including any waiting on
                        // PrintLayout.lock, a chance to run before printing takes the lock again.
                        Thread.currentThread().yield();
                    }
                    
                    if (proceed) {
                        // Printing holds the same lock and revalidates the default page once more,
                        // then uses the attributed or the plain print call to match the dialog
                        // mode.
                        synchronized (PrintLayout.lock) {
                            PrintLayout.validateDefaultPage(job);
                            boolean crossPlatform = owner.isCrossPlatformDialogs();
                            if (crossPlatform) {
                                job.print(attribs);
                            } else {
                                job.print();
                            }
                        }
                    }
                } catch (PrinterException pe) {
                    // A PrinterException is written out with its stack trace and is not rethrown,
                    // so control still reaches the reset below.
                    System.out.println(decodeString(""));
                    pe.printStackTrace();
                }
            }
        }

        owner.setPrinting(false);
        owner.setPageBeingPrinted(0);
    }

    /**
     * Same five-position XOR scheme with this class's own key values.
     */
    private static String decodeString(String encoded) {
        char[] c = encoded.toCharArray();
        int len = c.length;
        int i = 0;
        while (i < len) {
            int q = 0;
            switch (i % 5) {
                case 0:
                    q = 105;
                    break;
                case 1:
                    q = 15;
                    break;
                case 2:
                    q = 104;
                    break;
                case 3:
                    q = 40;
                    break;
                default:
                    q = 5;
            }
            c[i] = (char) (c[i] ^ q);

            i++;
        }
        return new String(c);
    }
}

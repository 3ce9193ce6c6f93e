/*
 * Runs one print job on its own thread for a J2Printer owner, as the plain counterpart of
 * AttributedPrintJobThread with no attribute set. A new PrinterJob takes the owner's job name and
 * copy count and prints the owner's pageable through PrinterPageable. It can show the print dialog
 * first and report the user's answer to the owner.
 */
package com.pridarel.j2printerworks;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

class PrintJobThread extends Thread {

    /**
     * printer is used by PrinterPageable to render pages, while owner supplies the settings and
     * receives the dialog answer and the final state.
     */
    J2Printer printer;

    private final J2Printer owner;

    PrintJobThread(J2Printer owner, J2Printer printer) {
        this.owner = owner;
        this.printer = printer;
    }

    public void run() {
        PrinterJob job;
        job = PrinterJob.getPrinterJob();

        job.setCopies(owner.getPrinterJob().getCopies());
        
        job.setJobName(owner.getPrinterJob().getJobName());
        
       PrinterPageable p
            = new PrinterPageable(printer, owner.getPageable());
        
        job.setPageable(p);

        job.setJobName(owner.getPrintJobName());
        
        job.setCopies(owner.getNumberOfCopies());

        // Nothing is shown or printed when the copy count is not positive or the pageable has no
        // pages.
        if (owner.getNumberOfCopies() > 0) {
            int numPages = p.getNumberOfPages();

            if (numPages > 0) {
                try {
                    boolean proceed = true;
                    if (owner.isPrintDialogUsed()) {
                        // Dialog and print each hold PrintLayout.lock and revalidate the default
                        // page first. The lock is dropped between them so the answer can be
                        // reported and other threads can run.
                        synchronized (PrintLayout.lock) {
                            PrintLayout.validateDefaultPage(job);
                            proceed = job.printDialog();
                        }
                        owner.setPrintDialogResponse(proceed);
                        Thread.currentThread().yield();
                    }
                    
                    if (proceed) {
                        synchronized (PrintLayout.lock) {
                            PrintLayout.validateDefaultPage(job);
                            job.print();
                        }
                    }
                    
                } catch (PrinterException pe) {
                    // A printing failure goes to standard error with its stack trace and is not
                    // rethrown.
                    System.err.println(decodeString(""));
                    pe.printStackTrace();
                }
            }
        }

        // Reached after normal completion or a caught PrinterException, leaving the owner idle at
        // page 0.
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
                    q = 5;
                    break;
                case 1:
                    q = 107;
                    break;
                case 2:
                    q = 103;
                    break;
                case 3:
                    q = 70;
                    break;
                default:
                    q = 126;
            }
            c[i] = (char) (c[i] ^ q);

            i++;
        }
        return new String(c);
    }
}

/*
 * Forwards a window's close request to PrintController.handleClose, using the controller given at
 * construction.
 */
package com.pridarel.j2printerworks;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PrinterWindowCloseListener extends WindowAdapter {
	private final PrintController controller;

  PrinterWindowCloseListener(PrintController controller) {
		this.controller = controller;
	}

  public void windowClosing(WindowEvent e) {
      PrintController.handleClose(controller);
  }
}

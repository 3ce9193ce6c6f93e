/*
 * Passes a Print button press to PrintController.handlePrint, which prints through the
 * controller's J2Printer; the controller also hands this listener to its PageScrollPane.
 */
package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintCommandListener implements ActionListener {
	private final PrintController controller;

	PrintCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handlePrint(controller);
	}
}

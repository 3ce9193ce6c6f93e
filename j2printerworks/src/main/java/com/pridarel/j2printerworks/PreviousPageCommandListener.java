/*
 * Passes a Previous button press to PrintController.handlePreviousPage for its controller; the
 * preview then steps back one page, stopping at the first.
 */
package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousPageCommandListener implements ActionListener {
	private final PrintController controller;

	PreviousPageCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handlePreviousPage(controller);
	}
}

/*
 * Turns any action event it receives into a call of PrintController.handleClose for the controller
 * passed to its constructor.
 */
package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseCommandListener implements ActionListener {
	private final PrintController controller;

	CloseCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleClose(controller);
	}
}

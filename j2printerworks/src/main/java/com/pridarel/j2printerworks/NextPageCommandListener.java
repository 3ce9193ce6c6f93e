/*
 * Passes a Next button press to PrintController.handleNextPage for the controller given at
 * construction, which shows the following page.
 */
package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextPageCommandListener implements ActionListener {
	private final PrintController controller;

	NextPageCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleNextPage(controller);
	}
}

/*
 * Passes a Page Setup button press to PrintController.handlePageSetup, which shows a setup dialog
 * and then lays the preview out again.
 */
package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageSetupCommandListener implements ActionListener {
	private final PrintController controller;

	PageSetupCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handlePageSetup(controller);
	}
}

package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthCommandListener implements ActionListener {
	private final PrintController controller;

	FourthCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleFourthCommand(controller);
	}
}

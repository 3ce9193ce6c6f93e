package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FifthCommandListener implements ActionListener {
	private final PrintController controller;

	FifthCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleFifthCommand(controller);
	}
}

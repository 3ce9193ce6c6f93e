package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstCommandListener implements ActionListener {
	private final PrintController controller;

	FirstCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleFirstCommand(controller);
	}
}

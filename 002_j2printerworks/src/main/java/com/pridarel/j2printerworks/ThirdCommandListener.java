package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdCommandListener implements ActionListener {
	private final PrintController controller;

	ThirdCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleThirdCommand(controller);
	}
}

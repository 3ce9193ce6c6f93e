package com.pridarel.j2printerworks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondCommandListener implements ActionListener {
	private final PrintController controller;

	SecondCommandListener(PrintController controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) {
		PrintController.handleSecondCommand(controller);
	}
}

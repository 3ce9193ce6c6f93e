package com.pridarel.j2printerworks;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {

	/**
	 * Closing the window ends the program.
	 */
	public void windowClosing(WindowEvent event) {
		event.getWindow().dispose();
		System.exit(0);
	}
}

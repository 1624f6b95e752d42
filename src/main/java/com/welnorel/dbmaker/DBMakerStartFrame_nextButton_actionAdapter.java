/*
 * Forwards each action event to DBMakerStartFrame.nextButton_actionPerformed on the frame it was
 * constructed with.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBMakerStartFrame_nextButton_actionAdapter implements ActionListener {
	DBMakerStartFrame adaptee;

	DBMakerStartFrame_nextButton_actionAdapter(DBMakerStartFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.nextButton_actionPerformed(e);
	}
}

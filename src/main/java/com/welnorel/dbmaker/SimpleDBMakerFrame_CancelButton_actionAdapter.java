/*
 * Forwards each action event to SimpleDBMakerFrame.CancelButton_actionPerformed on the frame
 * passed to its constructor.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleDBMakerFrame_CancelButton_actionAdapter implements ActionListener {
	SimpleDBMakerFrame adaptee;

	SimpleDBMakerFrame_CancelButton_actionAdapter(SimpleDBMakerFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.CancelButton_actionPerformed(e);
	}
}

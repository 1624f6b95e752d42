/*
 * Routes every action event to SimpleDBMakerFrame.NextButton_actionPerformed on the frame stored
 * at construction.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleDBMakerFrame_NextButton_actionAdapter implements ActionListener {
	SimpleDBMakerFrame adaptee;

	SimpleDBMakerFrame_NextButton_actionAdapter(SimpleDBMakerFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.NextButton_actionPerformed(e);
	}
}

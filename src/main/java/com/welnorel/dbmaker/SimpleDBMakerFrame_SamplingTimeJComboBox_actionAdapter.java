/*
 * Passes each action event from its source to
 * SimpleDBMakerFrame.SamplingTimeJComboBox_actionPerformed on the frame given when it was created.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleDBMakerFrame_SamplingTimeJComboBox_actionAdapter implements ActionListener {
	SimpleDBMakerFrame adaptee;

	SimpleDBMakerFrame_SamplingTimeJComboBox_actionAdapter(SimpleDBMakerFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.SamplingTimeJComboBox_actionPerformed(e);
	}
}

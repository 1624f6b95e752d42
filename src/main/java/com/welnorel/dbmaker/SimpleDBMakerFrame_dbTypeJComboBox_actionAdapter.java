/*
 * Forwards every action event it receives to dbTypeJComboBox_actionPerformed on the
 * SimpleDBMakerFrame passed to its constructor, keeping no other state.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleDBMakerFrame_dbTypeJComboBox_actionAdapter implements ActionListener {
	SimpleDBMakerFrame adaptee;

	SimpleDBMakerFrame_dbTypeJComboBox_actionAdapter(SimpleDBMakerFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.dbTypeJComboBox_actionPerformed(e);
	}
}

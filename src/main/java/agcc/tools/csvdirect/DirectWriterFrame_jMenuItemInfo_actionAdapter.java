/*
 * Sends every action event it receives to CSVDirectFrame.jMenuItemInfo_actionPerformed on the
 * frame stored when it was created.
 */
package agcc.tools.csvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_jMenuItemInfo_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	DirectWriterFrame_jMenuItemInfo_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItemInfo_actionPerformed(e);
	}
}

/*
 * Delegates action events to CSVDirectFrame.jMenuItemExit_actionPerformed on the frame given at
 * construction and adds no logic of its own.
 */
package agcc.tools.csvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_jMenuItemExit_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	DirectWriterFrame_jMenuItemExit_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItemExit_actionPerformed(e);
	}
}

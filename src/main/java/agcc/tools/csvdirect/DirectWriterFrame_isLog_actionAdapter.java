/*
 * Routes action events from its source to CSVDirectFrame.isLog_actionPerformed, using the frame
 * reference it was built with.
 */
package agcc.tools.csvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_isLog_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	DirectWriterFrame_isLog_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.isLog_actionPerformed(e);
	}
}

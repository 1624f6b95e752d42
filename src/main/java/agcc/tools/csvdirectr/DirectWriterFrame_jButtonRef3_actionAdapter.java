/*
 * Passes each ActionEvent straight to CSVDirectFrame.jButtonRef3_actionPerformed in this package
 * and holds only the target frame.
 */
package agcc.tools.csvdirectr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_jButtonRef3_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	DirectWriterFrame_jButtonRef3_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonRef3_actionPerformed(e);
	}
}

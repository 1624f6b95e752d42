/*
 * Delegates every action event to CSVDirectFrame.jButtonRef1_actionPerformed on the frame supplied
 * when it was built.
 */
package agcc.tools.csvdirectr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jButtonRef1_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	Frame1_jButtonRef1_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonRef1_actionPerformed(e);
	}
}

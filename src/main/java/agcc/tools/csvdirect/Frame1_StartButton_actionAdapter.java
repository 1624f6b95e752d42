/*
 * Routes each action event to CSVDirectFrame.StartButton_actionPerformed on the frame it was
 * constructed with; it has no other behaviour.
 */
package agcc.tools.csvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_StartButton_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	Frame1_StartButton_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.StartButton_actionPerformed(e);
	}
}

/*
 * Routes every action event from its source to StartButton_actionPerformed on the frame given at
 * construction.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_StartButton_actionAdapter implements ActionListener {
	DSVDirectFrame adaptee;

	Frame1_StartButton_actionAdapter(DSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.StartButton_actionPerformed(e);
	}
}

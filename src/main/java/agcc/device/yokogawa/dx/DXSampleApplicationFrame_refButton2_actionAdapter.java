package agcc.device.yokogawa.dx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to refButton2_actionPerformed on the frame passed to its
 * constructor.
 */
class DXSampleApplicationFrame_refButton2_actionAdapter implements ActionListener {
	private DXSampleApplicationFrame adaptee;
	DXSampleApplicationFrame_refButton2_actionAdapter(DXSampleApplicationFrame adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.refButton2_actionPerformed(e);
	}
}

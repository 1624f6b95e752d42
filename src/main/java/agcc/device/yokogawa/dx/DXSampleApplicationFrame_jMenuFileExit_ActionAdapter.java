package agcc.device.yokogawa.dx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to jMenuFileExit_actionPerformed on the frame passed to its
 * constructor.
 */
class DXSampleApplicationFrame_jMenuFileExit_ActionAdapter implements ActionListener {
	private DXSampleApplicationFrame adaptee;
	DXSampleApplicationFrame_jMenuFileExit_ActionAdapter(DXSampleApplicationFrame adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuFileExit_actionPerformed(e);
	}
}

package agcc.device.yokogawa.dx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives to jMenuHelpAbout_actionPerformed on the frame passed to
 * its constructor.
 */
class DXSampleApplicationFrame_jMenuHelpAbout_ActionAdapter implements ActionListener {
	private DXSampleApplicationFrame adaptee;
	DXSampleApplicationFrame_jMenuHelpAbout_ActionAdapter(DXSampleApplicationFrame adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuHelpAbout_actionPerformed(e);
	}
}

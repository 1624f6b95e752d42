package agcc.device.yokogawa.dx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event it receives, unchanged, to monitorOpenButton_actionPerformed on the
 * frame passed to its constructor.
 */
class DXSampleApplicationFrame_monitorOpenButton_actionAdapter implements ActionListener {
	private DXSampleApplicationFrame adaptee;
	DXSampleApplicationFrame_monitorOpenButton_actionAdapter(DXSampleApplicationFrame adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.monitorOpenButton_actionPerformed(e);
	}
}

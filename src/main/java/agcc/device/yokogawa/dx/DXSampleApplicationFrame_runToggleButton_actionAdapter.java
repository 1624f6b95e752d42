package agcc.device.yokogawa.dx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event of its source, unchanged, to runToggleButton_actionPerformed on the
 * frame passed to its constructor.
 */
class DXSampleApplicationFrame_runToggleButton_actionAdapter implements ActionListener {
	private DXSampleApplicationFrame adaptee;
	DXSampleApplicationFrame_runToggleButton_actionAdapter(DXSampleApplicationFrame adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.runToggleButton_actionPerformed(e);
	}
}

package agcc.device.yokogawa.dx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event of its source to tagEditButton_actionPerformed on the frame passed to
 * its constructor.
 */
class DXSampleApplicationFrame_tagEditButton_actionAdapter implements ActionListener {
	private DXSampleApplicationFrame adaptee;
	DXSampleApplicationFrame_tagEditButton_actionAdapter(DXSampleApplicationFrame adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.tagEditButton_actionPerformed(e);
	}
}

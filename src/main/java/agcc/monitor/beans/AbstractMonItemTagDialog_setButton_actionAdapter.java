/*
 * Forwards the set button's action events to setButton_actionPerformed on the
 * MonitorItemTagSetDialog it was built with.
 */
package agcc.monitor.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbstractMonItemTagDialog_setButton_actionAdapter implements ActionListener {
	private MonitorItemTagSetDialog adaptee;
	AbstractMonItemTagDialog_setButton_actionAdapter(MonitorItemTagSetDialog adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.setButton_actionPerformed(e);
	}
}

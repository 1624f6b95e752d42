/*
 * Forwards the set button's action events to setButton_actionPerformed on the
 * MonitorItemSizeSetDialog it was built with.
 */
package agcc.monitor.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbstractMonitorItemDialog_setButton_actionAdapter implements ActionListener {
	private MonitorItemSizeSetDialog adaptee;
	AbstractMonitorItemDialog_setButton_actionAdapter(MonitorItemSizeSetDialog adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.setButton_actionPerformed(e);
	}
}

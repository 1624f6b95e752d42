/*
 * Forwards the close button's action events to closeButton_actionPerformed on the
 * MonitorItemSizeSetDialog given at construction.
 */
package agcc.monitor.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbstractMonitorItemDialog_closeButton_actionAdapter implements ActionListener {
	private MonitorItemSizeSetDialog adaptee;
	AbstractMonitorItemDialog_closeButton_actionAdapter(MonitorItemSizeSetDialog adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.closeButton_actionPerformed(e);
	}
}

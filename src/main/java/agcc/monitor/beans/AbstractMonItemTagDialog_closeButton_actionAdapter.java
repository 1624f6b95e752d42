/*
 * Forwards the close button's action events to closeButton_actionPerformed on the
 * MonitorItemTagSetDialog given at construction.
 */
package agcc.monitor.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbstractMonItemTagDialog_closeButton_actionAdapter implements ActionListener {
	private MonitorItemTagSetDialog adaptee;
	AbstractMonItemTagDialog_closeButton_actionAdapter(MonitorItemTagSetDialog adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.closeButton_actionPerformed(e);
	}
}

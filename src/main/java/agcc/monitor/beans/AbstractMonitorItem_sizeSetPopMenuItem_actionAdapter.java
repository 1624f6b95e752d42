/*
 * Routes clicks on the size/position popup item to sizeSetPopMenuItem_actionPerformed on the
 * owning AbstractMonitorItem, which opens the size dialog.
 */
package agcc.monitor.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbstractMonitorItem_sizeSetPopMenuItem_actionAdapter implements ActionListener {
	private AbstractMonitorItem adaptee;
	AbstractMonitorItem_sizeSetPopMenuItem_actionAdapter(AbstractMonitorItem adaptee) {
		this.adaptee=adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.sizeSetPopMenuItem_actionPerformed(e);
	}
}

/*
 * Passes mouse presses and releases to the item's handlers, which record the drag start and show
 * the popup in edit mode.
 */
package agcc.monitor.beans;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AbstractMonitorItem_this_mouseAdapter extends MouseAdapter {
	AbstractMonitorItem adaptee;
	AbstractMonitorItem_this_mouseAdapter(AbstractMonitorItem adaptee) {
		this.adaptee=adaptee;
	}
	public void mousePressed(MouseEvent e) {
		adaptee.this_mousePressed(e);
	}
	public void mouseReleased(MouseEvent e) {
		adaptee.this_mouseReleased(e);
	}

}

/*
 * Passes drag events to the item's this_mouseDragged, which moves the component while edit mode is
 * on.
 */
package agcc.monitor.beans;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class AbstractMonitorItem_this_mouseMotionAdapter extends MouseMotionAdapter {
	AbstractMonitorItem adaptee;
	AbstractMonitorItem_this_mouseMotionAdapter(AbstractMonitorItem adaptee) {
		this.adaptee=adaptee;
	}
	public void mouseDragged(MouseEvent e) {
		adaptee.this_mouseDragged(e);
	}
}

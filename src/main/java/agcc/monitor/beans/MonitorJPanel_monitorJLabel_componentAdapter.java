/*
 * Forwards resize events from whichever component it is added to into
 * MonitorJPanelBeans.monitorJLabel_componentResized, keeping the target panel in a field set once.
 */
package agcc.monitor.beans;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MonitorJPanel_monitorJLabel_componentAdapter extends ComponentAdapter {
	private MonitorJPanelBeans adaptee;
	MonitorJPanel_monitorJLabel_componentAdapter(MonitorJPanelBeans adaptee) {
		this.adaptee=adaptee;
	}
	public void componentResized(ComponentEvent e) {
		adaptee.monitorJLabel_componentResized(e);
	}
}

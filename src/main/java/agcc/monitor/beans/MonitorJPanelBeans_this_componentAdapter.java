/*
 * Forwards each resize event of the component it listens to, unchanged, to
 * MonitorJPanelBeans.this_componentResized on the panel given at construction.
 */
package agcc.monitor.beans;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MonitorJPanelBeans_this_componentAdapter extends ComponentAdapter {
	private MonitorJPanelBeans adaptee;
	MonitorJPanelBeans_this_componentAdapter(MonitorJPanelBeans adaptee) {
		this.adaptee=adaptee;
	}
	public void componentResized(ComponentEvent e) {
		adaptee.this_componentResized(e);
	}
}

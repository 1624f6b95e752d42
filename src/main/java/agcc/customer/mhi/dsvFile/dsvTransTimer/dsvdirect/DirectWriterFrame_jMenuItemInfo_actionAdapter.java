/*
 * Listener that hands each action event of its source to jMenuItemInfo_actionPerformed on the
 * frame it was built with.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_jMenuItemInfo_actionAdapter implements ActionListener {
	DSVDirectFrame adaptee;

	DirectWriterFrame_jMenuItemInfo_actionAdapter(DSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItemInfo_actionPerformed(e);
	}
}

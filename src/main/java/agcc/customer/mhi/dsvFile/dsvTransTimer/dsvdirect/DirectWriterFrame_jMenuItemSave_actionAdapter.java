/*
 * Listener that hands each action event of its source to jMenuItemSave_actionPerformed on the
 * frame it was built with.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_jMenuItemSave_actionAdapter implements ActionListener {
	DSVDirectFrame adaptee;

	DirectWriterFrame_jMenuItemSave_actionAdapter(DSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItemSave_actionPerformed(e);
	}
}

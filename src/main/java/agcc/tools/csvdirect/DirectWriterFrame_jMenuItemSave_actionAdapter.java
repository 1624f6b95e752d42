/*
 * Forwards action events unchanged to CSVDirectFrame.jMenuItemSave_actionPerformed and keeps only
 * the frame reference passed to its constructor.
 */
package agcc.tools.csvdirect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectWriterFrame_jMenuItemSave_actionAdapter implements ActionListener {
	CSVDirectFrame adaptee;

	DirectWriterFrame_jMenuItemSave_actionAdapter(CSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItemSave_actionPerformed(e);
	}
}

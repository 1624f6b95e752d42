/*
 * Forwards each key press on the frame itself to this_keyPressed; KeyAdapter ignores other key
 * events.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DSVDirectFrame_this_keyAdapter extends KeyAdapter {
	DSVDirectFrame adaptee;

	DSVDirectFrame_this_keyAdapter(DSVDirectFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void keyPressed(KeyEvent e) {
		adaptee.this_keyPressed(e);
	}
}

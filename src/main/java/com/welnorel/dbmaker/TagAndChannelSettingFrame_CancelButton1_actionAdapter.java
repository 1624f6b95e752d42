/*
 * Passes Cancel button clicks to the frame's CancelButton1_actionPerformed, which asks before
 * ending the process or hiding the window.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagAndChannelSettingFrame_CancelButton1_actionAdapter implements ActionListener
{
	TagAndChannelSettingFrame adaptee;

	TagAndChannelSettingFrame_CancelButton1_actionAdapter(TagAndChannelSettingFrame adaptee){
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e){
		adaptee.CancelButton1_actionPerformed(e);
	}
}

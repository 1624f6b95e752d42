/*
 * Passes Next button clicks to the frame's NextButton_actionPerformed, where the rows are checked
 * before the wizard moves on.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagAndChannelSettingFrame_NextButton_actionAdapter implements ActionListener
{

	TagAndChannelSettingFrame adaptee;

	TagAndChannelSettingFrame_NextButton_actionAdapter(TagAndChannelSettingFrame adaptee){
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e){
		adaptee.NextButton_actionPerformed(e);
	}
}

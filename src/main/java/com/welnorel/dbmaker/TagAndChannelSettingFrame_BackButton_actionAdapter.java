/*
 * Passes Back button clicks to the frame's BackButton_actionPerformed, keeping a reference to the
 * frame it forwards to.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagAndChannelSettingFrame_BackButton_actionAdapter implements ActionListener{

	TagAndChannelSettingFrame adaptee;

	TagAndChannelSettingFrame_BackButton_actionAdapter(TagAndChannelSettingFrame adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.BackButton_actionPerformed(e);
	}
}

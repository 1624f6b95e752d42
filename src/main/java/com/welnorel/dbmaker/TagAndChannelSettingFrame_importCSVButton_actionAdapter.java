/*
 * Passes CSV import button clicks to the frame's importCSVButton_actionPerformed, which opens a
 * file chooser and loads the chosen list.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagAndChannelSettingFrame_importCSVButton_actionAdapter implements ActionListener
{
	TagAndChannelSettingFrame adaptee;

	TagAndChannelSettingFrame_importCSVButton_actionAdapter(TagAndChannelSettingFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.importCSVButton_actionPerformed(e);
	}
}

/*
 * Passes count combo box actions to the frame's NumberItemsJComboBox_actionPerformed, which
 * shrinks or grows the table to the selected count.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TagAndChannelSettingFrame_NumberItemsJComboBox_actionAdapter implements ActionListener
{
	TagAndChannelSettingFrame adaptee;

	TagAndChannelSettingFrame_NumberItemsJComboBox_actionAdapter(TagAndChannelSettingFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.NumberItemsJComboBox_actionPerformed(e);
	}
}

/*
 * Dialog with an editable tag combo box above OK and Cancel. The caller fills the choices and the
 * preset with setTagNames and setTag, shows the dialog, then reads getTag. OK sets that value and
 * Cancel leaves it unchanged.
 */
package agcc.monitor.beans;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * モニタアイテムのタグを選ぶダイアログ。キャンセル時getTagはnull。
 */
public class MonitorItemTagSetDialog extends JDialog {
	JComboBox tagComboBox=new JComboBox();
	JButton setButton=new JButton("OK");
	JButton closeButton=new JButton("Cancel");
	private String tag=null;

	public MonitorItemTagSetDialog(Frame owner,String title,boolean modal) {
		super(owner,title,modal);
		tagComboBox.setEditable(true);
		JPanel buttonPanel=new JPanel();
		buttonPanel.add(setButton);
		buttonPanel.add(closeButton);
		setButton.addActionListener(new AbstractMonItemTagDialog_setButton_actionAdapter(this));
		closeButton.addActionListener(new AbstractMonItemTagDialog_closeButton_actionAdapter(this));
		getContentPane().add(tagComboBox,BorderLayout.NORTH);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		setSize(220,110);
	}

	/**
	 * @param tagNames 選択肢（nullなら入力のみ）
	 */
	public void setTagNames(String[] tagNames) {
		tagComboBox.removeAllItems();
		if(tagNames==null) return;
		for(int i=0;i<tagNames.length;i++){
			tagComboBox.addItem(tagNames[i]);
		}
	}

	public void setTag(String tag) {
		tagComboBox.setSelectedItem(tag);
	}

	public String getTag() {
		return tag;
	}

	void setButton_actionPerformed(ActionEvent e) {
		// Reads the editor rather than the selection, so typed text is taken even when it was not
		// committed or is not in the list.
		Object sel=tagComboBox.getEditor().getItem();
		// A null editor item becomes an empty string; otherwise surrounding spaces are trimmed, so
		// " T1 " yields "T1".
		tag=sel==null ? "" : sel.toString().trim();
		setVisible(false);
	}

	void closeButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}
}

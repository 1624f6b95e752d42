/*
 * Edits tag names in a two-column table where only the Tag column is editable. setTagNames loads
 * the rows and clears the last result. OK collects every row's text and hides; Cancel only hides,
 * so getNewTagNames stays null.
 */
package agcc.device.yokogawa.dx;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * タグ名編集ダイアログ。キャンセル時getNewTagNamesはnull。
 */
public class TagEditDialog extends JDialog {
	DefaultTableModel model = new DefaultTableModel(new String[] { "No", "Tag" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}
	};
	JTable table = new JTable(model);
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");
	private String[] newTagNames = null;

	public TagEditDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		setSize(300, 400);
	}

	/**
	 * 編集するタグ名を設定する。前回の結果は消える。
	 */
	public void setTagNames(String[] tagNames) {
		newTagNames = null;
		model.setRowCount(0);
		for (int i = 0; i < tagNames.length; i++) {
			// Row numbers are 1-based, so the third name gets "3" in the No column.
			model.addRow(new String[] { "" + (i + 1), tagNames[i] });
		}
	}

	public String[] getNewTagNames() {
		return newTagNames;
	}

	void okButton_actionPerformed(ActionEvent e) {
		// Commits a cell still being typed in; otherwise the text last typed would not yet be in
		// the model.
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		newTagNames = new String[model.getRowCount()];
		for (int i = 0; i < newTagNames.length; i++) {
			// The result keeps row order and length, so index i matches the i-th name passed in. A
			// cell of only spaces yields an empty string.
			newTagNames[i] = model.getValueAt(i, 1).toString().trim();
		}
		setVisible(false);
	}
}

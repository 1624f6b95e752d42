/*
 * Read-only three-column table. addData appends whole rows and clearTable drops them all; the UI
 * cannot edit any cell.
 */
package agcc.device.yokogawa.dx;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 測定値表示テーブル（No、タグ名、値）
 */
public class MonitorTable extends JTable {
	DefaultTableModel model = new DefaultTableModel(new String[] { "", "Tag", "Value" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public MonitorTable() {
		setModel(model);
	}

	public void clearTable() {
		model.setRowCount(0);
	}

	public void addData(String[] row) {
		model.addRow(row);
	}
}

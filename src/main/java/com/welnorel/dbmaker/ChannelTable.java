/*
 * A three-column table that starts with one empty row numbered 1. The No column is read-only; tag
 * and channel cells can be edited.
 */
package com.welnorel.dbmaker;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * タグ名・チャンネル名の入力テーブル（No、タグ名、チャンネル名）
 */
public class ChannelTable extends JTable {

  DefaultTableModel model = new DefaultTableModel(new String[] {"No", "Tag", "Channel"}, 0) {
    public boolean isCellEditable(int row, int column) {
      return column > 0;
    }
  };

  public ChannelTable() {
    setModel(model);
    getTableHeader().setReorderingAllowed(false);
    addData(new String[] {"1", "", ""});
  }

  public void clearTable() {
    // An active edit is committed first, so the editor does not keep a row index that has just
    // been removed.
    if (isEditing()) getCellEditor().stopCellEditing();
    model.setRowCount(0);
  }

  public void addData(String[] str) {
    model.addRow(str);
  }

  /**
   * 1列目の行番号を振り直す
   */
  public void setRowNumber() {
    for (int i = 0; i < model.getRowCount(); i++) {
      // Example: after row 2 of rows 1, 2, 3 is deleted, the remaining rows are renumbered 1 and
      // 2.
      model.setValueAt("" + (i + 1), i, 0);
    }
  }
}

/*
 * A dialog edits a layer count chosen from 1 to 10 and ten integer magnifications, with one text
 * field per layer. Callers fill it with setData, show it, and then read layerNumber and layerMag.
 * OK stores new values only when every field parses, and Cancel just hides the dialog.
 */
package com.welnorel.dbmaker.layerCustom;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * レイヤー数と各レイヤーの倍率を編集するダイアログ。キャンセル時はsetDataの値のまま。
 */
public class LayerCustomizeJDialog extends JDialog {

  public int layerNumber;
  public int[] layerMag;

  JComboBox layerNumberComboBox = new JComboBox();
  JTextField[] magTextField = new JTextField[10];
  /**
   * Eleven rows: the layer selector first, then one label and one field for each layer.
   */
  JPanel centerPanel = new JPanel(new GridLayout(11, 2));
  JPanel buttonPanel = new JPanel();
  JButton setButton = new JButton("OK");
  JButton closeButton = new JButton("Cancel");

  public LayerCustomizeJDialog(Frame owner, boolean modal) {
    super(owner, "Layer", modal);
    centerPanel.add(new JLabel("Layer"));
    centerPanel.add(layerNumberComboBox);
    for (int i = 0; i < magTextField.length; i++) {
      layerNumberComboBox.addItem("" + (i + 1));
      magTextField[i] = new JTextField();
      centerPanel.add(new JLabel((i + 1) + "l"));
      centerPanel.add(magTextField[i]);
    }
    // The first layer's magnification is shown but cannot be edited, yet OK still parses it.
    magTextField[0].setEditable(false);
    setButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setButton_actionPerformed(e);
      }
    });
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });
    buttonPanel.add(setButton);
    buttonPanel.add(closeButton);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    setSize(300, 380);
  }

  /**
   * layerMag must hold at least ten elements, and item layerNumber - 1 is selected, so 1 picks
   * "1"; a value above 10 makes setSelectedIndex throw.
   */
  public void setData(int layerNumber, int[] layerMag, int samplingTime) {
    this.layerNumber = layerNumber;
    // A copy is kept, so the caller's array is not changed through this dialog.
    this.layerMag = (int[]) layerMag.clone();
    layerNumberComboBox.setSelectedIndex(layerNumber - 1);
    for (int i = 0; i < magTextField.length; i++) {
      magTextField[i].setText("" + layerMag[i]);
    }
  }

  /**
   * 入力値を検査して保持する。倍率は整数。
   */
  void setButton_actionPerformed(ActionEvent e) {
    int num = layerNumberComboBox.getSelectedIndex() + 1;
    int[] mag = new int[magTextField.length];
    try {
      // All ten fields are parsed, even those past the chosen layer count, so a blank unused field
      // also fails; " 7 " is trimmed to 7, while "1.5" throws.
      for (int i = 0; i < magTextField.length; i++) {
        mag[i] = Integer.parseInt(magTextField[i].getText().trim());
      }
    }
    catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The fields are assigned only after every parse has succeeded, so an error leaves the earlier
    // values in place.
    layerNumber = num;
    layerMag = mag;
    setVisible(false);
  }
}

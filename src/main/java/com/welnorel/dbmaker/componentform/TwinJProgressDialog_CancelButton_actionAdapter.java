/*
 * Routes each Cancel button click to the dialog's CancelButton_actionPerformed, which only raises
 * isStop for the timer to act on.
 */
package com.welnorel.dbmaker.componentform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TwinJProgressDialog_CancelButton_actionAdapter implements ActionListener {
  TwinJProgressDialog adaptee;
  TwinJProgressDialog_CancelButton_actionAdapter(TwinJProgressDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.CancelButton_actionPerformed(e);
  }
}

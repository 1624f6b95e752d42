/*
 * Routes each Start button click to the owning frame's jButton1_actionPerformed, so the frame need
 * not implement ActionListener itself.
 */
package com.welnorel.dbmaker.componentform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SampleJProgressDialog_jButton1_actionAdapter implements ActionListener {
  SampleJProgressDialog adaptee;
  SampleJProgressDialog_jButton1_actionAdapter(SampleJProgressDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

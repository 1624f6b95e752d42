/*
 * Routes each Exit button click to the owning frame's jButton2_actionPerformed, keeping the
 * listener apart from the frame class.
 */
package com.welnorel.dbmaker.componentform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SampleJProgressDialog_jButton2_actionAdapter implements ActionListener {
  SampleJProgressDialog adaptee;
  SampleJProgressDialog_jButton2_actionAdapter(SampleJProgressDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}

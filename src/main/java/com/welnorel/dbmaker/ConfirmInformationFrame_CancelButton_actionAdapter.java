/*
 * Routes Cancel button clicks to ConfirmInformationFrame.CancelButton_actionPerformed on the frame
 * passed to the constructor.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmInformationFrame_CancelButton_actionAdapter implements
    ActionListener {
  ConfirmInformationFrame adaptee;

  ConfirmInformationFrame_CancelButton_actionAdapter(ConfirmInformationFrame
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.CancelButton_actionPerformed(e);
  }
}

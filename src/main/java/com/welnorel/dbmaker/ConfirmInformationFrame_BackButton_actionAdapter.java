/*
 * Passes Back button clicks to ConfirmInformationFrame.BackButton_actionPerformed on the frame
 * given to its constructor.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmInformationFrame_BackButton_actionAdapter implements
    ActionListener {
  ConfirmInformationFrame adaptee;

  ConfirmInformationFrame_BackButton_actionAdapter(ConfirmInformationFrame
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.BackButton_actionPerformed(e);
  }
}

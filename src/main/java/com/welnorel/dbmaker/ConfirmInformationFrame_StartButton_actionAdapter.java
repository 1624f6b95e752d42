/*
 * Passes Start button clicks to ConfirmInformationFrame.StartButton_actionPerformed on the frame
 * given to its constructor.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmInformationFrame_StartButton_actionAdapter implements
    ActionListener {
  ConfirmInformationFrame adaptee;

  ConfirmInformationFrame_StartButton_actionAdapter(ConfirmInformationFrame
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.StartButton_actionPerformed(e);
  }
}

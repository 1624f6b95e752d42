/*
 * Routes layer-customise button clicks to
 * ConfirmInformationFrame.layerCustomButton_actionPerformed on the frame passed to the
 * constructor.
 */
package com.welnorel.dbmaker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmInformationFrame_layerCustomButton_actionAdapter implements
    ActionListener {
  ConfirmInformationFrame adaptee;

  ConfirmInformationFrame_layerCustomButton_actionAdapter(ConfirmInformationFrame
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.layerCustomButton_actionPerformed(e);
  }
}

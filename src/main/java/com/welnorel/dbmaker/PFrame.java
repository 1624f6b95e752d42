/*
 * A JFrame subclass that adds nothing beyond its untitled and titled constructors.
 */
package com.welnorel.dbmaker;

import javax.swing.JFrame;

/**
 * ウィザード画面の基底フレーム
 */
public class PFrame extends JFrame {

  public PFrame() {
    super();
  }

  public PFrame(String title) {
    super(title);
  }
}

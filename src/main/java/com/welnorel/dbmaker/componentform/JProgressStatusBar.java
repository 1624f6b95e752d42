/*
 * A lowered-bevel panel shows two text labels side by side, with a progress bar on its right.
 * Other code writes progress and sets isStop. startMonitor starts a Swing timer that every 100 ms
 * copies progress into the bar and shows the whole seconds elapsed since the call. The timer stops
 * and drops itself once it sees isStop.
 */
package com.welnorel.dbmaker.componentform;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * 進行状況を表示するステータスバー
 */
public class JProgressStatusBar extends JPanel {

  /** 0～100。作業スレッドが書き込む */
  public int progress = 0;
  /**
   * Read on each timer tick; setting it true stops the display at the next tick and leaves the
   * last values shown.
   */
  public boolean isStop = false;

  JLabel leftLabel = new JLabel();
  JLabel rightLabel = new JLabel();
  JProgressBar progressBar = new JProgressBar();
  JPanel labelPanel = new JPanel(new GridLayout(1, 2));

  Timer timer = null;
  Date date1;

  public JProgressStatusBar() {
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createLoweredBevelBorder());
    labelPanel.add(leftLabel);
    labelPanel.add(rightLabel);
    add(labelPanel, BorderLayout.CENTER);
    add(progressBar, BorderLayout.EAST);
  }

  public void setLeftMessage(String msg) {
    leftLabel.setText(msg);
  }

  public void setRightMessage(String msg) {
    rightLabel.setText(msg);
  }

  /**
   * progressを定期的にバーへ反映し、isStopで停止する
   */
  public void startMonitor() {
    isStop = false;
    date1 = new Date();
    // A call made while the timer still runs only resets the start time and isStop, so no second
    // timer is made.
    if (timer == null) {
      timer = new Timer(100, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          progressBar.setValue(progress);
          setRightMessage((new Date().getTime() - date1.getTime()) / 1000 + " sec");
          if (isStop) {
            timer.stop();
            timer = null;
          }
        }
      });
      timer.start();
    }
  }
}

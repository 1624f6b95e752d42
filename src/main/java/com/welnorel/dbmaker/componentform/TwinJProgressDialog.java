/*
 * A two-bar progress dialog that polls instead of taking callbacks. A worker writes the volatile
 * fields progress1, progress2 and isStop, and a Swing timer started by startMonitor copies the
 * progress values onto the bars every 18 ms and shows the elapsed seconds. The timer calls
 * stopProgress when isStop is set, by the cancel button or the worker, or when both end flags are
 * true. stopProgress discards the timer, zeroes the values and hides the dialog, so the next
 * startMonitor begins fresh.
 */
package com.welnorel.dbmaker.componentform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class TwinJProgressDialog extends JDialog {

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel CenterPanel = new JPanel();
  JProgressBar FirstProgressBar = new JProgressBar();
  JProgressBar SecondProgressBar = new JProgressBar();
  JButton CancelButton = new JButton();

  //進行状況の終了を知らせる変数
  private boolean isFirstProgressEnd = false;
  private boolean isSecondProgressEnd = false;

  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  GridLayout gridLayout1 = new GridLayout();
  /**
   * Written by the worker thread and read on the timer's event thread, so volatile makes each new
   * value visible across threads. Values are percents for the bars' default 0 to 100 range.
   */
  public volatile int progress1 = 0;
  public volatile int progress2 = 0;
  public volatile boolean isStop = false;

  //すべてにアクセスできるようにしたほうが便利なので、publicにしている//
  public JLabel FirstBarTitleLabel = new JLabel();
  public JLabel FirstBarInfoLabel = new JLabel();
  public JLabel SecondBarTitleLabel = new JLabel();
  public JLabel SecondBarInfoLabel = new JLabel();
  public JLabel StatusLeftLabel = new JLabel();
  public JLabel StatusRightLabel = new JLabel();

  public TwinJProgressDialog(Frame frame, String title, boolean modal) {
    super(frame, title,  modal);
    try {
      jbInit();
      pack();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public TwinJProgressDialog() {
    this(null, "", false);
  }

  private void jbInit() throws Exception {
    getContentPane().setLayout(borderLayout1);
    // With a null layout, each child of CenterPanel is placed only by the bounds set on it, so
    // moving one means editing its rectangle.
    CenterPanel.setLayout(null);
    FirstBarTitleLabel.setText("FirstBarTitleLabel");
    FirstBarTitleLabel.setBounds(new Rectangle(26, 25, 116, 15));

    FirstProgressBar.setBounds(new Rectangle(26, 39, 308, 16));
    SecondProgressBar.setBounds(new Rectangle(25, 82, 309, 16));
    FirstBarInfoLabel.setText("FirstBarInfoLabel");
    FirstBarInfoLabel.setBounds(new Rectangle(148, 24, 184, 15));
    SecondBarTitleLabel.setText("SecondBarTitleLabel");
    SecondBarTitleLabel.setBounds(new Rectangle(25, 68, 111, 15));
    SecondBarInfoLabel.setText("SecondBarInfoLabel");
    SecondBarInfoLabel.setBounds(new Rectangle(147, 67, 187, 15));
    CancelButton.setBounds(new Rectangle(131, 113, 94, 25));
    CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
    CancelButton.setMargin(new Insets(0, 0, 0, 0));
    CancelButton.setText("キャンセル");
    CancelButton.addActionListener(new TwinJProgressDialog_CancelButton_actionAdapter(this));
    jLabel1.setText("jLabel1");
    jPanel2.setLayout(gridLayout1);
    StatusLeftLabel.setForeground(Color.black);
    StatusLeftLabel.setBorder(null);
    StatusLeftLabel.setHorizontalAlignment(SwingConstants.LEFT);
    StatusLeftLabel.setHorizontalTextPosition(SwingConstants.LEFT);
    StatusLeftLabel.setText("StatusLeftLabel");
    gridLayout1.setColumns(2);
    StatusRightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    StatusRightLabel.setText("StatusRightLabel");
    jPanel2.setEnabled(true);
    jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
    getContentPane().add(CenterPanel, BorderLayout.CENTER);
    CenterPanel.add(FirstProgressBar, null);
    CenterPanel.add(FirstBarTitleLabel, null);
    CenterPanel.add(FirstBarInfoLabel, null);
    CenterPanel.add(SecondProgressBar, null);
    CenterPanel.add(SecondBarInfoLabel, null);
    CenterPanel.add(SecondBarTitleLabel, null);
    CenterPanel.add(CancelButton, null);
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(StatusLeftLabel, null);
    jPanel2.add(StatusRightLabel, null);



}

//停止ボタンが押された//
//これはあくまでもイベント//
void CancelButton_actionPerformed(ActionEvent e) {
  isStop=true;
}

//    ▼アニメーションの為に必要なタイマー。ミリ秒単位で設定。
  Timer timer = null;
  Date date1, date2;

public void startMonitor() {
  // The flags are reset first because stopProgress leaves isStop true, and without this the first
  // timer tick would close the dialog at once.
  isStop=false;
  isFirstProgressEnd = false;
  isSecondProgressEnd = false;
  setSize(370, 205);
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension frameSize = this.getSize();
  // The size is clamped so that a screen smaller than the dialog gives an offset of 0 instead of a
  // negative one. On a 1920 by 1080 screen the dialog lands at (775, 437).
  if (frameSize.height > screenSize.height) {
    frameSize.height = screenSize.height;
  }
  if (frameSize.width > screenSize.width) {
    frameSize.width = screenSize.width;
  }
  this.setLocation( (screenSize.width - frameSize.width) / 2,
                   (screenSize.height - frameSize.height) / 2);
  date1 = new Date();
  // A timer still running from an unfinished run is reused, not duplicated. stopProgress nulls it
  // so that each finished run gets a new one.
  if ( timer == null ) {
    isStop=false;
    //  timerのインスタンス化(ミリ秒単位を設定)、
    //  ミリ数を変更する事でアニメーション速度が変更できる。
    timer = new Timer(18, monitorAction());
    timer.start();
  }
  // Shown after the timer starts, because a modal dialog blocks here until it is hidden.
  this.setVisible(true);
}

private Action monitorAction() {
  return (new AbstractAction("text load action") {
    public void actionPerformed(ActionEvent e) {
      FirstProgressBar.setValue(progress1);
      SecondProgressBar.setValue(progress2);
      date2 = new Date();
      // The elapsed time is shown in whole seconds by long division, so 2999 ms shows as 2.
      StatusRightLabel.setText((date2.getTime() - date1.getTime()) / 1000 +
  "秒経過");
      if (isFirstProgressEnd && isSecondProgressEnd) {
        stopProgress();
      }
      //キャンセルボタンが押された//
      if (isStop) {
        stopProgress();
      }
    }
  });
}
// 処理に要した時間を整数型で返す
public int getProcessSecond() {
  // Returns 0 before startMonitor or before the first tick. Otherwise date2 is the last tick's
  // time, so 10450 ms between the two gives 10.
  if (date1 == null) {
    System.out.println("TwinJProgressDialog.getProcessSecond.date1=null");
    return 0;
  }
  if (date2 == null) {
    System.out.println("TwinJProgressDialog.getProcessSecond.date2=null");
    return 0;
  }
  int second = (int) ((date2.getTime() - date1.getTime()) / 1000);
  return (second);
}

public void stopProgress() {
    // The null check makes repeat calls do nothing. This matters when both end flags trigger a
    // stop and the isStop check then fires again in the same tick.
    if ( timer != null ) {
      //<<ここの処理には、監視アクションが終了した後の処理を記述>>
      timer.stop();
      timer = null;
      System.out.println("now Progress Stop operation!!!!");
      // The final values are pushed to the bars before being zeroed, so a later run's first tick
      // starts its bars from 0.
      FirstProgressBar.setValue(progress1);
      SecondProgressBar.setValue(progress2);
      progress1=0;
      progress2=0;
      isStop=true;
      this.setVisible(false);

    }
  }

}

/*
 * A demo frame whose Start button runs a worker thread that opens TwinJProgressDialog and raises
 * its first bar from 1 to 100 over about ten seconds. The worker and the dialog's timer share only
 * the dialog's public fields. The worker writes progress1 and reads isStop so it can quit early.
 * When it finishes, it sets isStop itself so that the dialog hides.
 */
package com.welnorel.dbmaker.componentform;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

//プログレスバーのサンプルソースです//
//呼び出しフォームのサンプルソース//

public class SampleJProgressDialog extends JFrame {
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();

  public SampleJProgressDialog() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //メインメソッド//
  public static void main(String[] args) {
    SampleJProgressDialog sampleJProgressDialog = new SampleJProgressDialog();
    sampleJProgressDialog.setVisible(true);
  }
  //初期設定//
  private void jbInit() throws Exception {
    jButton1.setBounds(new Rectangle(120, 58, 73, 25));
    jButton1.setText("Start");
    jButton1.addActionListener(new SampleJProgressDialog_jButton1_actionAdapter(this));
    getContentPane().setLayout(null);
    jButton2.setBounds(new Rectangle(204, 58, 73, 25));
    jButton2.setText("Exit");
    jButton2.addActionListener(new SampleJProgressDialog_jButton2_actionAdapter(this));
    getContentPane().add(jButton1, null);
    getContentPane().add(jButton2, null);
    this.setSize(400,150);
  }
  //exitボタン//
  void jButton2_actionPerformed(ActionEvent e) {
    // Ends the whole process with status 1, which also ends any running worker thread and the
    // dialog.
    System.exit(1);
  }
  //startボタン//
  void jButton1_actionPerformed(ActionEvent e) {
    //スレッド内で、ProgressDialogを起動//
    //スレッドは一度しか起動できないので毎回作る//
    pthread = new ProcessThread();
    pthread.start();
  }

  /**
   * Created when the frame is built, so the same dialog serves every Start click; each click
   * starts a new thread.
   */
  TwinJProgressDialog progress = new TwinJProgressDialog();
  ProcessThread pthread = new ProcessThread();

  //スレッドを使うクラス//
  //表示されているプログレスバーの値を変更する//
  class ProcessThread extends Thread {
    public void run() {
      progress.startMonitor();
      int total = 100;
      int a = 0;
      for(int i=0; i< total; i++) {
        try {
          Thread.sleep(100);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        a = a + 1;
        progress.FirstBarInfoLabel.setText("ただいまの値は" + a);
        // Scales the step count to a percent: at a = 37, 100.0F * 37 / 100 gives 37.
        progress.progress1 = (int)(100.0F * a / total);
        // isStop is set by the dialog's cancel button or by stopProgress, so the loop ends within
        // one 100 ms step of either.
        if (progress.isStop) {
          return;
        }
      }
      progress.isStop = true;
      System.out.println("作業終了");
    }
  }
}

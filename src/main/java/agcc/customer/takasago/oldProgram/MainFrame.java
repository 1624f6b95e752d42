/*
 * A 300 by 80 window with one centered label. setLabelData replaces the label's text, which starts
 * as a single space.
 */
package agcc.customer.takasago.oldProgram;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * DataConverterの進捗（送信した行の日時、エラー）を表示する画面
 */
public class MainFrame extends JFrame {
    JLabel dataLabel=new JLabel(" ");

    public MainFrame(){
        super("DataConverter");
        getContentPane().add(dataLabel,BorderLayout.CENTER);
        setSize(300,80);
    }

    public void setLabelData(String str){
        dataLabel.setText(str);
    }
}

/*
 * Monitor item that stacks a comment label above a data label. Each setter first stores its value
 * in the inherited field, then applies it to the label or the item. That lets
 * setDefaultDisplayStatus reapply all five stored values at once.
 */
package agcc.monitor.beans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * コメント（タグ名）のラベルと値のラベルを持つモニタアイテム
 */
public class LabelAddedMonitorItem extends AbstractMonitorItem {
    JLabel commentLabel=new JLabel("",SwingConstants.CENTER);
    JLabel dataLabel=new JLabel("",SwingConstants.CENTER);

    public LabelAddedMonitorItem(){
        super();
        //幅80
        sizeDimension=new Dimension(defaultItemSize);
        setUnderPointMaximumDisplay(underPointMaxDisplay);
        setLayout(new BorderLayout());
        add(commentLabel,BorderLayout.NORTH);
        add(dataLabel,BorderLayout.CENTER);
        // Without this call both labels would keep Swing's default font and color until a setter
        // runs.
        setDefaultDisplayStatus();
    }

    protected void setDataFont(Font font){
        dataFont=font;
        dataLabel.setFont(font);
    }
    protected void setCommentFont(Font font){
        commentFont=font;
        commentLabel.setFont(font);
    }
    protected void setDataColor(Color color){
        dataStringColor=color;
        dataLabel.setForeground(color);
    }
    protected void setCommentColor(Color color){
        commentStringColor=color;
        commentLabel.setForeground(color);
    }
    protected void setBackGroundColor(Color color){
        backGroundColor=color;
        setBackground(color);
    }
    /**
     * 数値は小数点以下underPointMaxDisplay桁までで表示する
     */
    protected void setData(String data){
        try{
            // Text that parses as a number is reformatted by nf. Anything else, such as an empty
            // string, is shown unchanged because the NumberFormatException is swallowed.
            data=nf.format(Double.parseDouble(data));
        }catch(NumberFormatException e){
        }
        dataLabel.setText(data);
    }
    protected void setComment(String comment){
        this.comment=comment;
        commentLabel.setText(comment);
    }
    protected String getData(){
        // Returns the text as displayed, so a numeric value comes back already formatted by nf,
        // not as passed to setData.
        return dataLabel.getText();
    }
    protected String getComment(){
        return comment;
    }
    protected void setDefaultDisplayStatus(){
        setDataFont(dataFont);
        setCommentFont(commentFont);
        setDataColor(dataStringColor);
        setCommentColor(commentStringColor);
        setBackGroundColor(backGroundColor);
    }
}

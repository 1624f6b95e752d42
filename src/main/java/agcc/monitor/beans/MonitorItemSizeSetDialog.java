/*
 * Dialog with X, Y, Width and Height fields over OK and Cancel. The setSize(Dimension) and
 * setLocation(Point) overloads only prefill the fields, and getLocation returns the parsed result,
 * so these calls no longer act on the window. OK parses all four fields; Cancel only hides.
 */
package agcc.monitor.beans;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * モニタアイテムのサイズと位置を入力するダイアログ。
 * setSize(Dimension)とsetLocation(Point)は入力欄の初期値、キャンセル時getDimensionとgetLocationはnull。
 */
public class MonitorItemSizeSetDialog extends JDialog {
	JPanel panel=new JPanel(new GridLayout(5,2));
	JTextField xTextField=new JTextField();
	JTextField yTextField=new JTextField();
	JTextField widthTextField=new JTextField();
	JTextField heightTextField=new JTextField();
	JButton setButton=new JButton("OK");
	JButton closeButton=new JButton("Cancel");
	private Dimension dimension=null;
	private Point location=null;

	public MonitorItemSizeSetDialog(Frame owner,String title,boolean modal) {
		super(owner,title,modal);
		panel.add(new JLabel("X"));
		panel.add(xTextField);
		panel.add(new JLabel("Y"));
		panel.add(yTextField);
		panel.add(new JLabel("Width"));
		panel.add(widthTextField);
		panel.add(new JLabel("Height"));
		panel.add(heightTextField);
		panel.add(setButton);
		panel.add(closeButton);
		setButton.addActionListener(new AbstractMonitorItemDialog_setButton_actionAdapter(this));
		closeButton.addActionListener(new AbstractMonitorItemDialog_closeButton_actionAdapter(this));
		getContentPane().add(panel);
		// super is required here, because this class's setSize(Dimension) only fills the text
		// fields and would leave the dialog unsized.
		super.setSize(new Dimension(220,170));
	}

	public void setSize(Dimension size) {
		widthTextField.setText(""+size.width);
		heightTextField.setText(""+size.height);
	}

	public void setLocation(Point p) {
		xTextField.setText(""+p.x);
		yTextField.setText(""+p.y);
	}

	public Dimension getDimension() {
		return dimension;
	}

	public Point getLocation() {
		return location;
	}

	void setButton_actionPerformed(ActionEvent e) {
		try{
			// Each field is trimmed before parsing, so " 40 " reads as 40. An empty or non-integer
			// field throws and jumps to the catch.
			location=new Point(Integer.parseInt(xTextField.getText().trim()),Integer.parseInt(yTextField.getText().trim()));
			dimension=new Dimension(Integer.parseInt(widthTextField.getText().trim()),Integer.parseInt(heightTextField.getText().trim()));
		}catch(NumberFormatException ex){
			// Both are cleared even if location parsed before the failing field, so the caller
			// never sees half a result. The dialog stays open for correction.
			location=null;
			dimension=null;
			JOptionPane.showMessageDialog(null,ex.toString(),"",JOptionPane.ERROR_MESSAGE);
			return;
		}
		setVisible(false);
	}

	void closeButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}
}

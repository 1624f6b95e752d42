/*
 * Non-modal dialog owned by the given frame, with a centered caption above an OK button that
 * disposes the dialog. pack sizes it to its contents, and the caller must show it.
 */
package agcc.device.yokogawa.dx;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * バージョン情報
 */
public class DXSampleApplicationFrame_AboutBox extends JDialog {
	JLabel label = new JLabel("DX/MV(Yokogawa) Sample Application", JLabel.CENTER);
	JButton okButton = new JButton("OK");

	public DXSampleApplicationFrame_AboutBox(Frame parent) {
		super(parent, "About");
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		pack();
	}
}

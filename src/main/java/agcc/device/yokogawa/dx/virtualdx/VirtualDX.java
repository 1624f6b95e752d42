/*
 * Test window that exits the program when closed and shows one status label. The label is handed
 * to a MultiContactControlThread started in the constructor, before the window is shown.
 */
package agcc.device.yokogawa.dx.virtualdx;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * 仮想DX（ポート34260で待ち受ける）の画面
 */
public class VirtualDX extends JFrame {
	JLabel statusLabel = new JLabel("Waiting Access.", JLabel.CENTER);

	public VirtualDX() {
		super("VirtualDX");
		getContentPane().add(statusLabel, BorderLayout.CENTER);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(240, 100);
		new MultiContactControlThread(statusLabel).start();
	}

	public static void main(String[] args) {
		new VirtualDX().setVisible(true);
	}
}

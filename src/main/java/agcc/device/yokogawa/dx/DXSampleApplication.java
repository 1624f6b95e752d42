/*
 * Program entry. It loads the bundle and applies the system look and feel, then builds, centers
 * and shows the main frame. Last, it acts on the auto-start and monitor check boxes.
 */
package agcc.device.yokogawa.dx;

import agcc.device.yokogawa.i18n.I18n;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

/**
 * アプリケーションクラス
 */
public class DXSampleApplication {

	public DXSampleApplication() {
		DXSampleApplicationFrame frame = new DXSampleApplicationFrame();
		frame.validate();
		// ウィンドウを中央に配置
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// The size is clipped to the screen first, so the offsets are never negative: an 800x600
		// frame on a 1920x1080 screen goes to (560, 240).
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
		// 保存された自動開始、モニタ自動表示
		if (frame.isAutoStartCheckBox.isSelected()) {
			// Runs the same no-argument start that the Start button adapter calls, only once the
			// frame is visible.
			frame.StartButton_actionPerformed();
		}
		if (frame.isMonitorAutoOpen.isSelected()) {
			frame.monitorOpen();
		}
	}

	public static void main(String[] args) {
		I18n.loadResourceBundle();
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new DXSampleApplication();
	}
}

package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Closes every dialog that shows while it runs and keeps the message of each, so that tests can
 * pass through code that reports with JOptionPane.
 */
public class DialogCloser extends Thread {

	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean running = true;
	/** when set, message and confirm dialogs are answered Yes (OK) and file choosers pick this file */
	public volatile File choose;

	public DialogCloser() {
		setDaemon(true);
		start();
	}

	public void run() {
		while (running) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					final JOptionPane pane = (JOptionPane) find((JDialog) w, JOptionPane.class);
					final JFileChooser chooser = (JFileChooser) find((JDialog) w, JFileChooser.class);
					messages.add(pane == null ? ((JDialog) w).getTitle() : String.valueOf(pane.getMessage()));
					try {
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
								if (choose != null && pane != null) {
									pane.setValue(JOptionPane.YES_OPTION);
								} else if (choose != null && chooser != null) {
									chooser.setSelectedFile(choose);
									chooser.approveSelection();
								} else {
									w.dispose();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Waits until a message containing text was shown. */
	public boolean await(String text, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			synchronized (messages) {
				for (String m : messages) {
					if (m.contains(text)) return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	public void close() {
		running = false;
	}

	private static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return child;
			if (child instanceof Container) {
				Component p = find((Container) child, type);
				if (p != null) return p;
			}
		}
		return null;
	}
}

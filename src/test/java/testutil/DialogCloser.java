package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Closes every dialog that shows while it runs and keeps the message of each, so that tests can
 * pass through code that reports with JOptionPane.
 */
public class DialogCloser extends Thread {

	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean running = true;

	public DialogCloser() {
		setDaemon(true);
		start();
	}

	public void run() {
		while (running) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find((JDialog) w);
					messages.add(pane == null ? ((JDialog) w).getTitle() : String.valueOf(pane.getMessage()));
					try {
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
								w.dispose();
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

	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) return (JOptionPane) child;
			if (child instanceof Container) {
				JOptionPane p = find((Container) child);
				if (p != null) return p;
			}
		}
		return null;
	}
}

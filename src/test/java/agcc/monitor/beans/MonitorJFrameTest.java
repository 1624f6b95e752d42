/*
 * Tests the monitor window and its items. Values pushed to the frame appear only under items bound
 * to a known tag, and detail images are centred in the panel. The popup dialogs in edit mode
 * change an item's bounds and tag.
 */
package agcc.monitor.beans;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

import javax.swing.JFrame;

import org.junit.Test;

public class MonitorJFrameTest {

	@Test
	public void showsPushedValuesUnderTheItemsTagsAndClosingShowsTheParent() throws Exception {
		JFrame parent = new JFrame();
		MonitorJFrame monitor = new MonitorJFrame(parent);
		monitor.setTagNames(new String[] {"A", "B", "C"}, new String[] {"A", "B", "C"});
		monitor.initialize();
		assertTrue(monitor.isVisible());
		assertArrayEquals(new String[] {"A", "B", "C"}, monitor.monitorPanel.getDisplayingComments());

		// Two items are placed, one bound to C and one bound to X, a tag the frame does not know.
		monitor.monitorPanel.setMonitorItemLocationAndSize(
				new Point[] {new Point(0, 0), new Point(90, 0)}, new Dimension[] {new Dimension(80, 35), new Dimension(80, 35)}, new String[] {"C", "X"});
		monitor.searchMonitorDisplayedTagInformation();
		monitor.setMeasuringData(new Date(), new float[] {1f, 2f, 1586.125f});
		// C is the third tag, so it shows 1586.125 as 1,586.12, while X shows nothing.
		assertArrayEquals(new String[] {"1,586.12", ""}, monitor.monitorPanel.getDisplayingDatas());

		// Closing the monitor hides it and shows the parent again.
		monitor.dispatchEvent(new java.awt.event.WindowEvent(monitor, java.awt.event.WindowEvent.WINDOW_CLOSING));
		assertFalse(monitor.isVisible());
		assertTrue(parent.isVisible());
		monitor.dispose();
		parent.dispose();
	}

	@Test
	public void aDetailImageIsCentredInTheVisiblePanel() throws Exception {
		java.io.File png = java.io.File.createTempFile("detail", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		MonitorJPanelBeans panel = new MonitorJPanelBeans();
		panel.setSize(400, 300);
		panel.setImageInformation(new javax.swing.ImageIcon(), png.getPath(), new Dimension(200, 100));
		panel.setDetailImageAndMonitor();
		// The offset (100, 100) centres the 200 by 100 image in the 400 by 300 panel: (400 - 200)
		// / 2 and (300 - 100) / 2.
		assertEquals(new Point(100, 100), panel.getOffsetPoint());
		png.delete();
	}

	@Test
	public void popupDialogsSetSizePositionAndTagInEditMode() throws Throwable {
		final LabelAddedMonitorItem item = new LabelAddedMonitorItem();
		AbstractMonitorItem.tagNames = new String[] {"A", "B"};
		item.setEditMode(true);
		final Throwable[] failure = new Throwable[1];
		// The popup actions open modal dialogs that block this thread, so a second thread waits
		// for each dialog, fills it in and presses its set button.
		Thread answer = new Thread() {
			public void run() {
				try {
					MonitorItemSizeSetDialog size = (MonitorItemSizeSetDialog) await(MonitorItemSizeSetDialog.class);
					assertEquals("80", size.widthTextField.getText());
					size.xTextField.setText("30");
					size.yTextField.setText("40");
					size.widthTextField.setText("100");
					size.heightTextField.setText("50");
					size.setButton.doClick();
					MonitorItemTagSetDialog tag = (MonitorItemTagSetDialog) await(MonitorItemTagSetDialog.class);
					tag.tagComboBox.setSelectedItem("B");
					tag.setButton.doClick();
				} catch (Throwable e) {
					// The failure is kept for the test thread, and every dialog is hidden so the
					// blocked popup call returns.
					failure[0] = e;
					// lets the test thread out of the modal dialog
					for (java.awt.Window w : java.awt.Window.getWindows()) {
						if (w instanceof javax.swing.JDialog) w.setVisible(false);
					}
				}
			}
		};
		answer.start();
		item.sizeSetPopMenuItem_actionPerformed(null);
		if (failure[0] != null) throw failure[0];
		assertEquals(new java.awt.Rectangle(30, 40, 100, 50), item.getBounds());
		item.tagSetMenuItem_actionPerformed(null);
		if (failure[0] != null) throw failure[0];
		assertEquals("B", item.tagName);
		assertEquals("B", item.getComment());
		answer.join(5000);
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 s in all, for a showing window of the given type,
	 * and otherwise fails with the type's name.
	 */
	private static java.awt.Window await(Class<?> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getName());
	}
}

/*
 * Checks that the sample progress dialog can start again after a cancel. It also checks that a
 * modal progress monitor, which blocks in startMonitor, returns once Cancel is pressed.
 */
package com.welnorel.dbmaker.componentform;

import static org.junit.Assert.*;

import java.awt.Component;

import org.junit.Test;

public class SampleJProgressDialogTest {

	/**
	 * Polls every 20 ms for up to five seconds, since the dialog may show only after the call that
	 * opens it returns.
	 */
	private static void awaitShowing(Component c) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!c.isShowing() && System.currentTimeMillis() < end) Thread.sleep(20);
		assertTrue(c.isShowing());
	}

	@Test
	public void startRunsAgainAndAModalMonitorClosesOnCancel() throws Exception {
		SampleJProgressDialog sample = new SampleJProgressDialog();
		for (int run = 0; run < 2; run++) {
			sample.jButton1_actionPerformed(null);
			awaitShowing(sample.progress);
			sample.progress.CancelButton.doClick();
			sample.pthread.join(5000);
			assertFalse(sample.pthread.isAlive());
		}

		final TwinJProgressDialog modal = new TwinJProgressDialog(null, "", true);
		// startMonitor runs on its own thread because the modal dialog blocks its caller until it
		// is closed.
		Thread shown = new Thread() {
			public void run() {
				modal.startMonitor();
			}
		};
		shown.start();
		awaitShowing(modal);
		modal.CancelButton.doClick();
		shown.join(5000);
		assertFalse(shown.isAlive());
		modal.dispose();
		sample.progress.dispose();
		sample.dispose();
	}
}

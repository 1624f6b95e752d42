/*
 * Plugs this window into the library timer. The hooks read the cancel flag and log name from
 * Property, and status goes to the frame's labels. Each importPass sends every listed file through
 * rw and adds it to the inherited importCounter.
 */
package agcc.customer.mhi.dsvFile.dsvTransTimer.dsvdirect;

import agcc.tools.csvdirect.GetFileListUnderFolder;

/**
 * Every scanSec seconds imports every DSV file below the folder into the database and deletes
 * it. Property.isNowProcessing is true while a pass runs.
 */
public class TimerSchedule extends agcc.tools.csvdirect.TimerSchedule {

	public TimerSchedule(String dsvFolder, String plsloc, int scanSec, boolean isLog) {
		super(dsvFolder, plsloc, scanSec, isLog);
	}

	protected boolean isCancelPushed() {
		return Property.isCancelPushed;
	}

	protected String logFileName() {
		return Property.logFolderName;
	}

	protected void showStatus(String left, String right) {
		Property.frame.infoLabelLeft.setText(left);
		if (right != null) Property.frame.infoLabelRight1.setText(right);
	}

	/**
	 * フォルダ以下の全ファイルを取り込み、結果をステータスバーに表示する。
	 */
	protected void importPass(String time) throws Exception {
		// Set before listing and cleared in finally, so the flag also drops after an early return
		// or an exception.
		Property.isNowProcessing = true;
		try {
			String[] files = new GetFileListUnderFolder().getFileList(input);
			// A null list means the folder could not be read; only the left label changes.
			if (files == null) {
				showStatus(time + " " + input + " not found", null);
				return;
			}
			int errors = 0;
			for (int i = 0; i < files.length; i++) {
				if (!rw.write(files[i])) errors++;
				importCounter++;
			}
			// For example, 5 files with 2 failed writes gives "<time> 5 files Error:2", and the
			// right label shows the total across passes.
			showStatus(time + " " + files.length + " files" + (errors == 0 ? " OK" : " Error:" + errors), importCounter + " files");
		} finally {
			Property.isNowProcessing = false;
		}
	}
}

/*
 * Command-line entry point that imports CSV files into the database. Flags are copied into a
 * Vector and scanned in a fixed order: -nomsg, -p, -f, -l, -del, -t. Each scan removes the flag
 * and its value, and most flags write into the static Property fields. After validation, one
 * ReadAndWrite is configured with the plsloc path and writes each CSV. The exit status and an
 * optional dialog report the outcome. For example, "-nomsg -p a.plsloc -t t.csv -f d.csv" gives
 * plsloc=a.plsloc, tagFileName=t.csv and csvfile={"d.csv"}.
 */
package agcc.customer.takasago.csv.csv8hb;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * <p>タイトル:LogicDesignerをCSVにロギングし直してDBに書きなおすToolのメインクラス。</p>
 */

public class CSVToDBMain8hb {
	public static void main(String[] argv){

		//JOptionPaneのLookFeelをシステムデフォルトにする。
		try{UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}catch(Exception e){e.printStackTrace();}

		//テストフラグ falseで通常処理 trueでテスト。
		boolean isTest = false;

		// The test branch is chosen only by the local isTest flag. It uses hard-coded paths and
		// always exits with status 1.
		if(isTest){
			String ploc = "c:\\program files\\pleasure server 4.0\\location\\50rtest.plsloc";
			Property.tagFileName = "writeTaglist.csv";
			String csvData = "data.csv";
			ReadAndWrite test = new ReadAndWrite();
			test.setting(ploc);
			try{
				boolean retval = test.write(csvData);
				System.out.println("retval="+retval);
			}catch(Exception e){
				e.printStackTrace();
			}
			System.exit(1);
		}

		String plsloc = "";
		String[] csvfile = null;
		Vector vect = new Vector();
		for(int i=0;i<argv.length;i++){
			vect.addElement(argv[i]);
		}
		// Only the first -nomsg is handled, and the loop stops right after removing it.
		for(int i=0;i<vect.size();i++){
			String line = vect.elementAt(i).toString();
			if(line.equals("-nomsg")){
				Property.isNomsg = true;
				vect.removeElementAt(i);
				break;
			}
		}
		// The value is the element after the flag. removeElement deletes the first equal entry, so
		// both the flag and its value leave the Vector.
		for(int i=0;i<vect.size();i++){
			String line = vect.elementAt(i).toString();
			if(line.equals("-p")){
				plsloc = vect.elementAt(i+1).toString();
				vect.removeElement("-p");
				vect.removeElement(plsloc);
			}
		}
		// -f yields a one-element file array. If that file does not exist, the program exits with
		// status 1 before anything is written, showing a dialog unless -nomsg was given.
		for(int i=0;i<vect.size();i++){
			String line = vect.elementAt(i).toString();
			if(line.equals("-f")){
				csvfile = new String[1];
				csvfile[0] = vect.elementAt(i+1).toString();
				vect.removeElement("-f");
				vect.removeElement(csvfile[0]);
				File cfile = new File(csvfile[0]);
				if(!cfile.exists()){
					if(!Property.isNomsg){
						JOptionPane.showMessageDialog(null, cfile.getAbsolutePath()+"が存在しません。", "Message", JOptionPane.ERROR_MESSAGE);
					}
					System.exit(1);
				}
			}
		}
		// -l sets the log file name and also turns logging on.
		for(int i=0;i<vect.size();i++){
			String line = vect.elementAt(i).toString();
			if(line.equals("-l")){
				Property.logFileName = vect.elementAt(i+1).toString();
				vect.removeElement("-l");
				vect.removeElement(Property.logFileName);
				Property.isLogMake = true;
			}
		}

		// -del sets isDelete, which makes write delete each CSV after reading it.
		for(int i=0;i<vect.size();i++){
			String line = vect.elementAt(i).toString();
			if(line.equals("-del")){
				Property.isDelete = true;
				vect.removeElement("-del");
			}
		}

		for(int i=0;i<vect.size();i++){
			String line = vect.elementAt(i).toString();
			if(line.equals("-t")){
				Property.tagFileName = vect.elementAt(i+1).toString();
				vect.removeElement("-t");
				vect.removeElement(Property.tagFileName);
			}
		}

		//パラメータエラーチェック。
		if(plsloc.equals("")||csvfile==null||Property.tagFileName==null){
			// This usage dialog is shown even with -nomsg, because it does not check isNomsg.
			JOptionPane.showMessageDialog(null,
					"[Usage]\n" +
					"-p *.plsloc\n" +
					"-t tagfilename\n" +
					"-f csvfilename\n" +
					"-l log filename\n" +
					"-del delete csv after reading.\n" +
					"-nomsg Not show message dialog.\n",
					"Message", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		// setting must run after -t is parsed, since it loads the tag list from
		// Property.tagFileName.
		ReadAndWrite rw = new ReadAndWrite();
		rw.setting(plsloc);
		Date start = new Date();
		try{
			boolean Allretval = true;
			boolean retval = true;
			// Every file is attempted. A single false result makes Allretval false, but later
			// files are still written.
			for(int i=0;i<csvfile.length;i++){
				retval = rw.write(csvfile[i]);
				if(retval == false){
					Allretval = false;
				}
			}
			Date end   = new Date();
			// Elapsed time in seconds, for example 2500 ms becomes 2.5.
			float proc = (end.getTime() - start.getTime()) / 1000F;
			if(!Property.isNomsg){//NoMSGのフラグが立っていたらメッセージを出さない。
				if(Allretval){
					JOptionPane.showMessageDialog(null, "正常に終了。\n処理時間"+proc+"秒", "Message", JOptionPane.INFORMATION_MESSAGE);
				}else{
					File file = new File(Property.logFileName);
					JOptionPane.showMessageDialog(null, "エラーが発生しました。\n詳細は"+file.getAbsolutePath()+"を参照して下さい。", "Message", JOptionPane.INFORMATION_MESSAGE);
				}
			}
			// Prints only the result of the last file, not the combined Allretval.
			System.out.println("retval="+retval);
			// Exits with status 0 when every file was written, else 1.
			System.exit(Allretval ? 0 : 1);
		}catch(Exception e){
			e.printStackTrace();
			// An exception from write skips the summary dialog and exits with status 1.
			if(!Property.isNomsg)JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}
}

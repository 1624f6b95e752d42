/*
 * Runs one fixed CSV import with different file and log names from the other runner. The Property
 * fields are set before setting, which reads the tag file. main writes the fixed CSV, prints the
 * result and appends any exception to the log.
 */
package agcc.customer.takasago.csv.csv8hb;

import java.util.Date;

public class executeClass {
	ReadAndWrite rw = new ReadAndWrite();
	String filename = "g:\\50rcsv\\r8bh.csv";
	public executeClass(){
		Property.isNomsg = true;
		Property.tagFileName = "g:\\50rcsv\\tag\\r8bhtag.csv";
		Property.isLogMake = true;
		Property.logFileName = "CSVToDBTag_8bh.log";
		rw.setting("c:\\program files\\pleasure server 4.0\\location\\50溶解.plsloc");
	}
	public void execute() throws Exception{
		boolean retval = rw.write(filename);
		System.out.println("retval="+retval);
	}
	public static void main(String[] argv){
		executeClass exe = new executeClass();
		try{
			exe.execute();
		}catch(Exception e){
			e.printStackTrace();
			try{exe.rw.addLog((new Date()) + "," + e.toString());}catch(Exception e1){}
		}
	}
}

/*
 * Runs one fixed CSV import into the database. The constructor sets the shared static Property
 * fields first: silent mode, the tag file, logging and the log name. Only then does it call
 * setting, because setting reads Property.tagFileName. main calls write on the fixed CSV path and
 * prints the result. It appends any exception to the log with a timestamp, and ignores a failure
 * while logging.
 */
package agcc.customer.takasago.csv.csv8ha;

import agcc.customer.takasago.csv.csv8hb.Property;
import agcc.customer.takasago.csv.csv8hb.ReadAndWrite;

import java.util.Date;

public class executeClass {
	ReadAndWrite rw = new ReadAndWrite();
	String filename = "g:\\50rcsv\\r8ah.csv";
	public executeClass(){
		Property.isNomsg = true;
		Property.tagFileName = "g:\\50rcsv\\tag\\r8ahtag.csv";
		Property.isLogMake = true;
		Property.logFileName = "CSVToDBTag_8ah.log";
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

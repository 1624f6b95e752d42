/*
 * Adds three daily totals to a data monitor and chooses, at startup, which monitor class to run.
 * On each editData call, the inherited tag list is scanned for three calculated tags, and each one
 * adds its source readings, scaled by a fixed factor, into a running sum. At the first call at or
 * after 08:00, each sum is saved as that tag's reported value and then cleared, and a per-tag flag
 * blocks a second save until the next day. main parses the command-line options and reads a
 * version number from a property file, then starts this class, HaisuiMonitor or RemoteMonitor
 * based on that number.
 */
package agcc.monitor.customize;

import agcc.monitor.Prop;
import agcc.monitor.denyu.HaisuiMonitor;
import agcc.monitor.remote.Property;
import agcc.monitor.remote.RemoteMonitor;

import java.io.File;
import java.time.LocalDateTime;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MGE1Monitor extends RemoteMonitor {

    /**
     * private constructor.
     */
    private MGE1Monitor(String filename,int port) {
    	super(filename,port);
    }

    private MGE1Monitor(String filename) {
    	super(filename);
    }

    private MGE1Monitor() {
    }
 
    
    /**
     * Each total uses three fields: the running sum, the last saved value (NaN until the first
     * save, so the tag reports NaN before the first 08:00 after start) and a flag that stops a
     * second save on the same day.
     */
    private float sum_melgas = 0;        		//セタイガス
    private float sum_melgas_Store = Float.NaN;
    private boolean is_melgas_update = false;
    //[1] B#._MOUT_FC104_  = Tag040	
    private float sum_meloil = 0;         		//セタイオイル
    private float sum_meloil_Store = Float.NaN;
    private boolean is_meloil_update = false;
    //[0] 	MOUT_PC103_B1 = Tag037
    private float sum_wegas  = 0;				//煮釜　ガス合計
    private float sum_wegas_Store = Float.NaN;
    private boolean is_wegas_update = false;
    //[0] B#MOUT_FC104	= Tag059
    //[1] B#MOUT_FC104	= Tag060
    //[1] MOUT_PC103_	= Tag109
    //[2] MOUT_PC103_	= Tag110
    //[2] B#MOUT_FC104	= Tag181
    //[3] B#MOUT_FC104	= Tag182
    
    // 積算係数（1周期あたりの加算比率）
    float integral     =  0.0013888889F ;
	
    /**
     * A sum at or below this value is saved as 0 instead of its actual amount, so a total of 30
     * reports 0 and a total of 30.5 reports 30.5.
     */
    private float threshold = 30.0F;

    
    /**
     * Overrides the base class hook and rewrites the calculated tags in measuringData in place.
     * Source readings are read by fixed flat index, so they must already be filled for this cycle.
     */
    @Override
    protected void editData(){
    	System.out.println("MGE1");
    	// 現在時刻
        LocalDateTime ldt=LocalDateTime.now();
        
        // id is a flat index into tagName and measuringData that runs across all devices. It must
        // advance by each device's totalSize, whether or not that device is processed, to stay
        // aligned.
        int id = 0;
        for(int i=0; i<deviceNum ; i++){
          
        	// Only devices whose driver name is dummy (in any letter case) carry the calculated
        	// tags.
        	if(deviceName[i].toLowerCase().equals("dummy")){ //dummyドライバの一覧で i をループ
                //Dummy communicate の一覧で j をループ
                for(int j=0; j<communicate[i].totalSize ; j++){ 
                	System.out.println("Edit tag="+tagName[id]);

                    // 秒に変換
                    long sec = ldt.getHour() *3600 + ldt.getMinute() *60 + ldt.getSecond();

                    System.out.println( ldt.getHour() + ":"+ldt.getMinute()+":"+ldt.getSecond()  );
                    // The daily save time, 08:00, which is 28800 seconds.
                    int rstHH =  8 ; 
                    int rstMM =  0 ; 
                    
                    
                    if( tagName[id].equals("CALC.Tag005") ){
                    	sum_melgas += measuringData[40] * integral;
                    	// The first call at or after 28800 seconds saves the sum. Because the flag
                    	// then becomes true, later calls on the same day keep accumulating without
                    	// saving.
                    	if(  sec >= rstHH * 3600 + rstMM * 60  && ! is_melgas_update ){
                    		if( sum_melgas <= threshold ){
                    			sum_melgas_Store = 0.0F;
                    		}else{
                    			sum_melgas_Store = sum_melgas;
                    		}
                    		sum_melgas = 0;
                    		is_melgas_update = true;
                    		System.out.println("CALC.Tag005 updated.");
                    	}
                    	// The flag is cleared only during the 00:00–00:59 hour, which arms the
                    	// next day's save. If no call runs in that hour, the next day's save is
                    	// skipped.
                    	if(  is_melgas_update && sec < 60 * 60 ){
                    		is_melgas_update = false;
                    	}
                    	// The tag outputs the saved daily value, not the running sum.
                    	measuringData[id] = sum_melgas_Store;
                    }else if( tagName[id].equals("CALC.Tag006") ){
                    	sum_meloil += measuringData[37] * integral;
                    	if(  sec >= rstHH * 3600 + rstMM * 60  && ! is_meloil_update ){
                    		if( sum_meloil <= threshold ){
                    			sum_meloil_Store = 0.0F;
                    		}else{
                    			sum_meloil_Store = sum_meloil;
                    		}
                    		sum_meloil = 0;
                    		is_meloil_update = true;
                    		System.out.println("CALC.Tag006 updated.");
                    	}
                    	if(  is_meloil_update && sec < 60 * 60 ){
                    		is_meloil_update = false;
                    	}
                    	measuringData[id] = sum_meloil_Store;
                    }else if( tagName[id].equals("CALC.Tag007") ){
                    	// Adds six source readings together. A NaN in any one of them makes the
                    	// whole sum NaN until the next save clears it.
                    	sum_wegas  += ( measuringData[59] + measuringData[60] + 
                    			measuringData[109] + measuringData[110] + 
                    			measuringData[181] + measuringData[182]  ) * integral;        
                    	
                    	if(  sec >= rstHH * 3600 + rstMM * 60  &&  ! is_wegas_update ){
                    		if( sum_wegas <= threshold ){
                    			sum_wegas_Store = 0.0F;
                    		}else{
                    			sum_wegas_Store = sum_wegas;
                    		}
                    		sum_wegas = 0;
                    		is_wegas_update = true;
                    		System.out.println("CALC.Tag007 updated.");
                    	}
                    	if( is_wegas_update && sec < 60 * 60 ){
                    		is_wegas_update = false;
                    	}
                    	measuringData[id] = sum_wegas_Store;
                    }

                    id++;
                }
            }else{
            	// Skips past the tags of a device that is not dummy.
            	id += communicate[i].totalSize;
            }
    		
        }
    }

    /**
     * main method
     */
    public static void main(String[] args) {
    	boolean isVersion = false;
    	try {
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    	}catch(Exception e){
    		e.printStackTrace();
    	}

    	// With no arguments, an error dialog is shown and no monitor is started.
    	if(args.length == 0){
    		JOptionPane.showMessageDialog(null,"No argument error.","No argument error.",JOptionPane.ERROR_MESSAGE);
        }else{
    		String folderName = ".";
    		int port = 7777;
        	// Options are matched without regard to surrounding spaces, and all but -f and -p also
        	// ignore letter case. The value after an option is checked as an option itself on the
        	// next pass, and a later repeat of an option overrides an earlier one.
        	for(int i=0;i<args.length;i++){
                if(args[i].trim().equals("-f")){
                	if(args.length <= i+1){
                		JOptionPane.showMessageDialog(null,"Argument error.","Argument error.",JOptionPane.ERROR_MESSAGE);
                	}else{
		                folderName = args[i+1];
                	}
            	}else if(args[i].trim().equals("-p")){
                	if(args.length <= i+1){
                		JOptionPane.showMessageDialog(null,"Argument error.","Argument error.",JOptionPane.ERROR_MESSAGE);
                	}else{
                		try{
		                	port = Integer.parseInt(args[i+1]);
	                	}catch(Exception ee){
	                		// A port that is not a number falls back to 7777.
	                		port = 7777;
	                	}
                	}
            	}else if(args[i].toLowerCase().trim().equals("-delay")){
                	if(args.length <= i+1){
                		JOptionPane.showMessageDialog(null,"Argument error.","Argument error.",JOptionPane.ERROR_MESSAGE);
                	}else{
                		try{
                			int delayMsec = Integer.parseInt(args[i+1]);
		                	// Pauses startup at the point where -delay appears, before any later
		                	// options are parsed.
		                	Thread.sleep(delayMsec);
	                	}catch(Exception ee){
	                	}
                	}
                }else if(args[i].toLowerCase().trim().equals("-encoding")){
                	if(args.length <= i+1){
                		JOptionPane.showMessageDialog(null,"Argument error.","Argument error.",JOptionPane.ERROR_MESSAGE);
                	}else{
                		try{
		                	Prop.fileEncoding = args[i+1].trim();
		                	Prop.isEncodeDesignate = true;
	                	}catch(Exception ee){
	                	}
                	}
                }else if(args[i].toLowerCase().trim().equals("-version")){
                	isVersion = true;
                }else if(args[i].toLowerCase().trim().equals("-memorylog")){
                	Prop.isMemoryLogSave = true;
                }
            }
		    System.out.println("Argument folderName="+folderName+" port="+port);
            // The property file is looked for in the chosen folder. If it is missing, or reading
            // it throws, the version number is treated as 0.
            File webAlarm = new File(folderName,"AlarmPHPServer.prop");
            int phpverChecker = 0;
            if(webAlarm.exists()){
            	try{
            		phpverChecker = Property.preLoadPHPServerSettingVersionCheck(webAlarm);
            	}catch(Exception ignore){
            		phpverChecker = 0;
            	} 
            }else{
            	phpverChecker = 0;
            }
            // A version of 0 starts this class. A nonzero value below 300 (negatives included)
            // starts HaisuiMonitor in web alarm mode, and 300 or more starts RemoteMonitor. Both
            // of those receive the absolute path of the property file.
            if(phpverChecker == 0){
            	if(isVersion){
                    String msg ="Version"+Prop.version+"\nOpen! folderName="+folderName+" port="+port;
	                JOptionPane.showMessageDialog(null,msg,"",JOptionPane.INFORMATION_MESSAGE);
                }
            	new MGE1Monitor(folderName,port);
            }else if(phpverChecker < 300){
            	System.out.println(webAlarm.getAbsolutePath()+" exist. This application starts in web alarm mode.");
            	if(isVersion){
                    String msg ="Version"+Prop.version+"\nOpen! folderName="+folderName+" port="+port+" WebAlarm="+webAlarm.getAbsolutePath();
	                JOptionPane.showMessageDialog(null,msg,"",JOptionPane.INFORMATION_MESSAGE);
                }
            	new HaisuiMonitor(folderName,port,webAlarm.getAbsolutePath());
            }else if(phpverChecker >= 300){
            	new RemoteMonitor(folderName,port,webAlarm.getAbsolutePath());
            }
        }
    }

        
}

/*
 * Turns a comma-separated file of timestamped rows into data-write commands for a line-based
 * socket server, and can save the parsed rows back to CSV. loadCSV fills header with the first
 * column of each line and data with the remaining columns as floats, with placeholders turned into
 * -9999.0. loadTag fills tag and tagNum from a count line followed by one tag name per line. Both
 * loads must run before any write method, which pairs data[i][j] with tag[j]. write sends each
 * value once at the row's own time, while write2, write3 and write4 repeat a row's value over a
 * time window that a judgeTyoku method leaves in the shared fromdate and todate fields.
 */
package agcc.customer.takasago.oldProgram;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public class DataConverter{

    private String filename;
    /**
     * Scratch list reused by loadCSV: it first collects the file's lines, then is cleared and
     * refilled with one line's fields at a time.
     */
    private Vector vc;
    /**
     * Pattern for row headers parsed by write2 to write4 and for the shift boundaries built by the
     * judgeTyoku methods; its default lenient parsing lets a day of 0, or one past the month's
     * end, roll into the neighbouring month.
     */
    SimpleDateFormat df1=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Number of lines read by the last loadCSV; every write method and save walk this many entries
     * of header and data.
     */
    private int row;
    private int rowNum;
    /**
     * Set by loadTag; the write methods send exactly this many values per row and compare it with
     * each row's length.
     */
    private int tagNum;
    /**
     * data[i] holds the columns after the first of CSV line i, so rows may differ in length; blank
     * or placeholder entries hold blankData.
     */
    private float[][] data;
    private String line;
    private String token;
    private String[] tag;
    private String[] lines;
    /**
     * header[i] is the first column of line i: sent as the timestamp by write, parsed with df1 by
     * write2 to write4.
     */
    private String[] header;
    private StringTokenizer st;

    private int port;
    private String host;
    /**
     * Socket of the transfer in progress; each write method opens a new one and closes it after
     * end, on a negative status, on a date error or on a refused property command.
     */
    private Socket client;

    /**
     * Receives progress text through setLabelData: the header of each row sent, or a mismatch
     * message.
     */
    private MainFrame parent;

    //Marker used for empty or missing values
    private String blankString ="-9999";
    /**
     * Float form of blankString: Float.valueOf("-9999") gives this same value, so empty fields and
     * replaced placeholders end up equal and save writes both as empty fields.
     */
    private float blankData =-9999.0f;

    private String sendMsg;
    /**
     * Seconds between repeated samples in write2 to write4: an 8-hour window at 120 gives 28,800 /
     * 120 = 240 copies of each value. Zero makes the pitch division throw ArithmeticException.
     */
    public int samplintTimeSec = 120;
    private Date tempdate;
    /**
     * fromdate and todate are set by a judgeTyoku method and read right after by the calling write
     * method, so the judge call must come before the pitch and the command are built.
     */
    private Date fromdate;
    private Date todate;

    //Constructor
    public DataConverter(MainFrame parent){
        this.parent=parent;
    }

    /**
     * Returns the array from the last loadTag itself, or null if none has run.
     */
    public String[] getLoadedTag(){
        return tag;
    }

    public float[] getLoadedNewestData(){
        float[] value=new float[tag.length];

        // Returns the last parsed row itself, so its length is that row's value count rather than
        // tag.length. With no rows loaded, i is 0 and the index throws
        // ArrayIndexOutOfBoundsException.
        int i=data.length;
        value=data[i-1];

        return value;
    }

    public String getNewestDateOfCSV(){
        if(header==null){
            return "";
        }
        // An empty CSV leaves header with length 0, so this index is -1 and throws.
        return header[header.length-1];
    }

    /**
     * Splits each line on every comma itself, so consecutive commas keep their empty columns:
     * "H,1.5,,999.9" gives header "H" and data {1.5, -9999.0, -9999.0}. All fields from an earlier
     * load are replaced, and the file is read with the platform default charset.
     */
    public void loadCSV(String filename)throws IOException{

        this.filename=filename;
        BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(filename)));


        //Read all lines of the file

        vc=new Vector();
        while((line=in.readLine())!=null){
          vc.addElement(line);
        }
        in.close();
        // Every line, blank or not, becomes a row; an empty line gives header "-9999" and a
        // zero-length data row.
        row=vc.size();
        lines=new String[row];
        vc.copyInto(lines);

        //Allocate storage for the number of rows
        header=new String[row];
        data=new float[row][];
        //Parse each line: first column is the date, the rest are values
        for(int i=0;i<row;i++){

            // Cleared here so vc holds only the current line's fields.
            vc.removeAllElements();

            int j;
            // lines[i] is consumed as it is split, so after this loop it holds only the text after
            // the last comma.
            while((j=lines[i].indexOf(","))!=-1){
                token=lines[i].substring(0,j);
                if(!token.equals("")){
                    vc.addElement(token);
                }else{
                    vc.addElement(blankString);
                }
                lines[i]=lines[i].substring(j+1);
            }
            //Remainder after the last comma is the last column
            if(!lines[i].equals("")){
                vc.addElement(lines[i]);
            }else{
                vc.addElement(blankString);
            }

            // The first field is the header, so the row gets one value fewer than the fields
            // found; a line with a single field gets an empty array.
            data[i]=new float[vc.size()-1];
            for(int k=0;k<vc.size();k++){
                if(k==0){
                    header[i]=(String)vc.elementAt(k);
                }else{
                    try{
                        data[i][k-1]=Float.valueOf((String)vc.elementAt(k));

                        //Known placeholder values are treated as blank
                        if(Math.abs((data[i][k-1]-999.9)) < 0.001){
                        data[i][k-1]=blankData;
                        
                        }else if(Math.abs(data[i][k-1]-9999.0f) < 0.001){
                            data[i][k-1]=blankData;

                        }else if(Math.abs((data[i][k-1]-9999.9)) < 0.001){
                            data[i][k-1]=blankData;
                        
                        }else if(Math.abs((data[i][k-1]-99999.0)) < 0.001){
                            data[i][k-1]=blankData;
                        
                        }else if(Math.abs((data[i][k-1]-99999.9f)) < 0.001){
                            data[i][k-1]=blankData;
                        
                        }
                    }catch(NumberFormatException e){
                        // Any non-numeric text in a value column becomes blank instead of stopping
                        // the load.
                        data[i][k-1]=blankData;
                    }
                }
            }
        }
        vc.removeAllElements();
    }

    /**
     * Expects a first line whose first comma-separated field is the tag count, then that many
     * lines with one tag name each. For "3" followed by A, B and C, tagNum is 3 and tag is {A, B,
     * C}. If the field is not an integer, tagNum keeps the token count of the first line.
     */
    public void loadTag(String filename)throws IOException{
        this.filename=filename;
        LineNumberReader li=new LineNumberReader(new InputStreamReader(new FileInputStream(filename)));
        line=li.readLine();
        st=new StringTokenizer(line,",");
        tagNum=st.countTokens();
        try{
            tagNum=Integer.parseInt(st.nextToken());
            System.out.println("CSV read-------tagNum="+tagNum);
        }catch(NumberFormatException e){
            System.out.println("ERROR:Something is wrong with tag number!!");
            e.printStackTrace();
        }
        // A count of zero or less leaves tag as it was after any earlier load.
        if(tagNum>0){
            tag=new String[tagNum];
            for(int i=0;i<tagNum;i++){
                tag[i]=li.readLine();
                // A file with fewer name lines than the count leaves null entries; loading still
                // goes on.
                if(tag[i]==null){
                    System.out.println("tag file\u304c\u6b63\u78ba\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002");
                }
            }
        }else{
            System.out.println("ERROR:Something is wrong with tag number!!");
        }
        li.close();
    }
    /**
     * Sends one command per tag and row: "SET DATA <tag> NORMAL <header> 1 <value>", with spaces
     * in the header turned into hyphens, so "yyyy/MM/dd HH:mm:ss" goes out as
     * "yyyy/MM/dd-HH:mm:ss". Blank values go out as -9999.0. Each reply is a 4-byte big-endian int
     * read with readInt.
     */
    public void write(String host,int port)throws IOException{
        this.host=host;
        this.port=port;

        //Connect
        client=new Socket(host,port);
        DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
        PrintWriter out = new PrintWriter(client.getOutputStream(),true);
        //Set the character encoding
        out.println("SET PROPERTY BIG DEFAULT");
        out.flush();
        // Zero means the property command was accepted; any other reply skips the transfer and
        // just closes the socket.
        int status = in.readInt();

        int i; int j;
        if(status==0){
            for(i=0;i<row;i++){
                //Check the number of values
                if(tagNum!=data[i].length){
                    // Shown for both shorter and longer rows; a longer row is still sent using its
                    // first tagNum values, and the label is then replaced by the row's header.
                    parent.setLabelData("ERROR:Data number mismatch!!");
                    //A row with fewer values than tags is not sent
                    if(data[i].length<tagNum)continue;
                }
                //Send one value per tag
                for(j=0;j<tagNum;j++){
                    out.println("SET DATA "+tag[j]+" NORMAL "+ replace(header[i]," ","-")+" 1 "+data[i][j]);
                    out.flush();
                    // Each command waits for its reply before the next, so a negative status stops
                    // the transfer right after the failing value while earlier values stay sent.
                    status = in.readInt();
                    if(status<0){
                        System.out.println("Error occured in data writing:"+status);
                        client.close();
                        throw new IOException("ERROR:Something is wrong with data writing!!");
                    }
                }
                parent.setLabelData(header[i]);
            }
            // end is sent only after every row has been handled.
            out.println("end");
            out.flush();
            out.close();
            in.close();

            client.close();
        }else{
            System.out.println("\u6587\u5b57\u30b3\u30fc\u30c9\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            client.close();
        }
    }

    /**
     * Writes each row's values repeated over its whole shift:
     * 15:00-23:00, 23:00-07:00, 07:00-15:00,
     * one value per samplintTimeSec.
     */
    public void write2(String host,int port)throws IOException{
        this.host=host;
        this.port=port;

        //Connect
        client=new Socket(host,port);
        DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
        PrintWriter out = new PrintWriter(client.getOutputStream(),true);
        //Set the character encoding
        out.println("SET PROPERTY BIG DEFAULT");
        out.flush();
        int status = in.readInt();

        int i; int j;
        if(status==0){
            for(i=0;i<row;i++){
                //Check the number of values
                if(tagNum!=data[i].length){
                    parent.setLabelData("ERROR:Data number mismatch!!");
                    //A row with fewer values than tags is not sent
                    if(data[i].length<tagNum)continue;
                }

                try{
                    // A header at 16:30 gives the shift from 15:00 to 23:00 of the same day; a
                    // ParseException from judgeTyoku2 is handled by the same catch.
                    tempdate=df1.parse(header[i]);
                    System.out.println("header="+header[i]);
                    System.out.println("->="+tempdate.toString());
                    judgeTyoku2(tempdate);
                    System.out.println("fromdate="+fromdate.toString());
                    System.out.println("todate="+todate.toString());
                    
                }catch(ParseException ex){
                    System.out.println("\u65e5\u4ed8\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u30a8\u30e9\u30fc\u3000"+header[i]);
                    
                    // A header that is not in df1 format ends the transfer at this row. "end" is
                    // not sent; the socket is closed and the transfer fails.
                    client.close();
                    throw new IOException("ERROR:Date format error "+header[i]);
                }

                int pitch;
                // An 8-hour window is 28,800,000 ms; with samplintTimeSec at 120 the divisor is
                // 120,000 and pitch is 240. A window shorter than one sample gives 0, and the
                // command then carries no values.
                pitch=(int)((todate.getTime()-fromdate.getTime()) / (samplintTimeSec * 1000));
                System.out.println("pitch="+pitch);

                //Send the value repeated pitch times per tag
                for(j=0;j<tagNum;j++){
                    // Each command carries the window start, the count and then the same value
                    // pitch times; the string grows by one copy per pass.
                    String str="SET DATA "+tag[j]+" NORMAL "+ replace(df1.format(fromdate)," ","-")+" "+pitch ;
                    for(int n=0;n<pitch;n++){
                        str+=" "+data[i][j];
                    }
                    out.println(str);
                    out.flush();
                    status = in.readInt();
                    if(status<0){
                        System.out.println("Error occured in data writing:"+status);
                        client.close();
                        throw new IOException("ERROR:Something is wrong with data writing!!"); 
                    }
                }
                parent.setLabelData(header[i]);
            }
            out.println("end");
            out.flush();
            out.close();
            in.close();

            client.close();
        }else{
            System.out.println("\u6587\u5b57\u30b3\u30fc\u30c9\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            client.close();
        }
    }


    /**
     * Picks the 8-hour shift that contains date from the fixed boundaries 07:00, 15:00 and 23:00.
     * The four hour ranges cover 0 to 23 without overlap, so exactly one branch sets fromdate and
     * todate. A time of 02:00 belongs to the shift starting at 23:00 of the previous day; day-1
     * may be 0 and day+1 may pass the month's end, and df1's lenient parsing rolls both into the
     * neighbouring month.
     */
    private void judgeTyoku2(Date date)throws ParseException{
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = new GregorianCalendar(tz);
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) +1;
        int day = cal.get(Calendar.DATE);
        int hour24=cal.get(Calendar.HOUR_OF_DAY);
        //Shift that contains the given time
        if(hour24>=15 && hour24<23){
            fromdate=df1.parse(year+"/"+month+"/"+day+" 15:00:00");
            todate=df1.parse(year+"/"+month+"/"+day+" 23:00:00");
        }
        if(hour24>=23 && hour24<24){
            fromdate=df1.parse(year+"/"+month+"/"+day+" 23:00:00");
            todate=df1.parse(year+"/"+month+"/"+(day+1)+" 7:00:00");
        }
        if(hour24>=0 && hour24<7){
            fromdate=df1.parse(year+"/"+month+"/"+(day-1)+" 23:00:00");
            todate=df1.parse(year+"/"+month+"/"+day+" 7:00:00");
        }
        if(hour24>=7 && hour24<15){
            fromdate=df1.parse(year+"/"+month+"/"+day+" 7:00:00");
            todate=df1.parse(year+"/"+month+"/"+day+" 15:00:00");
        }
    }

    /**
     * Like write2, but each row is written over the shift before
     * the one that contains its time.
     */
    public void write3(String host,int port)throws IOException{
        this.host=host;
        this.port=port;

        //Connect
        client=new Socket(host,port);
        DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
        PrintWriter out = new PrintWriter(client.getOutputStream(),true);
        //Set the character encoding
        out.println("SET PROPERTY BIG DEFAULT");
        out.flush();
        int status = in.readInt();

        int i; int j;
        if(status==0){
            for(i=0;i<row;i++){
                //Check the number of values
                if(tagNum!=data[i].length){
                    parent.setLabelData("ERROR:Data number mismatch!!");
                    //A row with fewer values than tags is not sent
                    if(data[i].length<tagNum)continue;
                }

                try{
                    tempdate=df1.parse(header[i]);
                    System.out.println("header="+header[i]);
                    System.out.println("->="+tempdate.toString());
                    // A header at 10:30 is written over 23:00 of the previous day to 07:00, the
                    // shift before the one holding it.
                    judgeTyoku3(tempdate);
                    System.out.println("fromdate="+fromdate.toString());
                    System.out.println("todate="+todate.toString());

                }catch(ParseException ex){
                    System.out.println("\u65e5\u4ed8\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u30a8\u30e9\u30fc\u3000"+header[i]);

                    // As in write2, a bad header closes the socket without sending end.
                    client.close();
                    throw new IOException("ERROR:Date format error "+header[i]);
                }

                int pitch;
                pitch=(int)((todate.getTime()-fromdate.getTime()) / (samplintTimeSec * 1000));
                System.out.println("pitch="+pitch);

                //Send the value repeated pitch times per tag
                for(j=0;j<tagNum;j++){
                    String str="SET DATA "+tag[j]+" NORMAL "+ replace(df1.format(fromdate)," ","-")+" "+pitch ;
                    for(int n=0;n<pitch;n++){
                        str+=" "+data[i][j];
                    }
                    out.println(str);
                    out.flush();
                    status = in.readInt();
                    if(status<0){
                        System.out.println("Error occured in data writing:"+status);
                        client.close();
                        throw new IOException("ERROR:Something is wrong with data writing!!");
                    }
                }
                parent.setLabelData(header[i]);
            }
            out.println("end");
            out.flush();
            out.close();
            in.close();

            client.close();
        }else{
            System.out.println("\u6587\u5b57\u30b3\u30fc\u30c9\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            client.close();
        }
    }
    /**
     * Maps each hour to the shift just before its own: 23 gives 15:00-23:00 of the same day, 0 to
     * 6 give 15:00-23:00 of the previous day, 7 to 14 give 23:00 of the previous day to 07:00, and
     * 15 to 22 give 07:00-15:00. Every window spans 8 hours, and a day-1 of 0 rolls back a month
     * through lenient parsing.
     */
    private void judgeTyoku3(Date date)throws ParseException{
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = new GregorianCalendar(tz);
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) +1;
        int day = cal.get(Calendar.DATE);
        int hour24=cal.get(Calendar.HOUR_OF_DAY);
        //Shift preceding the one that contains the given time
        if(hour24>=23 && hour24<24){
            fromdate=df1.parse(year+"/"+month+"/"+day+" 15:00:00");
            todate=df1.parse(year+"/"+month+"/"+day+" 23:00:00");
        }
        if(hour24>=0 && hour24<7){
            fromdate=df1.parse(year+"/"+month+"/"+(day-1)+" 15:00:00");
            todate=df1.parse(year+"/"+month+"/"+(day-1)+" 23:00:00");
        }
        if(hour24>=7 && hour24<15){
            fromdate=df1.parse(year+"/"+month+"/"+(day-1)+" 23:00:00");
            todate=df1.parse(year+"/"+month+"/"+day+" 7:00:00");
        }
        if(hour24>=15 && hour24<23){
            fromdate=df1.parse(year+"/"+month+"/"+day+" 7:00:00");
            todate=df1.parse(year+"/"+month+"/"+day+" 15:00:00");
        }
    }
    //Writes each row over the day from 15:00 of the previous day to 15:00
    public void write4(String host,int port)throws IOException{
        this.host=host;
        this.port=port;

        //Connect
        client=new Socket(host,port);
        DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
        PrintWriter out = new PrintWriter(client.getOutputStream(),true);
        //Set the character encoding
        out.println("SET PROPERTY BIG DEFAULT");
        out.flush();
        int status = in.readInt();

        int i; int j;
        if(status==0){
            for(i=0;i<row;i++){
                //Check the number of values
                if(tagNum!=data[i].length){
                    parent.setLabelData("ERROR:Data number mismatch!!");
                    //A row with fewer values than tags is not sent
                    if(data[i].length<tagNum)continue;
                }

                try{
                    tempdate=df1.parse(header[i]);
                    System.out.println("header="+header[i]);
                    System.out.println("->="+tempdate.toString());
                    // The hour is not used for the window, so every row of one calendar day is
                    // written over the same span; 24 hours at 120 seconds gives pitch 720.
                    judgeTyoku4(tempdate);
                    System.out.println("fromdate="+fromdate.toString());
                    System.out.println("todate="+todate.toString());

                }catch(ParseException ex){
                    System.out.println("\u65e5\u4ed8\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u30a8\u30e9\u30fc\u3000"+header[i]);

                    client.close();
                    throw new IOException("ERROR:Date format error "+header[i]);
                }

                int pitch;
                pitch=(int)((todate.getTime()-fromdate.getTime()) / (samplintTimeSec * 1000));
                System.out.println("pitch="+pitch);

                //Send the value repeated pitch times per tag
                for(j=0;j<tagNum;j++){
                    String str="SET DATA "+tag[j]+" NORMAL "+ replace(df1.format(fromdate)," ","-")+" "+pitch ;
                    for(int n=0;n<pitch;n++){
                        str+=" "+data[i][j];
                    }
                    out.println(str);
                    out.flush();
                    status = in.readInt();
                    if(status<0){
                        System.out.println("Error occured in data writing:"+status);
                        client.close();
                        throw new IOException("ERROR:Something is wrong with data writing!!");
                    }
                }
                parent.setLabelData(header[i]);
            }
            out.println("end");
            out.flush();
            out.close();
            in.close();

            client.close();
        }else{
            System.out.println("\u6587\u5b57\u30b3\u30fc\u30c9\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002");
            client.close();
        }
    }
    /**
     * Always from 15:00 of the previous day to 15:00 of the date's own day, even for a header
     * after 15:00.
     */
    private void judgeTyoku4(Date date)throws ParseException{
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = new GregorianCalendar(tz);
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) +1;
        int day = cal.get(Calendar.DATE);
        int hour24=cal.get(Calendar.HOUR_OF_DAY);
       fromdate=df1.parse(year+"/"+month+"/"+(day-1)+" 15:00:00");
       todate=df1.parse(year+"/"+month+"/"+day+" 15:00:00");
    }


    /**
     * Writes the rows back as CSV: the header, a comma, then the values, with blank values as
     * empty fields. Data {1.5, -9999.0, 2.0} under header H gives "H,1.5,,2.0", and a trailing
     * blank gives "H,1.5,". Placeholders such as 999.9 were turned into blanks by loadCSV, so they
     * also come out empty.
     */
    public void save(String filename)throws IOException{
        this.filename=filename;
        PrintWriter out=new PrintWriter(new BufferedWriter(new FileWriter(filename)));
        for(int i=0;i<row;i++){
            out.print(header[i]+",");
            // A row with no values still gets its line ended after the header and comma.
            if(data[i].length==0)out.println();
            for(int j=0;j<data[i].length;j++){
                if(j!=data[i].length-1){
                    if(data[i][j]!=blankData){
                        out.print(data[i][j]+",");
                    }else{
                        out.print(",");
                    }
                }else{
                    //Last column of the row
                    if(data[i][j]!=blankData){
                        out.println(data[i][j]);
                    }else{
                        out.println("");
                    }
                }
            }
        }
        out.close();
    }

    /**
     * Replaces every occurrence, searching again from the start after each change: replace("a b
     * c", " ", "-") gives "a-b-c". oldPat must be non-empty and newPat must not contain it, or the
     * loop never ends.
     */
    protected static String replace(String s, String oldPat, String newPat) {
	int len = oldPat.length();
	int i;
	while ((i = s.indexOf(oldPat)) != -1)
		s = s.substring(0, i) + newPat + s.substring(i + len);
	return s;
}
    
    /**
     * Runs one plain transfer from fixed input paths: the CSV and the tag file are loaded before
     * write, and the server port is 55055.
     */
    public static void main(String[] args)throws IOException{
        DataConverter dc=new DataConverter(new MainFrame());
        dc.loadCSV("g:\\data\\data.csv");
        dc.loadTag("g:\\data\\tag.csv");
        // The data server's host can be set with -Ddataconverter.host=<host>.
        dc.write(System.getProperty("dataconverter.host","203.0.113.10"),55055);
    }

}

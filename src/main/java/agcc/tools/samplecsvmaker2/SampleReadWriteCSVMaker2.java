/*
 * Generates dummy CSV files on a schedule from a Swing form. Clicking the go button copies the
 * form's settings into fields through getInformation, then starts a java.util.Timer that runs
 * TaskTimer every 25 ms. Each time saveIntervalMsec has passed since latestDate, the task writes
 * one file of bufferNum rows, using saveSecCSV or saveMsecCSV, and moves latestDate forward by one
 * interval. Row values come from synthetic generators or from an existing CSV replayed line by
 * line. Generator counters, the replay reader and latestDate are fields, so they carry over from
 * one file to the next.
 */
package agcc.tools.samplecsvmaker2;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The frame holds both the form and the generation state. The inner TaskTimer reads the public
 * fields directly, so those fields are the settings snapshot taken when the go button was last
 * clicked.
 */
public class SampleReadWriteCSVMaker2 extends JFrame{

	/**
	 * True while the timer is running. goButtonActionPerformed flips it and uses it to choose
	 * between starting and stopping.
	 */
	public boolean isServicing = false;

	/**
	 * Set from the unit combo's index. TaskTimer uses it to pick saveMsecCSV over saveSecCSV.
	 */
	public boolean isMsec = false;
	public File csvFolder = null;
	public int tagNum = 0;
	/**
	 * Always in milliseconds once getInformation has run, because a value entered in seconds is
	 * multiplied by 1000 there.
	 */
	public long sampTimeMsec = 0;
	public int bufferNum = 0;
	/**
	 * Length of time covered by one file: sampling time times buffer number. For example, 1 s and
	 * 60 rows give 60000 ms, so one file per minute.
	 */
	public long saveIntervalMsec = 0;
	/**
	 * Time of the next file's first row. TaskTimer advances it by exactly saveIntervalMsec after
	 * each file instead of resetting it to the current time.
	 */
	public Date latestDate = null;
	
	/**
	 * These flags are copied from the checkboxes only when the go button is clicked, so ticking a
	 * box while running takes effect at the next start.
	 */
	boolean isErrorCSVFileMakeMode = false;
	boolean isDateFileNameMode = false;
	boolean isTrueFalseStringMakeMode = false;
	private boolean isHeader1Add = false;

    /** Creates new form SampleReadWriteCSVMaker2 */
    public SampleReadWriteCSVMaker2() {
        initComponents();
    }
    
    /**
     * Validates the form and copies it into fields. An empty field throws an Exception with a
     * message, and non-numeric text makes Integer.parseInt throw NumberFormatException. The caller
     * shows either one in a dialog. It runs on both the start click and the stop click.
     */
    private void getInformation() throws Exception{
  	
    	if(this.csvFolderTextField.getText().trim().equals("")){
    		throw new Exception("CSV Folder is empty.");
    	}
    	this.csvFolder = new File(csvFolderTextField.getText().trim());
       	
    	if(this.tagNumTextField.getText().trim().equals("")){
    		throw new Exception("Tag number is empty.");
    	}
    	// The text is trimmed before parsing. A negative or zero count means the channel loops in
    	// the save methods write no value columns.
    	this.tagNum = Integer.parseInt(tagNumTextField.getText().trim());
    	
    	if(this.sampTimeTextField.getText().trim().equals("")){
    		throw new Exception("Sampling time is empty.");
    	}
    	// Parsed as an int, then widened to long. The seconds multiplication below is done in long
    	// arithmetic.
    	this.sampTimeMsec = Integer.parseInt(sampTimeTextField.getText().trim());
    	
    	if(this.bufNumTextField.getText().trim().equals("")){
    		throw new Exception("Buffer number is empty.");
    	}
    	this.bufferNum = Integer.parseInt(bufNumTextField.getText().trim());

    	// Index 0 is "[sec]" because of the order of the model set in initComponents. For example,
    	// an entry of 5 becomes 5000 ms.
    	if(this.unitComboBox.getSelectedIndex()==0){
    		// unit is sec
    		isMsec = false;
    		this.sampTimeMsec = this.sampTimeMsec*1000;
    	}else{
    		// unit is msec
    		isMsec = true;
    	}
    	
    	// For example, 500 ms sampling with a buffer number of 20 gives a 10000 ms interval, with
    	// 20 rows per file.
    	this.saveIntervalMsec = this.sampTimeMsec*this.bufferNum; 
    	
    	this.isErrorCSVFileMakeMode = isErrorCSVFileMakeJCheckbox.isSelected();
    	this.isDateFileNameMode = isDateFNameJCheckbox.isSelected();
    	
    	this.isTrueFalseStringMakeMode = this.isTrueFalseCheckBox.isSelected();
    	
    	this.isHeader1Add = isHeaderAddJCheckBox.isSelected();
    }

   
    /**
     * Creates every widget, connects each listener to its handler method, and lays out the frame
     * with nested GroupLayouts. The final pack call sizes the frame from the preferred sizes.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        csvFolderTextField = new JTextField();
        refButton = new JButton();
        jLabel3 = new JLabel();
        tagNumTextField = new JTextField();
        jLabel4 = new JLabel();
        sampTimeTextField = new JTextField();
        jLabel5 = new JLabel();
        bufNumTextField = new JTextField();
        unitComboBox = new JComboBox();
        jLabel6 = new JLabel();
        dateFormatJComboBox = new JComboBox();
        jPanel3 = new JPanel();
        isErrorCSVFileMakeJCheckbox = new JCheckBox();
        isTrueFalseCheckBox = new JCheckBox();
        isDateFNameJCheckbox = new JCheckBox();
        isHeaderAddJCheckBox = new JCheckBox();
        exitButton = new JButton();
        goButton = new JButton();
        jPanel2 = new JPanel();
        useCSVJCheckbox = new JCheckBox();
        existingCSVFileTextField = new JTextField();
        ref1Button = new JButton();

        // Closing the window exits the process, which also ends the timer's thread.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("SampleReadWriteCSVMaker2");
        jLabel1.setText("Dummy csv making application");

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel2.setText("CSV save folder");

        refButton.setText("Ref");
        refButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                refButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Channel number");

        jLabel4.setText("Sampling time");

        jLabel5.setText("Buffer number");

        // getInformation and unitComboBoxActionPerformed both depend on this order and on these
        // exact strings.
        unitComboBox.setModel(new DefaultComboBoxModel(new String[] { "[sec]", "[msec]" }));
        unitComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                unitComboBoxActionPerformed(evt);
            }
        });

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Date string format");

        // Only saveSecCSV uses these patterns. unitComboBoxActionPerformed disables the combo
        // while milliseconds are selected.
        dateFormatJComboBox.setModel(new DefaultComboBoxModel(new String[] { "yyyy/MM/dd HH:mm:ss", "MM/dd/yyyy hh:mm:ss a" }));

        jPanel3.setBorder(BorderFactory.createTitledBorder("Error check"));
        // Error injection and date-based file names start out enabled. The other options start
        // cleared.
        isErrorCSVFileMakeJCheckbox.setSelected(true);
        isErrorCSVFileMakeJCheckbox.setText("\u6642\u3005\u30a8\u30e9\u30fc\u3092\u542b\u3080CSV\u30d5\u30a1\u30a4\u30eb\u3092\u767a\u751f\u3055\u305b\u308b\u3002");

        isTrueFalseCheckBox.setText("CSV\u4e2d\u306b,true/false\u6587\u5b57\u5217\u3092\u767a\u751f\u3055\u305b\u308b\u3002(3ch\u76ee)");

        // Stacks the two error-check checkboxes vertically inside their titled panel.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(isErrorCSVFileMakeJCheckbox)
                    .addComponent(isTrueFalseCheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(isErrorCSVFileMakeJCheckbox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addComponent(isTrueFalseCheckBox))
        );

        isDateFNameJCheckbox.setSelected(true);
        isDateFNameJCheckbox.setText("\u65e5\u6642\u3092\u30d5\u30a1\u30a4\u30eb\u540d\u306b\u3059\u308b\u3002");

        isHeaderAddJCheckBox.setText("\u30d8\u30c3\u30c0\u30fc\u30921\u884c\u8ffd\u52a0");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the labels form one right-aligned column. The folder field and its Ref
        // button sit to their right, with the numeric fields and unit combo next, and the
        // file-name checkboxes and error panel beside those.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(csvFolderTextField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refButton)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(tagNumTextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(sampTimeTextField, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                                    .addComponent(bufNumTextField))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(unitComboBox, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                            .addComponent(dateFormatJComboBox, 0, 159, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(isDateFNameJCheckbox, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(isHeaderAddJCheckBox, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                .addGap(70, 70, 70))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())))))
        );
        // Vertically, the folder row comes first. The channel row lines up with the file-name
        // checkboxes, and the error panel sits beside the sampling, buffer and date-format rows.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(csvFolderTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refButton))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(tagNumTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(isDateFNameJCheckbox)
                            .addComponent(isHeaderAddJCheckBox))))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel4)
                            .addComponent(sampTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(unitComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(bufNumTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(dateFormatJComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(33, Short.MAX_VALUE))
        );

        exitButton.setText("Exit");
        exitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        goButton.setText("CSV make start");
        goButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                goButtonActionPerformed(evt);
            }
        });

        // Holds the controls that switch row values from generated data to replay of an existing
        // CSV.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "CSVSource"));
        useCSVJCheckbox.setText("Using existing csv file.");
        useCSVJCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                useCSVJCheckboxActionPerformed(evt);
            }
        });

        // The path field and its Ref button start locked and are unlocked by
        // useCSVJCheckboxActionPerformed.
        existingCSVFileTextField.setEditable(false);

        ref1Button.setText("Ref");
        ref1Button.setEnabled(false);
        ref1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ref1ButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(useCSVJCheckbox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(existingCSVFileTextField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ref1Button)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(useCSVJCheckbox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(existingCSVFileTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ref1Button))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane stacks the title label, the CSV source panel, the settings panel, and
        // the right-aligned go and exit buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(goButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(exitButton))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(exitButton)
                    .addComponent(goButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Compares the selected item's text, which must match the model strings exactly. The
     * date-format choice is disabled for milliseconds because saveMsecCSV uses its own fixed
     * pattern.
     */
    private void unitComboBoxActionPerformed(ActionEvent evt) {
    	if(unitComboBox.getSelectedItem().toString().trim().equals("[sec]")){
    		dateFormatJComboBox.setEnabled(true);
    	}else	if(unitComboBox.getSelectedItem().toString().trim().equals("[msec]")){
    		dateFormatJComboBox.setEnabled(false);
    	}
    }

    private void exitButtonActionPerformed(ActionEvent evt) {
        // Ends the whole process with exit status 1. Any running timer is stopped with it.
        System.exit(1);
    }

    /**
     * Restricts the chooser to directories. The dialog's return value is not checked; the field
     * changes only when a selected file is present.
     */
    private void refButtonActionPerformed(ActionEvent evt) {
    	JFileChooser fc = new JFileChooser();
    	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	fc.showOpenDialog(this);
    	if(fc.getSelectedFile()!=null){
    		csvFolderTextField.setText(fc.getSelectedFile().getAbsolutePath());
    	}
    }

    /**
     * Locks or unlocks the folder, channel, sampling, unit and buffer inputs, and relabels the go
     * button to match. The checkboxes, the date format and the existing-CSV controls stay active
     * while running.
     */
    private void setAllEnabled(boolean b){
    	csvFolderTextField.setEditable(b);
    	csvFolderTextField.setEnabled(b);
    	tagNumTextField.setEditable(b);
    	tagNumTextField.setEnabled(b);
    	sampTimeTextField.setEditable(b);
    	sampTimeTextField.setEnabled(b);
    	unitComboBox.setEnabled(b);
    	bufNumTextField.setEditable(b);
    	bufNumTextField.setEnabled(b);
    	if(b==true){
    		this.goButton.setText("CSV make start");
    	}else{
    		this.goButton.setText("CSV make stop");
    	}
    }

    /**
     * getInformation runs first, so a bad field aborts before the timer changes state. isServicing
     * changes only after startTimer returns, so a failed start leaves the form in the stopped
     * state.
     */
    private void goButtonActionPerformed(ActionEvent evt) {

    	try{
    		// read the settings from the form
    		getInformation();
  	
    		if(this.isServicing==false){
    			// Starting time make
    			startTimer();
    			this.isServicing=true;
    			setAllEnabled(false);
    			
    		}else{
    			stopTimer();
    			this.isServicing=false;
    			setAllEnabled(true);
    		}   		

    	}catch(Exception ee){
    		// The exception goes to the console and to an error dialog. The running state stays as
    		// it was.
    		ee.printStackTrace();
    		JOptionPane.showMessageDialog(this,ee.toString(),"",JOptionPane.ERROR_MESSAGE);
    	}
    }

    /**
     * Only editability changes. The current path text is kept when the box is cleared.
     */
    private void useCSVJCheckboxActionPerformed(ActionEvent evt) {
    	this.existingCSVFileTextField.setEditable(useCSVJCheckbox.isSelected());
    	this.ref1Button.setEnabled(useCSVJCheckbox.isSelected());

    }

    /**
     * Any file can be picked here. getDataOfExistingCSV reads the path only when it opens its
     * reader.
     */
    private void ref1ButtonActionPerformed(ActionEvent evt) {
    	JFileChooser fc = new JFileChooser();
    	fc.showOpenDialog(this);
    	if(fc.getSelectedFile()!=null){
    		this.existingCSVFileTextField.setText(fc.getSelectedFile().getAbsolutePath());
    	}
    }

    
    /**
     * Null while stopped. A new Timer is created on each start because a cancelled Timer cannot be
     * rescheduled.
     */
    Timer timer = null;
    
    /**
     * Sets latestDate to the time of the click, so the first file is written once one full save
     * interval has passed. The first row of that file carries the click time.
     */
    public void startTimer() throws InterruptedException{
    	   	
        latestDate = new Date();
        System.out.println("Pushed time        = "+latestDate);
        System.out.println("SampTime[msec]     = "+sampTimeMsec);
        System.out.println("SaveInterval[msec] = "+saveIntervalMsec);
        System.out.println("latestDate="+latestDate.getTime());

    	TaskTimer tasktimer = new TaskTimer(this);
    	timer = new Timer("Constant timer");
    	// Polls every 25 ms starting immediately. A file is written on the first tick at or after
    	// its due time. Row timestamps come from latestDate, not from the tick, so polling delay
    	// does not shift them.
    	timer.schedule(tasktimer,0,25);
    }
    
    /**
     * Cancelling stops future ticks, and a tick already running finishes its file. The replay
     * reader br stays open, so the next start continues from the same line.
     */
    public void stopTimer(){
    	if(timer!=null){
    		timer.cancel();
    		timer = null;
    	}
    }
    
    /**
     * Writes bufferNum rows starting at latestDate, with timestamps that include milliseconds. It
     * ignores the header, error, true/false and existing-CSV options.
     */
    public void saveMsecCSV() throws Exception{
    	
    	File readCSV = null;
    	File csvFile = null;
    	
    	if(this.isDateFileNameMode==false){
    		// normal mode: write to write.csv, renamed to read.csv when no read.csv exists
        	readCSV = new File(this.csvFolder,"read.csv");
        	// write.csv is opened in append mode below, so while read.csv exists each new batch is
        	// added to the end of write.csv.
        	csvFile = new File(this.csvFolder,"write.csv");
    	}else{
    		// use the current date as the CSV name
    		this.curdate = new Date();
    		// fsd has one-second resolution. With 100 ms sampling and 5 rows, two files fall in
    		// the same second, share a name and are appended into one file.
    		String dateName = this.fsd.format(this.curdate);
    		csvFile = new File(this.csvFolder,dateName+".csv");
    	}
  
    	PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(csvFile,true)));
        // The comma before SSS splits each timestamp across two CSV fields. For example,
        // "2000/01/01 12:00:00,250" puts the channel values from the third field on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss,SSS");
        // Works on a copy so that stepping the row time does not move latestDate. TaskTimer
        // advances latestDate separately.
        Date date = new Date(this.latestDate.getTime());
        StringBuffer sb = new StringBuffer();
        float value = 0;

        for (int i = 0; i < this.bufferNum; i++) {
            sb = new StringBuffer();
            sb.append(sdf.format(date));
            date.setTime(date.getTime()+this.sampTimeMsec);
            // The extra step opens a gap after row 10. With 100 ms sampling, rows fall at 0 to
            // 1000 ms, then 1200, 1300 and so on. With more than 11 rows, the last row lands on
            // latestDate plus the interval, the time of the next file's first row.
            if (i == 10) {
                // after the 11th row, skip one extra sampling time
                date.setTime(date.getTime()+this.sampTimeMsec);
            }
            for (int j = 0; j < this.tagNum; j++) {
            		
                // Only a file with at least two channels gets the random column.
                if (j ==1) {
                    // channel 1 is random
                    value = (float) Math.random();
                } else {
                    // Channel j repeats every 100/(2j+1) rows and is offset by j. For example, j=0
                    // has a 100-row period in the range -1 to 1, and j=2 has a 20-row period in
                    // the range 1 to 3. The row index restarts at 0 in each file, so each file
                    // starts the wave over.
                    value = (float)Math.sin(2*Math.PI/100*(2*j+1)*i)+j;
                }
                sb.append(","+value);
            }
            pr.println(sb.toString());
        }
        pr.close();

        if(this.isDateFileNameMode==false){
        	// The rename happens only while read.csv is absent. Otherwise write.csv keeps growing
        	// until a later save finds read.csv gone.
        	if(readCSV.exists()==false){
        		// rename to read.csv
        		csvFile.renameTo(readCSV);
        	}
        }

    }

    /**
     * The ramp state is shared by every call and never reset, so the ramp continues across files
     * and across stop and start.
     */
    int nokogiri_time = 240;
    int nokogiri_counter = 0;
    boolean isNokogiriUpward = true;
    float nokogiri_dif = 0.125f;
    float nokogiriValue = 1580.0f;
    /**
     * Moves the value by 0.125 per call and reverses direction after every 240 calls. Starting
     * from 1580, call 240 returns 1610.0, call 241 returns 1609.875, and call 480 is back at
     * 1580.0.
     */
    private float getNokogiriData(){
    	if(isNokogiriUpward){
    		nokogiriValue=nokogiriValue+nokogiri_dif;
    	}else{
    		nokogiriValue=nokogiriValue-nokogiri_dif;
    	}
    	
    	nokogiri_counter++;
    	if(nokogiri_counter%nokogiri_time==0){
    		isNokogiriUpward = !isNokogiriUpward;
    	}
    	return nokogiriValue;
    }

    /**
     * The square-wave state also persists across files and restarts.
     */
    float houkeiValue = 10.0f;
    float houkei_dif = 3.0f;
    int houkei_time = 2;
    int houkei_counter = 0;
    boolean isHoukeiUpward = true;
    /**
     * Changes the value when the counter is a multiple of 2, alternating down and up by 3.
     * Starting from 10, successive calls return 7, 7, 10, 10, 7, 7, a period of four calls.
     */
    private float getHoukeiHa(){
    	
    	if(houkei_counter%houkei_time==0){
    		if(isHoukeiUpward){
    			houkeiValue=houkeiValue-houkei_dif;
    			isHoukeiUpward=false;
    		}else{
    			houkeiValue=houkeiValue+houkei_dif;
    			isHoukeiUpward=true;
    		}
    	}    	
    	houkei_counter++;

    	return houkeiValue;
    }
    
    
    /**
     * Shared by both save methods to build second-resolution file names.
     */
    SimpleDateFormat fsd = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curdate = null;
    
    /**
     * Runs on the timer thread. Each row holds a timestamp in the chosen format, then one value
     * per channel, either replayed from an existing CSV or generated. Optional extras are a header
     * line, malformed timestamps or file names, and true/false text in channel 2.
     */
    public void saveSecCSV() throws Exception{
    	
    	File readCSV = null;
    	File csvFile = null;
    	
    	if(this.isDateFileNameMode==false){
    		// normal mode: write to write.csv, renamed to read.csv when no read.csv exists
        	readCSV = new File(this.csvFolder,"read.csv");
        	csvFile = new File(this.csvFolder,"write.csv");
    	}else{
    		// use the current date as the CSV name
    		this.curdate = new Date();
    		String dateName = this.fsd.format(this.curdate);
    		// With error mode on, about 5% of date-named files get the ".csv_r" suffix instead.
    		// The write.csv/read.csv mode never gets it.
    		if(isErrorCSVFileMakeMode && Math.random()>0.95){
    			csvFile = new File(this.csvFolder,dateName+".csv_r");
    		}else{
    			csvFile = new File(this.csvFolder,dateName+".csv");
    		}
    	}
  
    	PrintWriter pr = new PrintWriter(new BufferedWriter(new FileWriter(csvFile,true)));

    	// Read from the combo at each save, so a format change while running applies from the next
    	// file.
    	String format = this.dateFormatJComboBox.getSelectedItem().toString();
    	// Written at the start of every batch. In append mode each batch adds its own header line
    	// in the middle of the file.
    	if(isHeader1Add==true){
    		pr.println("(Header)");
    	}
    	
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Copied for the same reason as in saveMsecCSV: latestDate is advanced only by TaskTimer.
        Date date = new Date(this.latestDate.getTime());
        StringBuffer sb = new StringBuffer();
        float value = 0;

        for (int i = 0; i < this.bufferNum; i++) {
            sb = new StringBuffer();
            // Each row has about a 10% chance of a malformed timestamp. The value of m picks one
            // of three patterns with roughly equal odds, each ignoring the chosen format: date
            // only, no seconds, or a hyphen between date and time.
            if(isErrorCSVFileMakeMode && Math.random()>0.9){
            	// the date of this row is written in a malformed format
            	System.out.println("Error csv made");
            	double m = Math.random();
            	if(m<0.33){
            		SimpleDateFormat errorFmt = new SimpleDateFormat("yyyy/MM/dd");        		
            		sb.append(errorFmt.format(date));            		
            	}else if(m<0.66){
            		SimpleDateFormat errorFmt = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            		sb.append(errorFmt.format(date));
            	}else{
            		SimpleDateFormat errorFmt = new SimpleDateFormat("yyyy/MM/dd-HH:mm");
            		sb.append(errorFmt.format(date));
            	}
            }else{
            	// normal date column
            	sb.append(sdf.format(date));
            }
            
            // Advancing after formatting gives row i the time latestDate plus i times
            // sampTimeMsec. For example, with 1 s sampling and 60 rows, rows cover t to t+59 s and
            // the next file starts at t+60 s.
            date.setTime(date.getTime()+this.sampTimeMsec);
            // The checkbox is read live for every row, so replay can be switched on or off in the
            // middle of a file.
            if(useCSVJCheckbox.isSelected()){
            	// Using previous stored file
            	float[] data = getDataOfExistingCSV();
                // Each row consumes one line of the source file. If tagNum exceeds the source's
                // columns, the extra channels hold -9999.0.
                for (int j = 0; j < this.tagNum; j++) {
                    sb.append(","+data[j]);
                }
            }else{
            	// Using Random parameter

                for (int j = 0; j < this.tagNum; j++) {
                    // Channel 0 takes the ramp, channel 1 the square wave, and channel j ≥ 2 a
                    // random value in [j, j+1). Each generator advances once per row, and only
                    // when tagNum reaches that channel.
                    if (j ==0) {
                    	value = getNokogiriData();
                    } else if (j==1){
                    		value = getHoukeiHa();
                    }else {
                        value = (float) Math.random()+j;
                    }
                    // In true/false mode, channel 2 is "true" about 25% of the time. The random
                    // number is still computed but not written. This needs at least three
                    // channels.
                    if(j==2){
                    	// check if true/false mode or not
                    	if(this.isTrueFalseStringMakeMode==true){
                    		if(Math.random()>0.75){
                    			sb.append(","+"true");
                    		}else{
                    			sb.append(","+"false");
                    		}
                    	}else{
                    		// normal process
                    		sb.append(","+value);
                    	}
                    }else{
                    	sb.append(","+value);
                    }
                }
            } // end of if (using existing csv)
              
            pr.println(sb.toString());
        } // end of for

        pr.close();

        if(this.isDateFileNameMode==false){
        	// Same rename rule as in saveMsecCSV.
        	if(readCSV.exists()==false){
        		// rename to read.csv
        		csvFile.renameTo(readCSV);
        	}
        }

    }

    /**
     * Opened lazily and kept open between rows, files and restarts, so replay continues where it
     * stopped. It is set back to null at end of file.
     */
    BufferedReader br = null;
    
    /**
     * Returns tagNum floats from the next line, skipping the first field. The path is read only
     * when a new reader is opened, so an edited path applies after the current file wraps. A
     * missing file throws, and the exception goes up through saveSecCSV.
     */
    public float[] getDataOfExistingCSV() throws Exception{
    	boolean isNewReader = (br==null);
    	if(br==null){
    		br = new BufferedReader(new FileReader(this.existingCSVFileTextField.getText().trim()));
    	}
    	
    	float[] data = new float[this.tagNum];
    	
    	String line = br.readLine();
    	// At end of file the reader is closed. A reader that already returned lines is reopened
    	// through one recursive call, and that call returns the first line again.
    	if(line==null){
    		// end of file: start again from the top; a file without lines gives -9999.0 below
    		br.close();
    		br = null;
    		// A reader opened in this call that has no lines is not retried. This prevents endless
    		// recursion on an empty file, and the empty line yields -9999.0 for each channel.
    		if(isNewReader==false){
    			return getDataOfExistingCSV();
    		}
    		line = "";
    	}   	
    	
    	StringTokenizer st = new StringTokenizer(line,",");
    	// StringTokenizer treats consecutive commas as one delimiter, so an empty field is skipped
    	// and later values shift one channel left. A blank line gives -9999.0 for every channel.
    	if(st.hasMoreTokens())st.nextToken(); // Skip 0th(Date/Time)
    	// Missing or unparsable fields become -9999.0. For example, "t,1.5,abc" with three
    	// channels gives 1.5, -9999.0, -9999.0, because Float.valueOf throws on "abc".
    	for(int i=0;i<this.tagNum;i++){
    		if(st.hasMoreTokens()){
    			try{
    			data[i] = Float.valueOf(st.nextToken());
    			}catch(Exception e){
    				data[i] = -9999.0f;
    			}
    		}else{
    			data[i] = -9999.0f;
    		}
    	}
    	
    	return data;
    }
    
 
 
    /**
     * Created in initComponents. The handlers and saveSecCSV read these widgets, and saveSecCSV
     * does so from the timer thread.
     */
    private JTextField bufNumTextField;
    private JTextField csvFolderTextField;
    private JComboBox dateFormatJComboBox;
    private JTextField existingCSVFileTextField;
    private JButton exitButton;
    private JButton goButton;
    private JCheckBox isDateFNameJCheckbox;
    private JCheckBox isErrorCSVFileMakeJCheckbox;
    private JCheckBox isHeaderAddJCheckBox;
    private JCheckBox isTrueFalseCheckBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JButton ref1Button;
    private JButton refButton;
    private JTextField sampTimeTextField;
    private JTextField tagNumTextField;
    private JComboBox unitComboBox;
    private JCheckBox useCSVJCheckbox;

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {

    	// Uses the platform look and feel. If that fails the error is only printed and Swing's
    	// default is kept.
    	try{
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Builds and shows the frame on the Swing event thread.
                new SampleReadWriteCSVMaker2().setVisible(true);
            }
        });
    }

    /**
     * Polled by the Timer thread. It compares the current time with the parent's latestDate and
     * writes at most one file per tick.
     */
    class TaskTimer extends TimerTask{

    	SampleReadWriteCSVMaker2 parent;
    	Date currentDate = null;
    	long pitch;
    	/**
    	 * Both formats are used only to log to the console when a file is due.
    	 */
    	SimpleDateFormat sd_msec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS"); 
    	SimpleDateFormat sd_sec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    	
    	public TaskTimer(SampleReadWriteCSVMaker2 parent){
    		this.parent = parent;
    	}
    	
    	/**
    	 * Runs on the Timer thread, not the Swing event thread.
    	 */
    	@Override
		public void run() {

    		currentDate = new Date();
    		
    		// Check to whether it has to save CSV or not
    		pitch = this.currentDate.getTime()-this.parent.latestDate.getTime();
    		// If ticks fall behind, for example after the machine pauses for five minutes with a
    		// 60 s interval, each tick writes one file and advances one interval, so five files
    		// follow about 25 ms apart. latestDate is moved by the interval rather than to the
    		// current time, which keeps row times contiguous between files. With a buffer number
    		// of 0 the interval is 0, so every tick writes a file with no data rows.
    		if(pitch>=this.parent.saveIntervalMsec){
    			// end of check

    			// make CSV
    			if(parent.isMsec==true){
    				// Logs the tick time, which can be up to one polling period after the due
    				// time.
    				System.out.println(this.sd_msec.format(this.currentDate));
  				
    				try{
    					// make CSV(msec precision)
    					parent.saveMsecCSV();
    				}catch(Exception eee){
    					// A failed save is only printed. latestDate still advances afterwards, so
    					// that interval's file is skipped, not retried.
    					eee.printStackTrace();
    				}   			
			
    			}else{
    				System.out.println(this.sd_sec.format(this.currentDate));
  				
    				try{
    					// make CSV(sec precision)
    					parent.saveSecCSV();
    				}catch(Exception eee){
    					// Same handling as the millisecond branch: the interval is consumed even
    					// when the save fails.
    					eee.printStackTrace();
    				}

    			}

        		// update time
        		this.parent.latestDate.setTime(this.parent.latestDate.getTime()+this.parent.saveIntervalMsec);
    		}

		}
    	
    }
    
}

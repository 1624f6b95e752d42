/*
 * Builds a fixed-layout Swing window for setting up a repeating CSV-to-database run and for
 * starting and stopping it. The constructor builds the components and then fills them from the
 * settings file. Start checks the form, copies the logging choice into the static Property fields,
 * and starts a ClockTimer and a TimerSchedule with the CSV path, database path, interval and log
 * flag. Stop sets Property.isCancelPushed and cancels both timers. The File menu writes the
 * current form back to the same five-line settings file that the loader reads.
 */
package agcc.tools.csvdirect;

import agcc.tools.WindowsInformation;
import agcc.tools.i18n.plstoolsI18n;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The frame's form fields are read once, when Start is pressed; the running timers get their
 * values from the constructor and from Property, not from the components.
 */
public class CSVDirectFrame extends JFrame {

    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton StartButton = new JButton();
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder1;
    JPanel jPanel3 = new JPanel();
    JPanel infoPanel = new JPanel();
    TitledBorder titledBorder2;
    JTextField jTextFieldCheckInterval = new JTextField();

    JLabel jLabel1 = new JLabel();
    JTextField jTextFieldInputCSV = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField jTextFieldDB = new JTextField();

    JButton jButtonRef1 = new JButton();
    JButton jButtonRef2 = new JButton();
    JButton jButtonCancel = new JButton();
    /**
     * Assigned only by a successful startTimer; Stop can only be pressed after that, so it is
     * non-null when cancelled.
     */
    TimerSchedule timerschedule;

    JCheckBox isLog = new JCheckBox();

    WindowsInformation win = new WindowsInformation();

    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    public JLabel infoLabelLeft = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    public JLabel infoLabelRight1 = new JLabel();
    GridLayout gridLayout2 = new GridLayout();
    public JLabel infoLabelRight2 = new JLabel();
    /**
     * Created and cancelled together with timerschedule.
     */
    ClockTimer clock ;
    JPanel jPanel6 = new JPanel();
    TitledBorder titledBorder3;
   JTextField jTextFieldLogFile = new JTextField();
   JButton jButtonRef3 = new JButton();
   JMenuBar jMenuBar1 = new JMenuBar();
   JMenu jMenuFile = new JMenu();
   JMenuItem jMenuItem1 = new JMenuItem();
   JMenuItem jMenuItemSave = new JMenuItem();
   JMenuItem jMenuItemExit = new JMenuItem();
   JMenu jMenuInfo = new JMenu();
   JMenuItem jMenuItemInfo = new JMenuItem();

   /**
    * A relative name, so it resolves against the process's working directory, for both loading and
    * saving.
    */
   String defaultSettingFileName = "default.ini";

    //Construct the frame
    public CSVDirectFrame() {
        // Without this mask, processWindowEvent would not receive window events and closing the
        // window would not exit.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // jbInit must run first because the loader writes into the text fields and checkbox it
            // creates; if either throws, the trace is printed and the frame is still built,
            // perhaps partly filled.
            jbInit();
            defaultSettingLoader();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {

        // Lays out every group with null layouts and absolute bounds inside a frame of fixed size,
        // so changing any size means adjusting the bounds that follow.
        contentPane = (JPanel) this.getContentPane();
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),plstoolsI18n.getString("TimeSetting"));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),plstoolsI18n.getString("InputOutputSetting"));
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),plstoolsI18n.getString("LogFile"));
        contentPane.setLayout(borderLayout1);
        this.setJMenuBar(jMenuBar1);
        this.setResizable(false);
        this.setSize(new Dimension(400,380));
        this.setTitle("CSVDirect");
        // Absolute positioning: the time, input/output and log panels and the two buttons are
        // placed by setBounds alone.
        jPanel1.setLayout(null);
        StartButton.setBounds(new Rectangle(92, 278, 94, 28));
        StartButton.setText(plstoolsI18n.getString("Start"));
        StartButton.addActionListener(new Frame1_StartButton_actionAdapter(this));
        jPanel2.setBorder(titledBorder1);
        jPanel2.setBounds(new Rectangle(18, 18, 364, 66));
        jPanel2.setLayout(null);

        jPanel3.setBorder(titledBorder2);
        jPanel3.setBounds(new Rectangle(17, 88, 366, 110));

        jPanel3.setLayout(null);

        jTextFieldCheckInterval.setText("");
        jTextFieldCheckInterval.setBounds(new Rectangle(155, 29, 90, 21));

        jLabel1.setText(plstoolsI18n.getString("CSVCheckInterval[sec]"));

        jLabel1.setBounds(new Rectangle(20, 31, 154, 15));

        jTextFieldInputCSV.setText("");
        jTextFieldInputCSV.setBounds(new Rectangle(155, 29, 150, 21));

        jLabel2.setText(plstoolsI18n.getString("InputCsvFilename"));

        jLabel2.setBounds(new Rectangle(24, 33, 125, 15));

        jLabel3.setText(plstoolsI18n.getString("OutputDatabase"));
        jLabel3.setBounds(new Rectangle(25, 71, 131, 15));

        jTextFieldDB.setText("");
        jTextFieldDB.setBounds(new Rectangle(155, 71, 151, 21));


        jButtonRef1.setBounds(new Rectangle(313, 28, 40, 23));
        jButtonRef1.setMargin(new Insets(0, 0, 0, 0));
        jButtonRef1.setText(plstoolsI18n.getString("Ref"));
        jButtonRef1.addActionListener(new Frame1_jButtonRef1_actionAdapter(this));

        jButtonRef2.setBounds(new Rectangle(313, 71, 40, 22));
        jButtonRef2.setMargin(new Insets(0, 0, 0, 0));
        jButtonRef2.setText(plstoolsI18n.getString("Ref"));
        jButtonRef2.addActionListener(new Frame1_jButtonRef2_actionAdapter(this));
        jButtonCancel.setBounds(new Rectangle(221, 278, 91, 29));
        // Stop starts disabled because there are no timers to cancel until Start succeeds.
        jButtonCancel.setEnabled(false);
        jButtonCancel.setText(plstoolsI18n.getString("Stop"));
        jButtonCancel.addActionListener(new Frame1_jButtonCancel_actionAdapter(this));
        isLog.setSelected(false);
        isLog.setText(plstoolsI18n.getString("LogFileSave"));
        isLog.setBounds(new Rectangle(13, 23, 140, 23));
        isLog.addActionListener(new DirectWriterFrame_isLog_actionAdapter(this));
        // The status strip at the bottom is a two-column grid: one label on the left, and a nested
        // two-column grid holding two right-aligned labels.
        infoPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        infoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel4.setLayout(borderLayout2);
        infoLabelRight1.setHorizontalAlignment(SwingConstants.RIGHT);
        infoLabelRight1.setText(" ");
        jPanel5.setLayout(gridLayout2);
        infoLabelLeft.setText(" ");
        gridLayout2.setColumns(2);
        infoLabelRight2.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel6.setBorder(titledBorder3);
        jPanel6.setBounds(new Rectangle(17, 198, 367, 61));
        jPanel6.setLayout(null);
        // The log field and its browse button start disabled to match the unchecked log box;
        // isLog_actionPerformed and the loader keep them in step.
        jTextFieldLogFile.setEnabled(false);
        jTextFieldLogFile.setEditable(false);
        jTextFieldLogFile.setText("");
        jTextFieldLogFile.setBounds(new Rectangle(154, 21, 150, 21));
        jButtonRef3.setBounds(new Rectangle(313, 21, 41, 21));
        jButtonRef3.setEnabled(false);
        jButtonRef3.setMargin(new Insets(0, 0, 0, 0));
        jButtonRef3.setText(plstoolsI18n.getString("Ref"));
        jButtonRef3.addActionListener(new DirectWriterFrame_jButtonRef3_actionAdapter(this));
        jMenuFile.setText(plstoolsI18n.getString("File"));
        jMenuItemSave.setText(plstoolsI18n.getString("SaveSetting"));
        jMenuItemSave.addActionListener(new DirectWriterFrame_jMenuItemSave_actionAdapter(this));
        jMenuItemExit.setText(plstoolsI18n.getString("Exit"));
        jMenuInfo.setText(plstoolsI18n.getString("Info"));
        jMenuItemInfo.setText(plstoolsI18n.getString("AboutCSVDirect"));
        jMenuItemInfo.addActionListener(new DirectWriterFrame_jMenuItemInfo_actionAdapter(this));
        jMenuItemExit.addActionListener(new DirectWriterFrame_jMenuItemExit_actionAdapter(this));
        contentPane.add(jPanel1, BorderLayout.CENTER);
        contentPane.add(infoPanel, BorderLayout.SOUTH);
        infoPanel.add(jPanel4, null);
        jPanel4.add(infoLabelLeft, BorderLayout.CENTER);
        infoPanel.add(jPanel5, null);
        jPanel5.add(infoLabelRight1, null);
        jPanel5.add(infoLabelRight2, null);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(jTextFieldCheckInterval, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(jTextFieldInputCSV, null);
        jPanel3.add(jTextFieldDB, null);
        jPanel3.add(jButtonRef1, null);
        jPanel3.add(jButtonRef2, null);
        jPanel1.add(jPanel6, null);
        jPanel6.add(isLog, null);
        jPanel6.add(jTextFieldLogFile, null);
        jPanel6.add(jButtonRef3, null);
        jPanel1.add(StartButton, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jPanel3, null);
        jMenuBar1.add(jMenuFile);
        jMenuBar1.add(jMenuInfo);
        jMenuBar1.add(jMenuInfo);
        jMenuFile.add(jMenuItemSave);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuItemExit);
        jMenuInfo.add(jMenuItemInfo);
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The superclass call comes first so the normal close handling runs before the JVM exits,
        // which also ends any running timers.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    void StartButton_actionPerformed(ActionEvent e) {
               // The cancel flag is cleared before starting, so a flag left set by an earlier Stop
               // does not apply to the new run.
               Property.isCancelPushed = false;
               startTimer();

    }

    /**
     * Checks the form in order (interval, CSV name, database file, log name), shows the first
     * problem and puts focus on its field, and starts nothing unless every check passes.
     */
    public void startTimer() {
        int scanTime;
        try{
            // Non-numeric text such as "abc" makes parseInt throw, and the exception itself is
            // shown; "0" parses but is rejected by the check below, so the interval must be at
            // least 1.
            scanTime = Integer.parseInt(jTextFieldCheckInterval.getText());
            if(scanTime<1){
              JOptionPane.showMessageDialog(this, plstoolsI18n.getString("CheckIntervalInappropriateErrorMessage"),
                                            "Error", JOptionPane.ERROR_MESSAGE);
              jTextFieldCheckInterval.grabFocus();
              return;
            }
        }catch(Exception ee){
            JOptionPane.showMessageDialog(this, ee,
                                          "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        String csvfile = jTextFieldInputCSV.getText().trim();
        String plsloc = jTextFieldDB.getText().trim();

        // These statics are set before the remaining checks, so they keep the form's values even
        // when a later check rejects the start.
        Property.isLogMake = isLog.isSelected();
        Property.logFileName = jTextFieldLogFile.getText().trim();
        // Only the CSV name is checked for blank text; the database path must name a file that
        // exists, and the CSV file's existence is not checked here.
        if(csvfile.trim().equals("")){
                JOptionPane.showMessageDialog(this, plstoolsI18n.getString("CsvFileNotInputErrorMessage"), "Error", JOptionPane.ERROR_MESSAGE);
                jTextFieldInputCSV.grabFocus();
                return;
        }
        File file2 = new File(plsloc);
        if(!file2.exists()){
                JOptionPane.showMessageDialog(this, plstoolsI18n.getString("NotExistPlslocFileErrorMessage"), "Error", JOptionPane.ERROR_MESSAGE);
                jTextFieldDB.grabFocus();
            return;
        }

        if(Property.isLogMake){
            if(Property.logFileName.equals("")){
                JOptionPane.showMessageDialog(this, plstoolsI18n.getString("LogFileNotDesignatedErrorMessage"), "Error", JOptionPane.ERROR_MESSAGE);
                jTextFieldLogFile.grabFocus();
                return;
            }
        }

        clock = new ClockTimer();
        clock.startTimer();
        // The log flag passed here comes from the checkbox, the same value just stored in
        // Property.isLogMake.
        timerschedule = new TimerSchedule(csvfile, plsloc,scanTime,isLog.isSelected());
        timerschedule.startTimer();

        // Button states and editability flip only after both timers have started, so only one run
        // can be active at a time.
        this.StartButton.setEnabled(false);
        this.jButtonCancel.setEnabled(true);
        setAllComponentsEnabled(false);
    }

    /**
     * The log field and its button follow both bl and the checkbox: with bl true and the box
     * unchecked they stay disabled, matching isLog_actionPerformed.
     */
    private void setAllComponentsEnabled(boolean bl) {
        this.jTextFieldCheckInterval.setEditable(bl);
        this.jTextFieldCheckInterval.setEnabled(bl);
        this.jTextFieldInputCSV.setEditable(bl);
        this.jTextFieldInputCSV.setEnabled(bl);
        this.jTextFieldDB.setEditable(bl);
        this.jTextFieldDB.setEnabled(bl);
        this.jTextFieldLogFile.setEditable(bl && isLog.isSelected());
        this.jTextFieldLogFile.setEnabled(bl && isLog.isSelected());
        this.jButtonRef3.setEnabled(bl && isLog.isSelected());
        this.isLog.setEnabled(bl);
    }

    void jButtonRef1_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        fc.showOpenDialog(this);
        // The field changes only when the chooser reports a file, so it is left as it is
        // otherwise.
        if(fc.getSelectedFile() != null) {
         jTextFieldInputCSV.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    void jButtonRef2_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        String folder = win.getPleasureInstallFolder();
        // Opens in the "location" folder under the install folder that win reports.
        fc.setCurrentDirectory(new File(folder + File.separator + "location"));
        fc.showOpenDialog(this);
        if(fc.getSelectedFile() != null) {
         jTextFieldDB.setText(fc.getSelectedFile().getAbsolutePath());
        }
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        // The flag is set before the timers are cancelled, so code that reads
        // Property.isCancelPushed sees the stop request first.
        Property.isCancelPushed = true;
        this.StartButton.setEnabled(true);
        this.jButtonCancel.setEnabled(false);
        timerschedule.cancel();
        clock.cancel();
        setAllComponentsEnabled(true);
    }

    /**
     * Browses for the log file starting from the same "location" folder as the database chooser.
     */
    void jButtonRef3_actionPerformed(ActionEvent e) {
         JFileChooser fc = new JFileChooser();
         String folder = win.getPleasureInstallFolder();
         fc.setCurrentDirectory(new File(folder + File.separator + "location"));
         fc.showOpenDialog(this);
         if(fc.getSelectedFile() != null) {
         jTextFieldLogFile.setText(fc.getSelectedFile().getAbsolutePath());
         }
    }

    /**
     * Keeps the log name field and its browse button enabled only while logging is selected.
     */
    void isLog_actionPerformed(ActionEvent e) {
        this.jTextFieldLogFile.setEditable(isLog.isSelected());
        this.jTextFieldLogFile.setEnabled(isLog.isSelected());
        this.jButtonRef3.setEnabled(isLog.isSelected());
    }

    void jMenuItemExit_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    void jMenuItemInfo_actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(this, "CSVDirect Version1.01\nExample Software Inc.", "Message", JOptionPane.INFORMATION_MESSAGE);
    }
    /**
     * Reads up to five lines by position, not by key: interval, CSV name, database, log flag, log
     * name, the order jMenuItemSave writes. Each line is split at commas; the first token (the
     * key) is skipped and the second becomes the value. For "<CsvCheckInterval[sec]>,30" the
     * interval field gets "30". A line such as "<LogFileName>," has no second token, so the field
     * keeps its current text, and a value containing a comma keeps only the part before it.
     */
    void defaultSettingLoader(){
        System.out.println("Save");
        File file = new File(this.defaultSettingFileName);
        // A missing file leaves every field at its built-in default.
        if(!file.exists())return;
        try{
            BufferedReader br = new BufferedReader(new FileReader(this.defaultSettingFileName));
            String line;
            // A file with fewer lines stops at the first missing one, leaving later fields
            // untouched.
            if((line =br.readLine())==null)return;
            System.out.println(line);
            StringTokenizer st = new StringTokenizer(line,",");
            st.nextToken();
            if(st.hasMoreTokens()){
              this.jTextFieldCheckInterval.setText(st.nextToken());
            }
            if((line =br.readLine())==null)return;
            System.out.println(line);
            st = new StringTokenizer(line,",");
            st.nextToken();
            if(st.hasMoreTokens()){
              this.jTextFieldInputCSV.setText(st.nextToken());
            }
            if((line =br.readLine())==null)return;
            st = new StringTokenizer(line,",");
            st.nextToken();
            if(st.hasMoreTokens()){
              this.jTextFieldDB.setText(st.nextToken());
            }
            if((line =br.readLine())==null)return;
            st = new StringTokenizer(line,",");
            st.nextToken();
            if(st.hasMoreTokens()){
              // Boolean.valueOf gives true only for "true" in any case; any other text unchecks
              // the box and disables the log controls.
              boolean logSave = Boolean.valueOf(st.nextToken()).booleanValue();
              this.isLog.setSelected(logSave);
              this.jButtonRef3.setEnabled(logSave);
              this.jTextFieldLogFile.setEditable(logSave);
              this.jTextFieldLogFile.setEnabled(logSave);
            }
            if((line =br.readLine())==null) return;
            st = new StringTokenizer(line,",");
            st.nextToken();
            if(st.hasMoreTokens()){
              this.jTextFieldLogFile.setText(st.nextToken());
            }
            br.close();
        }catch(Exception e){
        }
    }

    /**
     * Overwrites the settings file with one "<Key>,value" line per field, in the exact order
     * defaultSettingLoader expects, and writes the raw field text without trimming.
     */
    void jMenuItemSave_actionPerformed(ActionEvent e) {
        try{
           PrintWriter pr =
                    new PrintWriter(new BufferedWriter(new FileWriter(this.defaultSettingFileName)));
           pr.println("<CsvCheckInterval[sec]>,"+this.jTextFieldCheckInterval.getText());
           pr.println("<CsvFileName>,"+this.jTextFieldInputCSV.getText());
           pr.println("<DBName>,"+this.jTextFieldDB.getText());
           pr.println("<isLogSave>,"+this.isLog.isSelected());
           pr.println("<LogFileName>,"+this.jTextFieldLogFile.getText());
           // Closing flushes the buffered writer; the success message is shown only after that,
           // and an I/O error goes to the error dialog instead.
           pr.close();
           JOptionPane.showMessageDialog(this, plstoolsI18n.getString("SaveSettingDone"), "", JOptionPane.INFORMATION_MESSAGE);
        }catch(Exception ee){
            JOptionPane.showMessageDialog(this, ee,
                                          "Error", JOptionPane.ERROR_MESSAGE);
       }
    }
}

/*
 * Shows the first page of a database-making wizard as a Swing frame, where the user picks a
 * file-system root, types a folder name, chooses a time unit and a sampling time, and enters a
 * measuring length. The constructor scans the roots, builds the absolutely positioned components
 * in jbInit, and preselects the first root that is a directory. Next runs checkValue, which writes
 * the accepted entries into static Property fields, then hides this frame and shows the tag and
 * channel setting frame held in Property. Cancel and the window close box both ask for
 * confirmation, then either end the program or only hide the frame, depending on
 * Property.isStandAloneMode.
 */
package com.welnorel.dbmaker;

import agcc.tools.i18n.plstoolsI18n;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class SimpleDBMakerFrame extends PFrame
{

    JPanel        contentPane;
    BorderLayout  borderLayout1   = new BorderLayout();
    JPanel        jPanel1         = new JPanel();
    JTextField    DBNameTextField = new JTextField();
    JLabel        DBNameLabel     = new JLabel();
    JPanel        jPanel2         = new JPanel();
    TitledBorder  titledBorder1;
    JLabel        DriveNameLabel  = new JLabel();
    /**
     * Created in jbInit rather than here, because field initializers run before the constructor
     * body has filled drivelists.
     */
    JComboBox              DriveNameComboBox;
    JLabel        SamplingTimeLabel           = new JLabel();
    /**
     * Starts with Property.samplingTimes; dbTypeJComboBox_actionPerformed replaces these items
     * when the unit changes.
     */
    JComboBox     SamplingTimeJComboBox       = new JComboBox(Property.samplingTimes);
    JLabel        LengthLabel                 = new JLabel();
    JTextField    ShuurokuKikanTextField      = new JTextField();
    JButton       NextButton                  = new JButton();
    JButton       CancelButton                = new JButton();
    ImageIcon     image1;
    JComboBox     dbTypeJComboBox = new JComboBox(Property.timeUnit);

    /**
     * drivelists holds the absolute path of drives[i] at the same index i, so an index found while
     * scanning drives selects the matching combo box entry.
     */
    File[]      drives = null;
    String[]    drivelists = null;
    /**
     * Stays -1 when no root is a directory, and then the combo box keeps its own default
     * selection.
     */
    int         default_usageDriveIndex = -1;

    public SimpleDBMakerFrame()
    {
        System.out.println("SimpleDBMakerFrame constructor start-1.");
        plstoolsI18n.loadResourceBundle();

        this.setTitle(plstoolsI18n.getString("DBMakerWizardBaseInfoInputFrameTitle"));
        // Enables window events for this frame so that processWindowEvent below is called for
        // them.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        System.out.println("SimpleDBMakerFrame constructor start-2.");
        drives = File.listRoots();
        drivelists = new String[drives.length];
        for(int i=0;i<drives.length;i++)
        {
            drivelists[i] = drives[i].getAbsolutePath();
            // Only the first directory root is kept. For example, if roots 0 and 1 are not
            // directories and root 2 is, the index becomes 2 and later roots are not tested.
            if (default_usageDriveIndex < 0)
            {
                if (drives[i].isDirectory())
                {
                    default_usageDriveIndex = i;
                }
            }
        }

        System.out.println("SimpleDBMakerFrame constructor start-3.");
        try
        {
            // jbInit must run first because it creates DriveNameComboBox; selecting an index
            // before that would use a null field.
            jbInit();
            if (default_usageDriveIndex >=0)
            {
                DriveNameComboBox.setSelectedIndex(default_usageDriveIndex);
            }
            this.setSize(new Dimension(583, 380));
        }
        catch(Exception e)
        {
            // A failure while building the components is only printed, and the constructor still
            // returns normally.
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  
    {
        // The image is looked up relative to DBMakerStartFrame's class, not this one.
        image1 = new ImageIcon(DBMakerStartFrame.class.getResource("dbmaketitle2.jpg"));
        imageLabel.setIcon(image1);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),plstoolsI18n.getString("DatabaseMaking"));
        jPanel2.setBorder(titledBorder1);
        jPanel2.setBounds(new Rectangle(20, 20, 547, 271));
        // With a null layout, each child added below is placed only by its own setBounds call.
        jPanel2.setLayout(null);
        DriveNameLabel.setBounds(new Rectangle(350, 35, 166, 15));
        DriveNameLabel.setText(plstoolsI18n.getString("DrivaName"));
        DriveNameLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
        DriveNameLabel.setToolTipText("");
        DriveNameComboBox = new JComboBox(drivelists);
        DriveNameComboBox.setFont(new Font("SansSerif", Font.PLAIN, 11));
        DriveNameComboBox.setBounds(new Rectangle(351, 51, 93, 21));
        SamplingTimeLabel.setBounds(new Rectangle(352, 134, 165, 15));
        SamplingTimeLabel.setText(plstoolsI18n.getString("SamplingTimeLabel"));
        SamplingTimeLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
        SamplingTimeJComboBox.setFont(new Font("SansSerif", Font.PLAIN, 11));
        SamplingTimeJComboBox.setBounds(new Rectangle(352, 152, 91, 21));
        SamplingTimeJComboBox.addActionListener(new SimpleDBMakerFrame_SamplingTimeJComboBox_actionAdapter(this));
        dbTypeJComboBox.setFont(new Font("SansSerif", Font.PLAIN, 11));
        dbTypeJComboBox.setBounds(new Rectangle(445, 130, 61, 21));
        dbTypeJComboBox.addActionListener(new SimpleDBMakerFrame_dbTypeJComboBox_actionAdapter(this));
        LengthLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
        LengthLabel.setText(plstoolsI18n.getString("MeasuringPeriodMessage2"));
        LengthLabel.setBounds(new Rectangle(350, 191, 165, 15));
        ShuurokuKikanTextField.setFont(new Font("SansSerif", Font.PLAIN, 11));
        ShuurokuKikanTextField.setText("");
        ShuurokuKikanTextField.setBounds(new Rectangle(350, 206, 76, 21));
        NextButton.setBounds(new Rectangle(321, 303, 107, 25));
        NextButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        NextButton.setText(plstoolsI18n.getString("Next") + ">");
        NextButton.addActionListener(new SimpleDBMakerFrame_NextButton_actionAdapter(this));
        CancelButton.setBounds(new Rectangle(163, 303, 107, 25));
        CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        CancelButton.setText("<" + plstoolsI18n.getString("Cancel"));
        CancelButton.addActionListener(new SimpleDBMakerFrame_CancelButton_actionAdapter(this));
        // Closing the window does nothing by itself, so processWindowEvent decides after asking
        // the user.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        imageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        imageLabel.setText("");
        imageLabel.setBounds(new Rectangle(20, 29, 287, 217));
        jPanel2.add(DriveNameComboBox, null);
        jPanel2.add(DriveNameLabel, null);
        jPanel2.add(DBNameTextField, null);
        jPanel2.add(DBNameLabel, null);
        jPanel2.add(SamplingTimeJComboBox, null);
        jPanel2.add(dbTypeJComboBox, null);
        jPanel2.add(SamplingTimeLabel, null);
        jPanel2.add(ShuurokuKikanTextField, null);
        jPanel2.add(LengthLabel, null);
        jPanel2.add(imageLabel, null);
        jPanel1.add(NextButton, null);
        jPanel1.add(CancelButton, null);
        jPanel1.add(jPanel2, null);
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        jPanel1.setLayout(null);
        DBNameTextField.setFont(new Font("SansSerif", Font.PLAIN, 11));
        DBNameTextField.setText("");
        DBNameTextField.setBounds(new Rectangle(351, 99, 177, 21));
        DBNameLabel.setFont(new Font("SansSerif", Font.PLAIN, 11));
        DBNameLabel.setText(plstoolsI18n.getString("DBNameAndFolderName"));
        DBNameLabel.setBounds(new Rectangle(351, 85, 167, 15));
        contentPane.add(jPanel1, BorderLayout.CENTER);
    }

    @Override
    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // No leaves the frame open, because the default close operation does nothing. Yes
            // exits with status 1 in stand-alone mode and otherwise only hides the frame.
            int retval = JOptionPane.showConfirmDialog(this,plstoolsI18n.getString("IsOver"),"Confirm",JOptionPane.YES_NO_OPTION);
            if ( retval != JOptionPane.YES_OPTION)
                return;
            if(Property.isStandAloneMode)
            {
                System.exit(1);

            }
            else
            {

                this.setVisible(false);

            }
        }
    }

    /**
     * Checks folder name, folder, sampling time, time unit and measuring length in that order, and
     * stops at the first failure with an error dialog and false. On success Property holds dbName,
     * driveName, samplingTime and dbType, plus either measurementDate or measurementSec.
     */
    private boolean checkValue()
    {
        String drivename = (String)DriveNameComboBox.getSelectedItem();
        String dbname = DBNameTextField.getText();
        // Built before the empty check. The drive path is used as given and only the name is
        // trimmed, so " data " becomes the folder "data" under the chosen root.
        File   dbFolder = new File(drivename,dbname.trim());

        if (dbname.trim().equals(""))
        {
            JOptionPane.showMessageDialog(null,plstoolsI18n.getString("FolderNameIsEmpty"),"Error",JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else
        {
            // Property fields are written as each check passes, so a later failure leaves the
            // earlier values updated. Folder checks and the stored name use the trimmed name.
            Property.dbName     = dbname.trim();
        }

        // Only an existing directory is reported here; a plain file of the same name passes this
        // check and makes mkdir below fail instead.
        if (dbFolder.exists() && dbFolder.isDirectory())
        {
            JOptionPane.showMessageDialog(null,plstoolsI18n.getString("AlreadyFolderExitMessage1") + " " + dbFolder.getAbsolutePath() +  " " + plstoolsI18n.getString("AlreadyFolderExitMessage2"),"Error",JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Creating the folder and at once deleting it shows that it can be made on the chosen
        // drive, without leaving it behind.
        if (!dbFolder.mkdir())
        {
            JOptionPane.showMessageDialog(null,plstoolsI18n.getString("CannotWriteMessage"),"Error",JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else
        {
            dbFolder.delete();
        }

        Property.driveName  = drivename;
        try
        {
            // An empty box yields a null item, which parseInt also rejects with
            // NumberFormatException.
            Property.samplingTime = Integer.parseInt((String)SamplingTimeJComboBox.getSelectedItem());

        }
        catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(null,plstoolsI18n.getString("SamplingTimeNotSelect"),"Error",JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Indexes 0, 1 and 2 map straight to dbType, while -1 (nothing selected) or any other
        // index is rejected. This overwrites the dbType set when the unit box changed.
        if (dbTypeJComboBox.getSelectedIndex()==0)
            Property.dbType = 0;
        else
        if (dbTypeJComboBox.getSelectedIndex()==1)
            Property.dbType = 1;
        else
        if (dbTypeJComboBox.getSelectedIndex()==2)
            Property.dbType = 2;
        else
        {
            JOptionPane.showMessageDialog(null,"Sampling time unit is incorrect.","Error",JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try
        {
            // Surrounding spaces are allowed, and any non-integer text goes to the
            // MeasuringPeriodNotCorrect dialog.
            int opp = Integer.parseInt(ShuurokuKikanTextField.getText().trim());
            // Only dbType 0 reads the length as days; dbType 1 and 2 both take the else branch and
            // read it as seconds.
            if(Property.dbType == 0)	//time DB
            {
                Property.measurementDate = opp;

                // The long literals make the product long, so large day counts do not overflow
                // int. For example, 10 days gives 864000 seconds, and with a sampling time of 60
                // seconds oppN is 14400 samples.
                long oppSec=opp*24L*3600L;	//(sec)
                long oppN = oppSec / Property.samplingTime;
                System.out.println("oppMsec=" + oppSec);
                System.out.println("oppN="+oppN);
                // 2073600000 seconds equals 24000 days of 86400 seconds each, the day limit named
                // in the message. oppN is the sample count.
                if(oppN > 518400000 || oppSec>2073600000 )
                {
                    JOptionPane.showMessageDialog(null,"Too long opportunity error.\nLimit:SampN <= 518400000 & interval[day] <= 24000","",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            else						//msec DB
            {
                Property.measurementSec = opp;

                // Seconds become milliseconds and are divided by the millisecond sampling time.
                // For example, 60 s gives 60000 ms, and with 10 ms sampling oppN is 6000. Only the
                // sample count is limited in this branch.
                long oppMSec=opp*1000L;	//(msec)
                long oppN = oppMSec / Property.samplingTime;
                System.out.println("oppMsec=" + oppMSec);
                System.out.println("oppN="+oppN);
                if(oppN > 518400000 )
                {
                    JOptionPane.showMessageDialog(null,"Too long opportunity error.\nLimit:SampN <= 518400000 & interval[day] <= 24000","",JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        catch (NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(null,plstoolsI18n.getString("MeasuringPeriodNotCorrect"),"Error",JOptionPane.ERROR_MESSAGE);
            return false;
        }       


        return true;
    }

    /**
     * Used by jbInit although declared down here; field initializers run before the constructor
     * body, so it exists by then.
     */
    JLabel imageLabel = new JLabel();
    /**
     * Set only when this frame creates the next page itself.
     */
    TagAndChannelSettingFrame tagset;


    void NextButton_actionPerformed(ActionEvent e)
    {
        // Nothing is hidden or opened unless every check passes.
        boolean retval = checkValue();
        if (retval==false)
            return;

        this.setVisible(false);
        // An existing TagAndChannelSetting held in Property is shown again. Otherwise a new one is
        // made and registered in Property, so Back from the next page finds it.
        if(Property.tagandchannelsetting==null)
        {
            tagset = new TagAndChannelSettingFrame();
            Property.tagandchannelsetting = tagset;
            tagset.setVisible(true);

        }
        else
        {
            Property.tagandchannelsetting.setVisible(true);
        }

    }

    void CancelButton_actionPerformed(ActionEvent e)
    {
        // Same choice as the close box, but here No simply leaves the frame as it is.
        int retval = JOptionPane.showConfirmDialog(null,plstoolsI18n.getString("IsOver"),"Message",JOptionPane.YES_NO_OPTION);
        if (retval==JOptionPane.YES_OPTION )
            if(Property.isStandAloneMode)
            {
                System.exit(1);
            }
            else
            {
                this.setVisible(false);
            }
    }

    void SamplingTimeJComboBox_actionPerformed(ActionEvent e)
    {
    }
    void dbTypeJComboBox_actionPerformed(ActionEvent e)
    {
        // The unit is matched by its text against Property.timeUnit, not by index. Any other entry
        // leaves the sampling list and label unchanged.
        String sel_unit = dbTypeJComboBox.getSelectedItem().toString();
        if(sel_unit.trim().equals(Property.timeUnit[0]) )
        {
            // The list is cleared and refilled from the seconds values, and dbType is set at once
            // so it agrees with the list before checkValue runs.
            SamplingTimeJComboBox.removeAllItems();
            Property.dbType=0;
            for(int i=0;i<Property.samplingTimes.length;i++)
                SamplingTimeJComboBox.addItem(Property.samplingTimes[i]);
            LengthLabel.setText(plstoolsI18n.getString("MeasuringPeriodMessage2"));

        }
        else if(sel_unit.trim().equals(Property.timeUnit[1]) )
        {
            //ms
            SamplingTimeJComboBox.removeAllItems();
            // Refilled from the millisecond values, so that checkValue's else branch divides by a
            // millisecond sampling time.
            Property.dbType=1;
            for(int i=0;i<Property.samplingTimes_Msec.length;i++)
                SamplingTimeJComboBox.addItem(Property.samplingTimes_Msec[i]);
            LengthLabel.setText(plstoolsI18n.getString("MeasuringPeriodMessage2forMsecDB"));
        }
    }
}

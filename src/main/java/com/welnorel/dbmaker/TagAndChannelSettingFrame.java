/*
 * One step of a setup wizard: the user builds a table of numbered rows, each holding a tag name
 * and a channel name. Rows are typed in, resized with the count combo box, or filled from a CSV
 * list chosen in a file dialog or dropped on the window; both paths go through openTagFile and
 * TaglistCSVFileLoader. Next runs checkValue, which copies the rows into the shared static
 * Property fields and then shows the reused confirmation frame. Back shows the reused previous
 * frame. Cancel and the window close button both ask for confirmation, then end the process in
 * stand-alone mode or just hide the window.
 */
package com.welnorel.dbmaker;

import agcc.tools.i18n.plstoolsI18n;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * タグ名とチャネル名を設定するフレーム
 * </p>
 */
public class TagAndChannelSettingFrame extends PFrame
{
   JPanel contentPane;
   BorderLayout borderLayout1 = new BorderLayout();
	JPanel MainPanel = new JPanel();
	JComboBox NumberItemsJComboBox;
	JButton BackButton = new JButton();
	JButton CancelButton1 = new JButton();
	JButton NextButton = new JButton();
	JLabel NumberItemLabel = new JLabel();
	JLabel InfoTitleLabel1 = new JLabel();
	/**
	 * Reused for every import; each load clears the loader's rows first, so a table never mixes
	 * rows from two files.
	 */
	private TaglistCSVFileLoader tagloader = new TaglistCSVFileLoader();

	ChannelTable channeltable;
	JScrollPane scrollpane;


	//コンストラクタ
	public TagAndChannelSettingFrame()
	{
		// Loaded before jbInit, because jbInit fetches every label and title through
		// plstoolsI18n.getString.
		plstoolsI18n.loadResourceBundle();
		// Turns on window events for processWindowEvent; together with DO_NOTHING_ON_CLOSE in
		// jbInit, closing the window waits for the confirmation dialog there.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// The combo entries are "1" up to the maximum point count, e.g. a maximum of 3 gives
		// "1","2","3"; the combo handler parses the chosen text back into an int row count.
		String[] measurePointNumberList = new String[Property.maxMeasuringPointNumber];
		for(int i = 0; i < Property.maxMeasuringPointNumber; i++){
			measurePointNumberList[i] = "" + (i + 1);
		}

		try	{

			// The table, scroll pane and combo box must exist before jbInit sets their bounds; any
			// exception is only printed, so the frame can still open half built.
			channeltable = new ChannelTable();
			scrollpane = new JScrollPane(channeltable);
			NumberItemsJComboBox = new JComboBox(measurePointNumberList);

			jbInit();
			makeDropTargetToFrame();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	private void makeDropTargetToFrame() throws Exception{

		// A single DropTarget is set on both the table and the frame below, so a drop on either
		// goes to the same listener.
		DropTarget target = new DropTarget();
		target.addDropTargetListener(new DropTargetListener()
		{
            public void drop(DropTargetDropEvent dtde) {
				// The drop is accepted before the data is read. The finally block then reports the
				// drop as complete even when reading failed.
				dtde.acceptDrop(dtde.getDropAction());
				try
				{
					Transferable trans = dtde.getTransferable();
					DataFlavor[] flavors = trans.getTransferDataFlavors();

					for (int i = 0; i < flavors.length; i++)
					{
						// Only file-list flavors are handled; drops offering other flavors do
						// nothing.
						if(flavors[i].isFlavorJavaFileListType())
						{
							java.util.List list = (java.util.List)trans.getTransferData(flavors[i]);

							// Exactly one file is accepted; an empty list, or two or more files,
							// shows the error dialog and loads nothing.
							if(list.size() == 1){ //ドロップされたファイルの数が１のとき。

								File file = (File)list.get(0);
								openTagFile(file.getAbsolutePath());

							} else{

								JOptionPane.showMessageDialog(null,
								plstoolsI18n.getString("OverTwoFilesIsDropped"), "Error",
								JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
				catch (IOException ioe){
					ioe.printStackTrace();
				}
				catch (UnsupportedFlavorException ufe){
					ufe.printStackTrace();
				}
				finally {
					dtde.dropComplete(true);
				}
			}

			// The drag callbacks are left empty, so the window gives no feedback while something
			// is dragged over it.
			public void dragEnter(DropTargetDragEvent dtde){    }
			public void dragOver(DropTargetDragEvent dtde) {	 }
		    public void dropActionChanged(DropTargetDragEvent dtde) {}
		    public void dragExit(DropTargetEvent dte) {    	}
		});

		channeltable.setDropTarget(target);
		this.setDropTarget(target);
	}


	/**
	 * MainPanel and jPanel1 use null layouts, so every component is placed by the pixel rectangles
	 * below. The fields declared after this method are still ready here, because field
	 * initializers run before the constructor body that calls jbInit.
	 */
	private void jbInit() throws Exception
	{
		contentPane = (JPanel) getContentPane();
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), plstoolsI18n.getString("TaglistReading"));
		contentPane.setLayout(borderLayout1);
		// Closing is left to processWindowEvent, which hides the window or exits only after the
		// user confirms.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setSize(new Dimension(517, 396));
		this.setTitle(plstoolsI18n.getString("DBMakerWizardTaglistSettingTitle"));
		MainPanel.setLayout(null);
		BackButton.setBounds(new Rectangle(125, 308, 63, 25));
		BackButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		BackButton.setText(plstoolsI18n.getString("GoBack"));
		BackButton.addActionListener(new TagAndChannelSettingFrame_BackButton_actionAdapter(this));
		CancelButton1.setBounds(new Rectangle(209, 308, 93, 25));
		CancelButton1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		CancelButton1.setToolTipText("");
		CancelButton1.setText(plstoolsI18n.getString("Cancel"));
		CancelButton1.addActionListener(new TagAndChannelSettingFrame_CancelButton1_actionAdapter(this));
		NextButton.setBounds(new Rectangle(321, 308, 63, 25));
		NextButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		NextButton.setMinimumSize(new Dimension(79, 25));
		NextButton.setText(plstoolsI18n.getString("Next") + ">");
		NextButton.addActionListener(new TagAndChannelSettingFrame_NextButton_actionAdapter(this));

		NumberItemsJComboBox.addActionListener(new TagAndChannelSettingFrame_NumberItemsJComboBox_actionAdapter(this));
		NumberItemLabel.setHorizontalAlignment(SwingConstants.LEFT);
		NumberItemLabel.setText(plstoolsI18n.getString("TagNumber"));
		NumberItemLabel.setBounds(new Rectangle(331, 70, 105, 19));
		InfoTitleLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		String msg = plstoolsI18n.getString("TagnameAndChannelNameIsSetting");

		InfoTitleLabel1.setText(plstoolsI18n.getString("PossibleDropCsvFileonTable"));
		InfoTitleLabel1.setBounds(new Rectangle(130, 29, 241, 19));
		importCSVButton.setBounds(new Rectangle(18, 29, 95, 19));
		importCSVButton.setFont(new Font("SansSerif", Font.PLAIN, 8));
		importCSVButton.setMargin(new Insets(0, 0, 0, 0));
		importCSVButton.setText("CSVよりimport");
		importCSVButton.addActionListener(new TagAndChannelSettingFrame_importCSVButton_actionAdapter(this));
		msg = plstoolsI18n.getString("PossibleDropCsvFileAndImportTwo");

		scrollpane.setBounds(new Rectangle(19, 53, 237, 187));

		NumberItemsJComboBox.setBounds(new Rectangle(331, 90, 79, 19));
		jPanel1.setBorder(titledBorder1);
		jPanel1.setBounds(new Rectangle(20, 25, 488, 263));
		jPanel1.setLayout(null);
		contentPane.add(MainPanel, BorderLayout.CENTER);
		MainPanel.add(jPanel1, null);
		jPanel1.add(scrollpane, null);
		jPanel1.add(importCSVButton, null);
		jPanel1.add(InfoTitleLabel1, null);
		jPanel1.add(NumberItemsJComboBox, null);
		jPanel1.add(NumberItemLabel, null);
		MainPanel.add(BackButton, null);
		MainPanel.add(CancelButton1, null);
		MainPanel.add(NextButton, null);

	}


	/**
	 * Initialized with the other fields before the constructor calls jbInit, even though they are
	 * declared after it.
	 */
	JButton importCSVButton = new JButton();
	JFileChooser jFileChooser1 = new JFileChooser();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder1;


	/**
	 * 入力値をチェック。問題なければ真、問題があればエラーダイアログを投げ、偽をかえす
	 * @return 問題なければ真、問題があれば偽をかえす
	 */
	private boolean checkValue(){

			// Property is sized and filled row by row as the checks run, so a failed check leaves
			// the arrays partly filled with the new row count.
			Property.channelNumber = channeltable.getRowCount();
			Property.tagName = new String[Property.channelNumber];
			Property.channelName = new String[Property.channelNumber];

		//タグ名、チャネル参照用仮想ディレクトリの作成
		File filename = new File (Property.driveName, "PleasureTemp");
		if(!filename.exists()){
			if(!filename.mkdir()){
				JOptionPane.showMessageDialog(this,
					filename.getAbsolutePath() + plstoolsI18n.getString("TemporaryFolderCannotMake") + "\n",
                    "Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}else{
			// Files left over from a check that failed earlier are deleted first, so they cannot
			// be taken for duplicates.
			filename = new File (Property.driveName, "PleasureTemp");
			String[] lists = filename.list();
			for(int i = 0; i < lists.length; i++){
				filename = new File (Property.driveName, "PleasureTemp" + File.separator + lists[i]);
				filename.delete();
			}
		}

		for(int i = 0; i < Property.channelNumber; i++){
			Property.tagName[i] = (String)channeltable.getValueAt(i,1);
			// Rows are numbered from 1 in the messages, and a tag made only of spaces counts as
			// empty.
			if(Property.tagName[i].trim().equals("")) {
				JOptionPane.showMessageDialog(this,
					(i + 1) + plstoolsI18n.getString("LineTabNameEmpty") + "\n",
                    "Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			//行タグ名の仮想作成
			filename = new File (Property.driveName, "PleasureTemp" + File.separator + Property.tagName[i]);
			try {
				if(!filename.createNewFile()){
					JOptionPane.showMessageDialog(this,
							(i + 1) + plstoolsI18n.getString("LineTagNameDupulicated") + "\n",
                    		"Message", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} catch(IOException e){
				 JOptionPane.showMessageDialog(this,
					 	filename.getAbsolutePath() + plstoolsI18n.getString("CantMake") + "\n"
                        + (i + 1) + plstoolsI18n.getString("LineTagnameWordNotAvailable"),
					  "Message", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// Column 2 holds the channel name; column 1 holds the tag name and column 0 the row
			// number.
			Property.channelName[i] =  (String)channeltable.getValueAt(i,2);
			if(Property.channelName[i].trim().equals("")){
				JOptionPane.showMessageDialog(this,
					(i + 1) + plstoolsI18n.getString("LineChannelNameEmpty") + "\n",
                    "Message", JOptionPane.ERROR_MESSAGE);
				 return false;
			}
		}

		//仮想ディレクトリをすべて削除
		filename = new File (Property.driveName, "PleasureTemp");
		String[] lists = filename.list();
		for(int i = 0; i < lists.length; i++){
			filename = new File (Property.driveName, "PleasureTemp" + File.separator + lists[i]);
			filename.delete();
		}
		filename = new File (Property.driveName, "PleasureTemp");
		filename.delete();

		return true;

	}




	/**
	 * 画面を消すときに呼ばれるメソッド
	 *
	 * @param e 画面イベント
	 */
	protected void processWindowEvent(WindowEvent e) {

		//スーパークラスのメソッドを呼ぶ
   		super.processWindowEvent(e);

		//画面を消す時は、終了ボタンをクリックした時と同じ
		//外部のモードなら画面を隠すだけでよい
		if (e.getID() == WindowEvent.WINDOW_CLOSING){
			// Answering No returns without doing anything, which keeps the window open because the
			// default close action does nothing.
			int retval = JOptionPane.showConfirmDialog(this, plstoolsI18n.getString("IsOver"), "Confirm", JOptionPane.YES_NO_OPTION);

			if(retval != JOptionPane.YES_OPTION){ //ダウアログで||no || cancel selected
				return;
			}

			//stand alone mode
			if(Property.isStandAloneMode){
				// Stand-alone mode ends the whole process with status 1; when the window is used
				// from elsewhere it is only hidden.
				System.exit(1);
			}
			//外部のモードなら画面を隠すだけでよい
			else{
				this.setVisible(false);
			}
		}
	}


	/**
	 * キャンセルボタンを押したときに行う処理を格納したメソッド
	 *
	 * @param e アクションイベント
	 */
	void CancelButton1_actionPerformed(ActionEvent e) {

		// Cancel uses the same exit-or-hide rule as closing the window; the dialog has no parent
		// window.
		int retval = JOptionPane.showConfirmDialog(null, plstoolsI18n.getString("ReallyIsOver"), "Message", JOptionPane.YES_NO_OPTION);

		if(retval == JOptionPane.YES_OPTION){

			//stand alone mode
			if(Property.isStandAloneMode){
				System.exit(1);
			}
			//外部のモードなら画面を隠すだけでよい
			else{
				this.setVisible(false);
			}
		}

		return;
	}


	/**
	 * 戻るボタンを押したときの処理を格納したメソッド
	 *
	 * @param e アクションイベント
	 */
	void BackButton_actionPerformed(ActionEvent e) {
		this.setVisible(false);

		// The previous wizard frame is kept in Property and created only the first time Back is
		// used.
		if(Property.simpledbmaker == null){
			SimpleDBMakerFrame simpledbmaker = new SimpleDBMakerFrame();
			Property.simpledbmaker = simpledbmaker;
			Property.simpledbmaker.setVisible(true);
		}else{
			Property.simpledbmaker.setVisible(true);
		}
	}


	/**
	 * 次へボタンを押したときに動作するメソッド
	 *
	 * @param e アクションイベント
	 */
	void NextButton_actionPerformed(ActionEvent e) {

		// checkValue both validates the rows and stores them in Property, and setInformation below
		// relies on those stored values.
		boolean retval = checkValue();

		if(!retval) return; //値が問題のある場合、そのまま処理を中断し、画面を表示し続ける

		 this.setVisible(false);

		 //すでにこの画面が表示されている場合には、すでに存在しているオブジェクトを再利用する。
		 if(Property.confirm == null){
			ConfirmInformationFrame confirm = new ConfirmInformationFrame();
			Property.confirm = confirm;
		 }

		// メインウィンドウの表示位置・サイズを設定
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = Property.confirm.getSize();
		// The frame size is clamped to the screen before centering; e.g. on a 1024x768 screen a
		// 600x400 frame is placed at (212, 184).
		if (frameSize.height > screenSize.height)
		   frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
		   frameSize.width = screenSize.width;
		Property.confirm.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		Property.confirm.setInformation();
		Property.confirm.setVisible(true);
	}


	/**
	 * Shrinking keeps the first rows; growing keeps every row and adds blank ones, e.g. 3 rows
	 * with 5 selected gives rows 4 and 5 empty. When openTagFile selects a count that matches the
	 * table, the equal check returns at once.
	 */
	void NumberItemsJComboBox_actionPerformed(ActionEvent e) {

		try {
			int val = Integer.parseInt((String)NumberItemsJComboBox.getSelectedItem());

			int rowNum = channeltable.getModel().getRowCount();

			if(val == rowNum)
			{
				return;
			}

			else if(val < rowNum)
			{
				// The tag and channel columns are copied out first, because clearTable removes the
				// rows they are read from.
				Object[][] obj = new Object[val][2];

				for(int i = 0; i < val; i++)
				{
					for(int j = 0; j < 2; j++)
					{
						obj[i][j] = channeltable.getValueAt(i, j + 1);
					}
				}

				channeltable.clearTable();

				for(int i = 0; i < val; i++)
				{
					String[] str = new String[3];
					str[0] = "" + (i + 1);
					str[1] = (String)obj[i][0];
					str[2] = (String)obj[i][1];

					channeltable.addData(str);
				}

				// Called after every rebuild, like openTagFile does after filling the table.
				channeltable.setRowNumber();
			}

			else if(rowNum < val)
			{
				Object[][] obj = new Object[rowNum][2];

				for(int i = 0; i < rowNum; i++)
				{
					for(int j = 0; j < 2; j++)
					{
						obj[i][j] = channeltable.getValueAt(i, j + 1);
					}
				}

				channeltable.clearTable();

				for(int i = 0; i < val; i++)
				{
					String[] str = new String[3];

					if(i < rowNum)
					{
						str[0] = "" + (i + 1);
						str[1] = (String)obj[i][0];
						str[2] = (String)obj[i][1];
					}
					else
					{
						str[0] = "" + (i + 1);
						str[1] = "";
						str[2] = "";
					}

					channeltable.addData(str);
				}

				channeltable.setRowNumber();
			}


		} catch(NumberFormatException ex) {
			// Text that is not a number is only printed, and the table stays as it was.
			ex.printStackTrace();
		}


	}


	void importCSVButton_actionPerformed(ActionEvent e) {
		jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
	  jFileChooser1.showDialog(this,plstoolsI18n.getString("CSVTaglistSelection"));
 		// What happens next depends only on whether the chooser holds a selected file; the
 		// dialog's return value is not read.
 		if(jFileChooser1.getSelectedFile() != null){
			String filename = jFileChooser1.getSelectedFile().getAbsolutePath();
			openTagFile(filename);
		}
	}


	private void openTagFile(String filename){
		File file = new File(filename);

		// A path that does not exist only beeps. A failed load returns silently; the loader shows
		// its own dialog for a malformed line.
		if(!file.exists())
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		boolean retval = tagloader.load(filename);
		if(!retval) return;

		 int number = tagloader.getSize();

		 // Lists longer than the maximum are cut to it after a warning, e.g. 40 lines with a
		 // maximum of 32 give 32 rows.
		 if(number > Property.maxMeasuringPointNumber){
		 	JOptionPane.showMessageDialog(
			   	null,plstoolsI18n.getString("UpperLimitTagnumberOver") + "\n"
                + plstoolsI18n.getString("UpperLimitTabNumber") + Property.maxMeasuringPointNumber + "\n"
               + plstoolsI18n.getString("TagNumberMessage2") + number + "\n",
               "Message", JOptionPane.ERROR_MESSAGE);
		    number = Property.maxMeasuringPointNumber;
		 }

 		 channeltable.clearTable();

 		 for(int i = 0; i < number; i++){
  				String[] str = new String[3];
  				str[0] = "" + (i + 1);
 				str[1] = tagloader.getTag()[i];
 				str[2] = tagloader.getChannelName()[i];
 				channeltable.addData(str);
 		}

 		channeltable.setRowNumber();
 		// Keeps the combo box in step with the new row count.
 		NumberItemsJComboBox.setSelectedItem(number + "");
	}

}

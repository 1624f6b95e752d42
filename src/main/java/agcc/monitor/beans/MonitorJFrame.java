/*
 * Monitor window that lays out one item per tag and shows values pushed to it. Call setTagNames,
 * then initialize, then searchMonitorDisplayedTagInformation, then setMeasuringData for each
 * sample. initialize reads tagNames and comments, and only items the search mapped get values.
 * Closing hides this window and shows the parent.
 */
package agcc.monitor.beans;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * 測定値を表示するモニタ画面。閉じると呼び出し元の画面を再表示する。
 */
public class MonitorJFrame extends JFrame {
	/** 選択中は表示を更新しない */
	public JToggleButton pauseToggleButton=new JToggleButton("Pause");
	JToggleButton editToggleButton=new JToggleButton("Edit");
	JToolBar toolBar=new JToolBar();
	JLabel timeLabel=new JLabel(" ");
	MonitorJPanelBeans monitorPanel=new MonitorJPanelBeans();
	SimpleDateFormat sd=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	private JFrame parent;
	private String[] tagNames;
	private String[] comments;
	/** 表示アイテムiの値が入るデータの番号（無ければ-1） */
	private int[] dataIndex=new int[0];
	private String plsloc;
	private boolean isInitialized=false;

	public MonitorJFrame(JFrame parent) {
		this.parent=parent;
	}

	/**
	 * @param tagNames データの並び順のタグ名
	 * @param comments 各タグの表示名
	 */
	public void setTagNames(String[] tagNames,String[] comments) {
		this.tagNames=tagNames;
		this.comments=comments;
		// The static field is shared with every monitor item, so the most recent call wins across
		// all monitor windows.
		AbstractMonitorItem.tagNames=tagNames;
	}

	/**
	 * 初回はタグごとにアイテムを並べ、画面を表示する。
	 */
	public void initialize() {
		if(!isInitialized){
			// Enables window events and turns off the default close, so processWindowEvent decides
			// what closing does.
			enableEvents(AWTEvent.WINDOW_EVENT_MASK);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			toolBar.add(pauseToggleButton);
			toolBar.add(editToggleButton);
			toolBar.addSeparator();
			toolBar.add(timeLabel);
			editToggleButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					monitorPanel.setEditMode(editToggleButton.isSelected());
				}
			});
			getContentPane().add(toolBar,BorderLayout.NORTH);
			getContentPane().add(monitorPanel,BorderLayout.CENTER);
			setSize(600,400);
			int n=tagNames.length;
			Point[] location=new Point[n];
			Dimension[] size=new Dimension[n];
			for(int i=0;i<n;i++){
				size[i]=new Dimension(AbstractMonitorItem.defaultItemSize);
				// Six items per row with 10-pixel gaps: for items w by h, item 7 lands in column
				// 1, row 1, at x = 10 + (w+10) and y = 10 + (h+10).
				location[i]=new Point(10+(size[i].width+10)*(i%6),10+(size[i].height+10)*(i/6));
			}
			monitorPanel.setMonitorItemLocationAndSize(location,size,tagNames);
			monitorPanel.resetMonitorItemNumber(n);
			for(int i=0;i<n;i++){
				// comments must hold at least as many entries as tagNames.
				monitorPanel.setCommentText(i,comments[i]);
			}
			isInitialized=true;
		}
		setVisible(true);
	}

	/**
	 * 表示中のアイテムのタグから、データの番号を求める。
	 */
	public void searchMonitorDisplayedTagInformation() {
		String[] itemTags=monitorPanel.getTaglistOfAllItems();
		dataIndex=new int[itemTags.length];
		for(int i=0;i<itemTags.length;i++){
			dataIndex[i]=-1;
			for(int j=0;tagNames!=null && j<tagNames.length;j++){
				// There is no break, so with duplicate tag names the last match wins.
				if(tagNames[j].equals(itemTags[i])) dataIndex[i]=j;
			}
		}
	}

	public void setMeasuringData(Date time,float[] data) {
		String[] values=new String[dataIndex.length];
		for(int i=0;i<values.length;i++){
			// An index of -1 or one past the sample's length shows as an empty string; a value of
			// 12.5f shows as "12.5".
			values[i]=(dataIndex[i]<0 || dataIndex[i]>=data.length) ? "" : ""+data[dataIndex[i]];
		}
		monitorPanel.setDatas(values);
		timeLabel.setText(sd.format(time));
	}

	public void setPleasureDBPlsloc(String plslocPath) {
		plsloc=plslocPath;
		setTitle("Monitor - "+plsloc);
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if(e.getID()==WindowEvent.WINDOW_CLOSING){
			setVisible(false);
			// The frame is not disposed, so a later initialize shows the same layout again.
			parent.setVisible(true);
		}
	}
}

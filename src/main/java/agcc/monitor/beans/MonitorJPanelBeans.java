/*
 * Shows a set of monitor items (AbstractMonitorItem) laid out absolutely inside a JLabel that
 * fills the panel through a BorderLayout, with an optional detail image as that label's icon. Each
 * item keeps a base location; setAllItems adds the shared offsetPoint to it so the items line up
 * with the image when the image is centered. disp, relocateBeanComponent (run on panel resize) and
 * setDetailImageAndMonitor recompute that offset from the label or panel size and then call
 * setAllItems. The bulk getters and setters work on items by vector index, so every returned array
 * lines up with getTagNames. resetMonitorItemNumber grows or shrinks the item list, and print
 * renders the whole panel as one page.
 */
package agcc.monitor.beans;

import agcc.monitor.beans.i18n.I18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Printable lets the panel go straight to a PrinterJob; Serializable uses default field
 * serialization through the readObject and writeObject hooks below.
 */
public class MonitorJPanelBeans extends JPanel
									implements Serializable,Printable{
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Items are held in display order and cast to AbstractMonitorItem on each access; index i here
	 * is index i in every per-item array this class returns or accepts.
	 */
	private Vector monitorItemVector = new Vector();
	//座標をvectorに入れる
	private Vector locationVector = new Vector();
	/**
	 * The bulk loops run up to this count rather than the vector size; resetMonitorItemNumber sets
	 * it back to the vector size after every grow or shrink.
	 */
	private int monitorItemNumber;//アイテムの総数(増減すれば自動的に変わる）

	/**
	 * Items are children of this label, which uses a null layout. setImageInformation and
	 * setDetailImageAndMonitor swap it for a new instance, and setAllItems then moves the items
	 * onto the new one.
	 */
	private JLabel monitorJLabel = new JLabel();//画像を追加するためのパネル(イメージが設定されない場合
	//にはサイズゼロに設定)
	private Point offsetPoint = new Point(0,0);//オフセット値(デフォルトでは0だが画像の中央を表現するように
	//設定しなおす
	private Icon previewIcon;//プレビューアイコン
	private Icon detailIcon;//詳細イメージアイコン
	private String detailImageFileName;//詳細イメージファイルネーム
	private Dimension detailImageSize;//詳細イメージサイズ
	
	private boolean debug = false;

	/**
	 * An exception from jbInit is only printed, so the panel is still built, but possibly without
	 * its label or listeners.
	 */
	public MonitorJPanelBeans() {
		try {
			jbInit();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/*
		getters
	*/
	/**
	 * パネルオフセットをPoint型で返す。
	 * 画像がない場合にはmonitorPanelbeanのoffsetと一致するが、画像がある場合にはよりセンター寄りの
	 * panelオフセットになる
	 * あくまでbean自身のオフセットの関係あるので、各monitorbeanの実際の座標を取得する場合には、このoffsetpointを
	 * 足したbeanの座標値を用いる
	 */
	public Point getOffsetPoint(){
		return offsetPoint;
	}

	/**
	 * The result has monitorItemNumber entries, and entry i is the comment of item i; with no
	 * items it is an empty array.
	 */
	public String[] getDisplayingComments(){
		String[] comments = new String[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			comments[i] = item.getComment();
		}
		return comments;
	}

	public String[] getDisplayingDatas(){
		String[] datas = new String[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			datas[i] = item.getData();
		}
		return datas;
	}

	// print this panel
	public int print(Graphics g,PageFormat pageFormat,int pageIndex){
		int x = (int)pageFormat.getImageableX();
		int y = (int)pageFormat.getImageableY();
		//レイアウトに従って移動させる

		g.translate(x,y);

		// only one page exists.
		if(pageIndex==0){
			this.paint(g);
			return Printable.PAGE_EXISTS;
		}
		return Printable.NO_SUCH_PAGE;
	}

	public int getMonitorItemNumber(){
		return monitorItemNumber;
	}

	/**
	 * 画像座標（ディテール）計算基準
	 */
	public Point[] getItemLocation(){
		// These are base positions without the offset. The on-screen position is base plus
		// offsetPoint, so base (10,10) with offset (80,60) is drawn at (90,70), as setAllItems
		// does.
		Point[] point = new Point[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			//basicPositionに対するlocationを返す。offset分だけ違うので注意。呼び出し側でoffsetたす必要あり
			point[i]=item.getLocationForBasicPosition();
		}
		return point;
	}

	/**
	 * 配列として返す
	 */
	public Dimension[] getItemSize(){
		Dimension[] dimension = new Dimension[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			dimension[i]=item.getSizeDimension();
		}
		return dimension;
	}

	/**
	 *
	 * @return 配置されているmonitorItemのアイテムネームを返す
	 */
	public String[] getTagNames(){
		String[] tag = new String[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			tag[i] = item.tagName;
		}
		return tag;
	}

	/*
	setters
	*/
	/**
	 * 各アイテムのデータをセット
	 * @param dataString String[]
	 */
	public void setDatas(String[] dataString){
		// dataString needs at least monitorItemNumber entries, or the loop throws
		// ArrayIndexOutOfBoundsException. Appending "" turns a null entry into the text "null".
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setData(dataString[i]+"");
		}
	}

	/**
	 * 各アイテムの小数点表示桁数（小数点以下の表示桁数）を返す
	 */
	public int[] getUnderPointMaximumDisplayOfMonitorItems(){
		int[] decimals = new int[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			decimals[i] = item.getUnderPointMaximumDisplay();
		}
		return decimals;
	}

	/**
	 * Every item gets the same number of decimal places; there is no per-item variant.
	 */
	public void setUnderPointMaximumDisplayOfMonitorItems(int num){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setUnderPointMaximumDisplay(num);
		}
	}

	// 背景色情報を返す
	public Color[] getBackGroundColorsOfMonitorItems(){
		Color[] color = new Color[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			color[i] = item.getBackGroundColor();
		}
		return color;
	}

	/**
	 * 背景色一括設定メソッド
	 */
	public void setBackGroundColorsOfMonitorItems(Color color){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setBackGroundColor(color);
		}
	}

	// コメント部分の色情報を返す
	public Color[] getCommentColorsOfMonitorItems(){
		Color[] color = new Color[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			color[i] = item.getCommentColor();
		}
		return color;
	}

	/**
	 * コメントカラー設定メソッド
	 * @param color Color
	 */
	public void setCommentColorsOfMonitorItems(Color color){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setCommentColor(color);
		}
	}

	// data部分の色情報を返す
	public Color[] getDataColorsOfMonitorItems(){
		Color[] color = new Color[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			color[i] = item.getDataColor();
		}
		return color;
	}

	/**
	 * データカラー設定メソッド
	 * @param color Color
	 */
	public void setDataColorsOfMonitorItems(Color color){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setDataColor(color);
		}
	}

	// comment のフォントを返す
	public Font[] getCommentFontsOfMonitorItems(){
		Font[] fonts = new Font[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			fonts[i] = item.getCommentFont();
		}
		return fonts;
	}

	/**
	 * 各コンポーネントのコメントフォントを設定
	 * @param font
	 */
	public void setCommentFontsOfMonitorItems(Font font){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setCommentFont(font);
		}
	}

	// data部分のフォントを返す
	public Font[] getDataFontsOfMonitorItems(){
		Font[] fonts = new Font[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			fonts[i] = item.getDataFont();
		}
		return fonts;
	}

	/**
	 * データフォントを一括設定
	 * @param font
	 */
	public void setDataFontsOfMonitorItems(Font font){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.setDataFont(font);
		}
	}

	/**
	 * アイテムサイズ、位置を変える
	 * @param location サイズ位置データ
	 * @param size 同上
	 * @param tag タグ名
	 */
	public void setMonitorItemLocationAndSize(Point[] location,Dimension[] size,String tag[]){
		//サイズと位置の配列の数が同数かどうかチェック
		if(location.length != size.length || size.length != tag.length){
			JOptionPane.showMessageDialog(this,I18n.getString("ArgsizeMessage1"),"",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The item count is matched to the arrays first, so index i exists for every array entry.
		// The new items' default positions are overwritten in the loop that follows.
		resetMonitorItemNumber(location.length);
		for(int i=0;i<location.length;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			// The caller's Point and Dimension objects are stored by reference, not copied. They
			// reach the screen on the next setAllItems, which runs from disp,
			// relocateBeanComponent or an image change.
			item.locationForBasicPosition = location[i];//ベースとなる座標（画面いっぱいに表示している場合の座標）
			item.sizeDimension = size[i];
			item.tagName = tag[i];
			monitorItemVector.set(i,item);
		}
	}

	/**
	 * 各アイテムの表示サイズ取得
	 * @return Dimension[]
	 */
	public Dimension[] getItemDimensions(){
		Dimension[] dim = new Dimension[monitorItemNumber];
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			dim[i] = item.sizeDimension;
		}
		return dim;
	}

	/**
	 * Every item ends up holding this one Dimension instance.
	 */
	public void setItemDimensions(Dimension dim){
		for(int i=0;i<monitorItemNumber;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			item.sizeDimension=dim;
		}
	}

	/**
	 * アイテム数の入力(このフィールドが書き換えられた場合に自動的に追加、削除
 ベクトルの調整を行う。
	 * @param num モニタアイテムの総数
	 */
	public void resetMonitorItemNumber(int num){
		// The count is first taken from the actual vector, so the difference below is measured
		// against the real item count.
		monitorItemNumber = monitorItemVector.size();
		if(num>monitorItemNumber){
			int diff = num-monitorItemNumber;
			AbstractMonitorItem[] monitorItem = new AbstractMonitorItem[diff];
			for(int i=0;i<diff;i++){
				monitorItem[i] = new LabelAddedMonitorItem();
				// New items are placed in a row at y=10, with x = 10 + (width+10)*i. For width 100
				// that gives x = 10, 120, 230. i counts only the added items, so they start at
				// x=10 even when earlier items exist.
				monitorItem[i].setDefaultPositionForBasicCoordinate(10+(monitorItem[i].sizeDimension.width+10)*i,10,monitorItem[i].sizeDimension.width,monitorItem[i].sizeDimension.height);
				monitorItemVector.addElement(monitorItem[i]);
			}
		}else if(monitorItemNumber>num){
			int diff = monitorItemNumber-num;
			for(int i=0;i<diff;i++){
				// Items are removed from the end, so the surviving items keep their indices and
				// their settings.
				monitorItemVector.removeElementAt(monitorItemVector.size()-1);
			}
		}
		monitorItemNumber = monitorItemVector.size();
		// Adds all items again with the current offset so the label shows the changed list.
		setAllItems();
	}

	/**
	 * 編集モードに設定
	 * @param isEdit
	 */
	public void setEditMode(boolean isEdit){
		// This loop uses the vector size directly; the result matches the count loops only while
		// monitorItemNumber is in sync.
		for(int i=0;i<monitorItemVector.size();i++){
			((AbstractMonitorItem)monitorItemVector.elementAt(i)).setEditMode(isEdit);
		}
	}

	/*
		アイコン
	*/
	/**
	 * 初期設定したイメージをモニタパネルに付け加える
	 * @param previewIcon Icon
	 */
	public void setImageInformation(Icon previewIcon,String detailImgFileName,Dimension detailImgSize){
		// This stores the preview icon and the detail-image details, but builds a label without an
		// icon, so the offset becomes zero. The detail image itself is loaded only by
		// setDetailImageAndMonitor.
		this.previewIcon=previewIcon;
		detailImageFileName = detailImgFileName;
		detailImageSize = detailImgSize;

		if(debug)System.out.println("iconsize="+previewIcon.getIconWidth()+","+previewIcon.getIconHeight());
		// The old label is removed before a fresh one is added in the CENTER slot. Adding each
		// item to the new label in setAllItems takes it off the old one, because a Swing component
		// has only one parent.
		this.remove(monitorJLabel);
		//再描画、中央に張り付ける
		monitorJLabel = new JLabel();
		this.setLayout(borderLayout1);
		this.add(monitorJLabel,BorderLayout.CENTER);
		offsetPoint.x=0;
		offsetPoint.y=0;

		setAllItems();
	}

	/**
	 * Only the icon is cleared here; offsetPoint keeps its value until disp or
	 * relocateBeanComponent finds no icon and resets it to (0,0).
	 */
	public void unloadDetailImage(){
		monitorJLabel.setIcon(null);
		detailIcon=null;
	}
	/**
	 * ディテールイメージがないなら表示してモニタパネルに設定、あるならそのままセット
	 */
	public void setDetailImageAndMonitor(){
		// The old label is dropped before the image is resolved; every branch below builds a new
		// label before setAllItems uses it.
		this.remove(monitorJLabel);//panel
		monitorJLabel = null;
		// Three outcomes are possible: there is no file name, so no image; the file exists, so it
		// is loaded; or the file is missing and the user is asked. A "no" answer clears the name.
		// Any other answer opens a chooser, and an empty selection also clears the name.
		if(detailImageFileName == null){
			detailIcon=null;
		}else{
			File file = new File(detailImageFileName);
			if(!file.exists()){
				int retval = JOptionPane.showConfirmDialog(this,detailImageFileName+" is not found.\nDo you designate this image file path?","",JOptionPane.YES_NO_OPTION);
				if(retval == JOptionPane.NO_OPTION){
					detailImageFileName=null;
					detailIcon=null;
				}else{
					JFileChooser fc = new JFileChooser();
					fc.showOpenDialog(this);
					if(fc.getSelectedFile()==null){
						detailImageFileName=null;
						detailIcon=null;
					}else{
						detailImageFileName=fc.getSelectedFile().getAbsolutePath();
						detailIcon = new ImageIcon(detailImageFileName);
					}
				}
			}else{
				detailIcon = new ImageIcon(detailImageFileName);
			}
		}

		//このifをスキップできるときは、すでにメインパネルから正しいdetailimagesizeをもとに上書きされる
		if(detailIcon == null || (detailIcon.getIconWidth()<=0||detailIcon.getIconHeight()<=0)){
			monitorJLabel = new JLabel();
			this.setLayout(borderLayout1);
			this.add(monitorJLabel,BorderLayout.CENTER);
			offsetPoint.x=0;
			offsetPoint.y=0;
			if(debug)System.out.println("setImage@PanelBean icon=null or size=0");
			setAllItems();
		}else{
			//再描画、中央に張り付ける
			monitorJLabel = new JLabel(detailIcon);
			this.setLayout(borderLayout1);
			this.add(monitorJLabel,BorderLayout.CENTER);

    		// The offset is recalculated only while the panel is visible. Otherwise offsetPoint
    		// keeps its earlier value until a resize calls relocateBeanComponent.
    		if(this.isVisible()){
    			Dimension labelSize = monitorJLabel.getSize();
    			// The new label is not laid out yet, so the panel's size stands for it, as in
    			// relocateBeanComponent.
    			if(labelSize.getWidth()==0||labelSize.getHeight()==0){
    				labelSize = this.getSize();
    			}

    			// The image is centered. For an 800x600 panel and a 640x480 icon the offset is
    			// (80,60); an icon larger than the area gives a negative offset.
    			offsetPoint.x=(labelSize.width-detailIcon.getIconWidth())/2;
    			offsetPoint.y=(labelSize.height-detailIcon.getIconHeight())/2;
    			if(debug)System.out.println("setImage@panelbean"+labelSize.width+","+labelSize.height);
    		}
    		if(debug)System.out.println("setImage@panelbean"+offsetPoint.x+","+offsetPoint.y);
    		
			setAllItems();
		}
	}

	/**
	 * 初期設定時の小さいアイコンを取得
	 * @return Icon
	 */
	public Icon getPreviewIcon(){
		return previewIcon;
	}

	/**
	 * Returns null when the current label has no icon, for example after unloadDetailImage or when
	 * the detail image was missing.
	 */
	public Icon getDisplayingImage(){
		return monitorJLabel.getIcon();
	}

	/**
	 * 詳細イメージの場所を設定
	 * @param filename String
	 */
	public void setDetailImageFileName(String filename){
		detailImageFileName = filename;
	}
	public String getDetailImageFileName(){
		return detailImageFileName;
	}

	/**
	 * 詳細イメージのサイズを設定（表示サイズに設定）
	 * @param size Dimension
	 */
	public void setDetailImageSize(Dimension size){
		detailImageSize = size;
	}
	public Dimension getDetailImageSize(){
		return detailImageSize;
	}

	/**
	 * Filled again on every call to getTaglistOfAllItems; the array returned is this field itself.
	 */
	private String[] taglist = null;

	/**
	 * 一つに設定されているabtsractモニタアイテムから登録されてるタグの一覧を返す
	 * @return String[]
	 */
	public String[] getTaglistOfAllItems(){
		// The length comes from the vector size rather than monitorItemNumber.
		taglist = new String[monitorItemVector.size()];
		for(int i=0;i<taglist.length;i++){
			AbstractMonitorItem item = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			taglist[i] = item.tagName;
		}
		return taglist;
	}

	/*
		全アイテムパラメータ設定
	*/
	/**
	 * 全アイテムのパラメータを初期設定のサイズ、位置、フォント等に設定
	 */
	private void setAllItems(){
		// A null layout is needed so that the setBounds calls below are not overridden by a layout
		// manager.
		monitorJLabel.setLayout(null);
		for(int i=0;i<monitorItemVector.size();i++){
			AbstractMonitorItem bean = (AbstractMonitorItem)monitorItemVector.elementAt(i);
			if(debug){
				System.out.println((i+1)+" "+offsetPoint.x+","+offsetPoint.y+"  "+bean.getLocationForBasicPosition().x+","+bean.getLocationForBasicPosition().y);
			}
			bean.setOffSetCoord(offsetPoint.x,offsetPoint.y);
			// Screen bounds are the base location plus the offset. Base (20,30) with offset
			// (80,60) and size 100x40 gives bounds (100,90,100,40).
			bean.setBounds(bean.getLocationForBasicPosition().x+offsetPoint.x,bean.getLocationForBasicPosition().y+offsetPoint.y,bean.getSizeDimension().width,bean.getSizeDimension().height);
			bean.setDefaultDisplayStatus();
			monitorJLabel.add(bean);
		}
		monitorJLabel.repaint();
	}

	/**
	 * id is a vector index from 0 to count minus 1; a value outside that range throws from
	 * elementAt.
	 */
	public void setCommentText(int id,String comment){
		AbstractMonitorItem bean = (AbstractMonitorItem)monitorItemVector.elementAt(id);
		bean.setComment(comment);
	}

	/**
	 * Registers component listeners on both the label and the panel; this class reacts to a panel
	 * resize in this_componentResized.
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);

		monitorJLabel.addComponentListener(new MonitorJPanel_monitorJLabel_componentAdapter(this));
		monitorJLabel.setBackground(SystemColor.control);
		monitorJLabel.setBorder(null);
		this.addComponentListener(new MonitorJPanelBeans_this_componentAdapter(this));
		this.add(monitorJLabel,BorderLayout.CENTER);
	}

	/**
	 * キモのオフセット計算、およびそれに伴う全コンポーネントの再座標
	 * 背景座標の追従
	 */
	public void disp(){
		// Unlike relocateBeanComponent, this uses the label's own size with no fallback. For a
		// label that has not been laid out (0x0), the offset becomes minus half the icon size.
		Icon icon = monitorJLabel.getIcon();
		if(icon==null){
			offsetPoint.x=0;
			offsetPoint.y=0;
			return;
		}
		Dimension labelSize  = monitorJLabel.getSize();
		if(debug)System.out.println("labelSize"+labelSize.width);
		offsetPoint.x=(labelSize.width-icon.getIconWidth())/2;
		offsetPoint.y=(labelSize.height-icon.getIconHeight())/2;
		if(debug)System.out.println("offset@monitorjpanelbeans="+offsetPoint.x+","+offsetPoint.y);
		setAllItems();
	}

	/**
	 * A label resize does nothing here; item positions follow panel resizes only.
	 */
	public void monitorJLabel_componentResized(ComponentEvent e) {
	}

	/**
	 * Only the default field-by-field form is read and written; there is no extra state.
	 */
	private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException
  {
    ois.defaultReadObject();
  }

  private void writeObject(ObjectOutputStream oos)
    throws IOException
  {
    oos.defaultWriteObject();
  }

	/**
	 * Each panel resize recenters the items on the image.
	 */
	public void this_componentResized(ComponentEvent e) {
		this.relocateBeanComponent();
	}
	/**
	 * モニタアイテムのサイズ変更の時などにだけ取り扱う
	 */
	public void relocateBeanComponent(){
		// With no icon the offset is set to (0,0) and returns early, so items are not placed again
		// in that case.
		Icon icon = monitorJLabel.getIcon();

		if(icon==null){
			offsetPoint.x=0;
			offsetPoint.y=0;
			return;
		}
		Dimension labelSize  = monitorJLabel.getSize();
		// A label that has not been laid out yet reports 0x0, so the panel's size stands in. The
		// label fills the CENTER slot, so both sizes match once layout has run.
		if(labelSize.getWidth()==0||labelSize.getHeight()==0){
			labelSize = this.getSize();
		}
		offsetPoint.x=(labelSize.width-icon.getIconWidth())/2;
		offsetPoint.y=(labelSize.height-icon.getIconHeight())/2;
		setAllItems();
	}
}

/*
 * Base panel for a movable monitor item that shows data text and a comment tied to a tag.
 * setOffSetCoord, the drag handlers and the size dialog all place it at locationForBasicPosition
 * plus offsetCoord. The constructor installs mouse listeners for dragging and the right-click
 * popup, but these act only after setEditMode(true). The popup's tag and size items open dialogs
 * whose results update tagName, sizeDimension and the base location. Subclasses supply the font,
 * color, data and comment handling through the abstract methods.
 */
package agcc.monitor.beans;

import agcc.monitor.beans.i18n.I18n;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/*
 * 周辺部品のための集合体。やっていることは調整、手続きの呼び出し。
 * 
 * background色、font種類などの設定。
 * mouseAdapter,mouseMotionAdapterの実装。
 * 位置、背景色、サイズなどの共通ロジックの提供。
 */

public abstract class AbstractMonitorItem extends JPanel {

    //描画処理用
    protected boolean editMode=false;
    /**
     * Position relative to the offset origin; the component's actual location is this plus
     * offsetCoord.
     */
    protected java.awt.Point locationForBasicPosition=new java.awt.Point();
    protected java.awt.Point offsetCoord=new java.awt.Point(0,0);
    protected java.awt.Dimension sizeDimension=new java.awt.Dimension(50,40);

    /**
     * Press point inside the component, minus the offset, which this_mouseDragged subtracts so the
     * grabbed spot stays under the cursor; newLocationForBasicPosition is scratch space for each
     * drag step.
     */
    protected java.awt.Point localCoordInsideLocalComponent=new java.awt.Point();
    protected java.awt.Point newLocationForBasicPosition=new java.awt.Point();

    //文字列など
    protected String tagName="";
    protected String comment="";
    protected Color backGroundColor=new Color(62,131,255);    //青の背景が近い。
    protected Color dataStringColor=new Color(255,255,0);      //黄色。
    protected Color commentStringColor=new Color(255,255,255); //白。
    /**
     * Reaches nf only through setUnderPointMaximumDisplay; the constructor does not apply this
     * initial 2 to nf.
     */
    protected int underPointMaxDisplay=2; //小数点以下表示最大表示数

    protected NumberFormat nf=NumberFormat.getInstance();
    protected Font dataFont=new Font("Times New Roman",Font.BOLD,20);
    protected Font commentFont=new Font("Dialog",Font.PLAIN,11);
    protected boolean debug=false;
    /**
     * Static, so every item offers the same tag names in the tag dialog; null until something
     * assigns it.
     */
    public static String[] tagNames=null;

    //ManagiCon用
    JPopupMenu popupMenu=new JPopupMenu();
    JMenuItem sizeSetPopMenuItem=new JMenuItem();
    JMenuItem closePopMenuItem=new JMenuItem();

    JMenuItem tagSetMenuItem=new JMenuItem();

    public static Dimension defaultItemSize=new Dimension(80,35);

//***************
//コンポーネント共通

    //コンストラクタ
    public AbstractMonitorItem(){
        // Listeners are added before the menu is built; if jbInit throws, the trace is printed and
        // the item is still created, with a partly built menu.
        makeMouseEventListener();
        try {
          jbInit();
        }
        catch(Exception ex) {
          ex.printStackTrace();
        }

    }

    //下記のメソッドはlabel,numBarなど専用設定。
    protected abstract void setDataFont(Font font);
    protected abstract void setCommentFont(Font font);
    protected abstract void setDataColor(Color color);
    protected abstract void setCommentColor(Color color);
    protected abstract void setBackGroundColor(Color color);

    //共通
    public Font getDataFont() {
        return dataFont;
    }

    public Font getCommentFont() {
        return commentFont;
    }

    public Color getDataColor() {
        return dataStringColor;
    }

    public Color getCommentColor() {
        return commentStringColor;
    }

    public Color getBackGroundColor() {
        return backGroundColor;
    }

    //下記のメソッドはlabel,barのオリジナル。
    protected abstract void setData(String data);
    protected abstract void setComment(String comment);
    protected abstract String getData();
    protected abstract String getComment();

    protected abstract void setDefaultDisplayStatus();

    public int getUnderPointMaximumDisplay(){
        return this.underPointMaxDisplay;
    }

    /**
     * Also sets nf's maximum fraction digits, so with 2 at most two digits follow the decimal
     * point when nf formats values.
     */
    public void setUnderPointMaximumDisplay(int num){
        this.underPointMaxDisplay=num;
        nf.setMaximumFractionDigits(underPointMaxDisplay);
    }

    /**
     * When false, the press, drag and release handlers return at once, so the item neither moves
     * nor shows its popup menu.
     */
    public void setEditMode(boolean isEdit){
        this.editMode=isEdit;
        if(debug) System.out.println("editMode="+isEdit);
    }

    public java.awt.Point getLocationForBasicPosition(){
        return this.locationForBasicPosition;
    }
    public java.awt.Dimension getSizeDimension(){
        return this.sizeDimension;
    }

    public void setOffSetCoord(java.awt.Point offset){
        // Keeps the caller's Point object itself, so the int overload below then writes into that
        // same object.
        this.offsetCoord=offset;
        setBounds(locationForBasicPosition.x+offset.x,locationForBasicPosition.y+offset.y,getWidth(),getHeight());
    }

    public void setOffSetCoord(int offsetX,int offsetY){
        this.offsetCoord.x=offsetX;
        this.offsetCoord.y=offsetY;
        // Repositions only when a base location exists, and keeps the component's current width
        // and height rather than sizeDimension.
        if(locationForBasicPosition!=null){
            setBounds(locationForBasicPosition.x+offsetX,locationForBasicPosition.y+offsetY,getWidth(),getHeight());
        }
    }

    protected void setDefaultPositionForBasicCoordinate(int locationForBasicPositionX,int locationForBasicPositionY,
                                                            int width,int height){
        // Writes into the existing Point and Dimension without calling setBounds, so the component
        // moves only at the next setOffSetCoord, drag or size dialog.
        this.locationForBasicPosition.x=locationForBasicPositionX;
        this.locationForBasicPosition.y=locationForBasicPositionY;
        this.sizeDimension.width=width;
        this.sizeDimension.height=height;
    }

    //ManagiCon用
    protected void popupEvent(MouseEvent e){
        java.awt.Point p=getLocation();
        int pressedX=p.x;
        int pressedY=p.y;
        int localX=e.getX();
        int localY=e.getY();
        // Shows the menu at the click point in component coordinates; press and release both call
        // here because platforms differ on which of the two is the popup trigger.
        if(e.isPopupTrigger()){
            //ポップアップメニュー表示
            popupMenu.show(this,localX,localY);
        }
    }

    protected void makeMouseEventListener(){
        addMouseMotionListener(new AbstractMonitorItem_this_mouseMotionAdapter(this));
        addMouseListener(new AbstractMonitorItem_this_mouseAdapter(this));
    }

    protected void this_mousePressed(MouseEvent e) {
        if(debug) System.out.println("pressed@AbstractMonitorItem");
        if(!editMode) return;
        //Local座標について(親から見たときの位置。)
        locationForBasicPosition.x=getLocation().x-offsetCoord.x;
        locationForBasicPosition.y=getLocation().y-offsetCoord.y;
       //drag処理の時使用する、押下されたローカルコンポーネント内での位置(座標)を取得しています。
        localCoordInsideLocalComponent.x=e.getX()-offsetCoord.x;
        localCoordInsideLocalComponent.y=e.getY()-offsetCoord.y;

        //ManagiCon用
        if(e.isPopupTrigger()){
            //ポップアップメニュー表示
            popupEvent(e);
        }
    }

    protected void this_mouseDragged(MouseEvent e) {
        if(debug) System.out.println("dragged@AbstractMonitorItem");
        if(!editMode) return;

        // Moves by the cursor's travel since the press: with base 100, offset 5 and a press at
        // x=10 (stored as 5), a drag event at x=30 gives 100+30-5-5=120, 20 pixels right. Event
        // coordinates are relative to the component, which has just moved, so the base is updated
        // after each step.
        newLocationForBasicPosition.x=locationForBasicPosition.x+e.getX()-offsetCoord.x-localCoordInsideLocalComponent.x;
        newLocationForBasicPosition.y=locationForBasicPosition.y+e.getY()-offsetCoord.y-localCoordInsideLocalComponent.y;
        // Stops the item from being dragged left of or above the offset origin.
        if(newLocationForBasicPosition.x<0) newLocationForBasicPosition.x=0;
        if(newLocationForBasicPosition.y<0) newLocationForBasicPosition.y=0;

        this.setBounds(newLocationForBasicPosition.x+offsetCoord.x,newLocationForBasicPosition.y+offsetCoord.y,getWidth(),getHeight());
        locationForBasicPosition.x=newLocationForBasicPosition.x;
        locationForBasicPosition.y=newLocationForBasicPosition.y;
    }

    protected void this_mouseReleased(MouseEvent e) {
        if(debug) System.out.println("Released@abstractMonitorItem");
        if(!editMode) return;

        if(e.isPopupTrigger()){
            //ポップアップメニュー表示
            popupEvent(e);
        }
    }

    //ManagiCon用(initialize)
      private void jbInit() throws Exception {
        sizeSetPopMenuItem.setText(I18n.getString("SizePositionSetting"));
        sizeSetPopMenuItem.addActionListener(new AbstractMonitorItem_sizeSetPopMenuItem_actionAdapter(this));
        closePopMenuItem.setText(I18n.getString("Close"));

        //カスタムを最初においてみる。
        tagSetMenuItem.setText(I18n.getString("TagSetting"));
        tagSetMenuItem.addActionListener(new AbstractMonitorItem_tagSetMenuItem_actionAdapter(this));
        popupMenu.add(tagSetMenuItem);
        popupMenu.add(sizeSetPopMenuItem);
        popupMenu.addSeparator();
        popupMenu.add(closePopMenuItem);

    }

    public void sizeSetPopMenuItem_actionPerformed(ActionEvent e){
        MonitorItemSizeSetDialog dialog=new MonitorItemSizeSetDialog(null,"",true);
        dialog.setSize(sizeDimension);
        dialog.setLocation(locationForBasicPosition);
        // Overrides the previous setLocation, so the dialog starts at the item's actual position,
        // base plus offset.
        dialog.setLocation(offsetCoord.x+locationForBasicPosition.x,offsetCoord.y+locationForBasicPosition.y);
        dialog.setVisible(true);
        // If either result is null, size and position stay unchanged; otherwise the dialog's
        // objects replace both fields and setBounds applies the new size as well as the new
        // position.
        if(dialog.getDimension()==null || dialog.getLocation()==null) return;
        sizeDimension=dialog.getDimension();
        locationForBasicPosition=dialog.getLocation();
        setBounds(locationForBasicPosition.x+offsetCoord.x,locationForBasicPosition.y+offsetCoord.y,sizeDimension.width,sizeDimension.height);
    }

    public void tagSetMenuItem_actionPerformed(ActionEvent e){
        MonitorItemTagSetDialog dialog=new MonitorItemTagSetDialog(null,"",true);
        // Passes the shared tag list and the current tag; the dialog is placed at offset plus the
        // item's size, not at the item's location.
        dialog.setTagNames(tagNames);
        dialog.setTag(tagName);
          dialog.setLocation(offsetCoord.x+sizeDimension.width,offsetCoord.y+sizeDimension.height);
          dialog.setVisible(true);
          // A null tag leaves tagName unchanged; a new tag also becomes the displayed comment
          // through setComment.
          if(dialog.getTag()!=null){
          tagName=dialog.getTag();
              this.setComment(tagName);
              System.out.println("AbstractMonitorItem-->"+tagName);
          }
          else{
              System.out.println("null case."+"AbstractMonitorItem-->"+tagName);}
      }

}

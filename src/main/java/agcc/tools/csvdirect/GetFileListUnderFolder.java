/*
 * Collects the absolute paths of all regular files below a folder by recursing into its
 * subfolders. Every recursive call appends to the same listvect, so the array returned by the
 * outermost call holds the files of every level. Results from earlier calls on the same instance
 * also stay in it. A path that is not an existing directory returns null.
 */
package agcc.tools.csvdirect;

import java.io.File;
import java.util.Vector;

/**
 * 指定したディレクトリ以下すべてのファイル名のリストを取得する
 */
public class GetFileListUnderFolder {
   private Vector listvect = new Vector();

   /**
    * コンストラクタ
    */
   public GetFileListUnderFolder() {
   }

   /**
    * folderで指定したディレクトリ以下のFile名を取得する
    * @param folder String 指定するディレクトリ
    * @return String[] Filename配列
    */
   public String[] getFileList(String folder) {
      File maindir = new File(folder);
      if (maindir.exists() && maindir.isDirectory()) {
         String[] list = maindir.list();
         // A folder that cannot be read adds no files.
         if (list == null) list = new String[0];

         for (int i = 0; i < list.length; i++) {
            File f = new File(folder, list[i]);
            if (f.isDirectory()) {
               // The recursive call's returned array is discarded, because its files are already
               // in listvect.
               getFileList(f.getAbsolutePath());
            } else {
               listvect.addElement(f.getAbsolutePath());
            }
         }
         String[] alllist = new String[listvect.size()];
         for (int i = 0; i < listvect.size(); i++) {
            alllist[i] = (String) listvect.elementAt(i);
         }
         return alllist;
      }
      else{
         return null;
      }
   }

   /**
    * テスト用メイン
    * @param argv String[]
    */
   public static void main(String[] argv){
      GetFileListUnderFolder test = new GetFileListUnderFolder();
      String[] list = test.getFileList("f:\\csv");
      for(int i = 0 ; i < list.length ; i ++ ){
         System.out.println(list[i]);
      }
   }
}

/*
 * Lists every file under a folder, including those in subfolders, as absolute paths. getFileList
 * calls itself for each subfolder. The nested calls add to the same listvect, so their returned
 * arrays are ignored and the outermost call copies everything collected into its result.
 */
package agcc.tools.csvdirectr;

import java.io.File;
import java.util.Vector;

/**
 * <p>Title: GetFileListUnderFolder.java</p>
 * <p>Description: このクラスは、ディレクトリを指定するとそのディレクトリ内
 * に含まれるファイルをファイル名を絶対パスでStringの配列にして返すクラスです。</p>
 *
 */

public class GetFileListUnderFolder{

  public GetFileListUnderFolder() {
  }

  private Vector listvect = new Vector();

  public String[] getFileList(String folder){
    File maindir = new File(folder);
    if(maindir.exists() && maindir.isDirectory()){
      String[] list = maindir.list();
      for(int i=0;i<list.length;i++){
	File f = new File(folder,list[i]);
	if(f.isDirectory()){
	  getFileList(f.getAbsolutePath());
	}
	else{
	  listvect.addElement(f.getAbsolutePath());
	}
      }
      String[] alllist = new String[listvect.size()];
      for(int i=0;i<listvect.size();i++){
	alllist[i] = (String)listvect.elementAt(i);
      }
      return alllist;
    }
    else{
      // null means the path is missing or is not a directory.
      return null;
    }
  }

  public static void main(String[] argv){
    GetFileListUnderFolder test = new GetFileListUnderFolder();
    String[] list = test.getFileList("f:\\csv");
    for(int i=0;i<list.length;i++){
      System.out.println(list[i]);
    }
  }

}

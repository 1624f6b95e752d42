/*
 * Loads a one-column tag list from a CSV file whose first line gives the count and whose next
 * lines each give one tag in their first field.
 */
package agcc.customer.takasago;

import com.welnorel.dbmaker.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.FileReader;

import javax.swing.JOptionPane;

/**
 * CSVのタグ１列ロードクラス
 */

public class TagLoader {
	
	private int tagnum;
	private String[] tag;
	
	
	
	public TagLoader(){
	}
	
	/**
	 * Returns the loader's own array, which is null if load was not run or stopped before
	 * allocating it.
	 */
	public String[] getTag(){
		return tag;
	}
	
	
	public void load(final String filename){
		
		BufferedReader br=null;
		
		try{
			br=new BufferedReader(
					new FileReader(filename));
			String line;
			NormalCSVStringTokenizer ncst;
			
			//タグ数
			line=br.readLine();
			ncst=new NormalCSVStringTokenizer(line);
			tagnum=Integer.parseInt(ncst.nextToken());
			// A count of zero or below shows a dialog and leaves tag null.
			if(tagnum<=0){
				JOptionPane.showMessageDialog(null, "Error:tagnum="+tagnum, "", JOptionPane.ERROR_MESSAGE);
				return;
			}else{
				tag=new String[tagnum];
				// Exactly tagnum lines are read; an exception partway through is printed, and the
				// array keeps only the entries read so far.
				for(int i=0;i<tagnum;i++){
					line=br.readLine();
					ncst=new NormalCSVStringTokenizer(line);
					tag[i]=ncst.nextToken();
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(br!=null){
				try{
					br.close();
				}catch(Exception nn){
					nn.printStackTrace();
				}
			}
		}
		
		
	}
	
}

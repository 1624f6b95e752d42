/*
 * Checks a master tag list against seven groups of tags: six read from files and one fixed array.
 * check loads the master list with TagLoader and each group list, the last file through
 * loadDwnTag. It prints the counts and their sum, then removes every group tag from a Vector of
 * master tags. Group tags missing from the Vector are printed as Not found, and whatever stays in
 * the Vector is printed as the leftover tags.
 */
package agcc.customer.takasago;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *Pleasureデータベースに登録したタグが各AGCC設定ツールのタグに存在するかを確認するクラス
 *１、Pleasure登録するCSVを読み込む
 *２、CSV要素を全て消して、残ったものが「余計なタグ」として表示。
 * 
 */
public class TagNumberChecker {
	
	/**
	 * A fresh loader is made for each file, so each getTag result is a separate array.
	 */
	TagLoader tagloader;
	private String pleasureDBTags[];
	private String r2mTags[];
	private String r8haTags[];
	private String r8hbTags[];
	private String r1dTags[];
	private String glsTags[];
	private String dwnTags[];
	/**
	 * A fixed group of tags that is checked with the others but not read from any file.
	 */
	private String totalGassTag[]={"FI-2160G","FI-2160A","FI-2560G","FI-2560A","FI-2760G","FI-2760A"};
	
	String pleasureTagCSV="d:\\csvdata\\PleasureTag\\default.csv";
	String r2mTagCSV="d:\\csvdata\\tag\\r2mtag.csv";
	String r8haTagCSV="d:\\csvdata\\tag\\r8ahtag.csv";
	String r8hbTagCSV="d:\\csvdata\\tag\\r8bhtag.csv";
	String r1dTagCSV="d:\\csvdata\\tag\\r1dtag.csv";
	String glsTagCSV="d:\\csvdata\\tag\\glasslosstag.csv";
	String dwnTagCSV="d:\\csvdata\\tag\\Darwin.regist";
	
	public TagNumberChecker(){
		
	}

	/**
	 * Output comes in order: the counts, then the Not found lines group by group, then the
	 * leftover master tags.
	 */
	private void check(){
		tagloader=new TagLoader();
		tagloader.load(pleasureTagCSV);
		pleasureDBTags=tagloader.getTag();
		System.out.println("pleasureDBTag.length="+pleasureDBTags.length);
		
		System.out.println("*******************************************");
		
		
		
		//★ｒ２ｍタグ
		tagloader=new TagLoader();
		tagloader.load(r2mTagCSV);
		r2mTags=tagloader.getTag();
		System.out.println("r2mTags.length="+r2mTags.length);
		
		//★r8haタグ
		tagloader=new TagLoader();
		tagloader.load(r8haTagCSV);
		r8haTags=tagloader.getTag();
		System.out.println("r8haTags.length="+r8haTags.length);
		
		//★r8hbタグ
		tagloader=new TagLoader();
		tagloader.load(r8hbTagCSV);
		r8hbTags=tagloader.getTag();
		System.out.println("r8hbTags.length="+r8hbTags.length);
		
		//★r1dタグ
		tagloader=new TagLoader();
		tagloader.load(r1dTagCSV);
		r1dTags=tagloader.getTag();
		System.out.println("r1dTags.length="+r1dTags.length);
		
		//★glasslossタグ
		tagloader=new TagLoader();
		tagloader.load(glsTagCSV);
		glsTags=tagloader.getTag();
		System.out.println("glsTags.length="+glsTags.length);
		
		dwnTags=loadDwnTag(dwnTagCSV);
		System.out.println("dwnTags.length="+dwnTags.length);
		
		//★totalGassタグ
		System.out.println("totalGassTag.length="+totalGassTag.length);
		
		System.out.println("-------------------------------------------");
	
		// The total of all group sizes, to compare with the master count printed first; equal
		// totals do not prove the lists match, which is why the removal pass follows.
		int sum=r2mTags.length+r8haTags.length+r8hbTags.length
				+r1dTags.length+glsTags.length
				+dwnTags.length+totalGassTag.length;
		
		System.out.println("sum ="+sum);
		
		
		//CSVデータのタグがPleasureデータベースに存在するか確認する
		Vector vect=new Vector();
		// The Vector keeps the master order and any duplicates; removeElement deletes only the
		// first equal entry, so a tag listed twice in the master and once in the groups stays
		// once.
		for(int i=0;i<pleasureDBTags.length;i++){
			vect.addElement(pleasureDBTags[i]);
		}
		
		boolean ret;
		
		
		//★r2m
		for(int i=0;i<r2mTags.length;i++){
			// A tag listed in two groups is removed on its first occurrence and reported as Not
			// found on the second, unless the master lists it twice.
			ret=vect.removeElement(r2mTags[i]);
			if(!ret){
				System.out.println("Not found. r2mTags["+i+"]="+r2mTags[i]);
			}
		}
		
		//★r8ha
		for(int i=0;i<r8haTags.length;i++){
			ret=vect.removeElement(r8haTags[i]);
			if(!ret){
				System.out.println("Not found. r8haTags["+i+"]="+r8haTags[i]);
			}
		}
		
		//★r8hb
		for(int i=0;i<r8hbTags.length;i++){
			ret=vect.removeElement(r8hbTags[i]);
			if(!ret){
				System.out.println("Not found. r8hbTags["+i+"]="+r8hbTags[i]);
			}
		}
		
		//★r1d
		for(int i=0;i<r1dTags.length;i++){
			ret=vect.removeElement(r1dTags[i]);
			if(!ret){
				System.out.println("Not found. r1dTags["+i+"]="+r1dTags[i]);
			}
		}
		
		//★glss
		for(int i=0;i<glsTags.length;i++){
			ret=vect.removeElement(glsTags[i]);
			if(!ret){
				System.out.println("Not found. glsTags["+i+"]="+glsTags[i]);
			}
		}
		
		//★dwn
		for(int i=0;i<dwnTags.length;i++){
			ret=vect.removeElement(dwnTags[i]);
			if(!ret){
				System.out.println("Not found. dwnTags["+i+"]="+dwnTags[i]);
			}
		}
		
		//★totalgass
		for(int i=0;i<totalGassTag.length;i++){
			ret=vect.removeElement(totalGassTag[i]);
			if(!ret){
				System.out.println("Not found. totalGassTag["+i+"]="+totalGassTag[i]);
			}
		}
		
		
		System.out.println("**********残りタグ************");
		// Numbering starts at 1; these are master tags that no group claimed.
		for(int i=0;i<vect.size();i++){
			
		
			System.out.println((i+1)+":"+vect.elementAt(i).toString());
		}
	}
	
	
	public String[] loadDwnTag(final String filename){
		// Also overwrites the dwnTags field; if reading fails before the array is made, null is
		// returned.
		dwnTags=null;
		
		try{
			BufferedReader br=new BufferedReader(
					new FileReader(filename));
			String line;
			//<Tag>行まで読み飛ばす
			while(!(line=br.readLine()).startsWith("<Tag>")){
			}
			// The loop above stops at the first line starting with <Tag>; its second comma field
			// is the number of tag lines that follow.
			StringTokenizer st=new StringTokenizer(line,",");
			st.nextToken();
			int num=Integer.parseInt(st.nextToken());
			dwnTags=new String[num];
			// Each following line is one tag name, with surrounding whitespace trimmed.
			for(int i=0;i<num;i++){
				line=br.readLine();
				dwnTags[i]=line.trim();
			}
			br.close();
				
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return dwnTags;
		
	}

	
	
	
	/**
	 * Runs the whole check once against the fixed file paths above.
	 */
	public static void main(String argv[]){
		TagNumberChecker test=new TagNumberChecker();
		test.check();
	}

}

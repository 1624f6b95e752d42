/*
 * Reads a CSV tag list into parallel tag and channel-name arrays. load clears the row vector,
 * opens the file in Property.fileEncoding after skipping any UTF-8 BOM, treats a first line
 * holding one numeric token as a count header, and adds one row per other line through lineLoader.
 * When every line is read, the arrays are built from the vector. Callers should read getTag,
 * getChannelName and getSize only after load returns true.
 */
package com.welnorel.dbmaker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * csvファイルに書式に沿ったタグリスト編集用ファイルを読むためのクラス
 */

 public class TaglistCSVFileLoader
 {

	private BufferedReader br;
	private int numOfItem;
	/**
	 * Holds one two-element String array per data line, tag first and channel name second.
	 */
	private Vector vect = new Vector();
	private String[] tag;
	private String[] channelName;

	/**
	 * コンストラクタ
	 * 
	 * @param filename		ファイル名
	 */
	public TaglistCSVFileLoader(String filename)
	{
		// The load result is discarded here; the no-argument constructor plus load lets callers
		// check it.
		load(filename);
	}


	/**
	 * コンストラクタ
	 */
	public TaglistCSVFileLoader()
	{
	}



	/**
	 * 文字列から必要なデータを読み込むためのメソッド。ファイルの内容をvectorの最後尾に追加
	 * 非公開のメソッド
	 * 
	 * @param str			読み込む文字列データ
	 * @return			データを読み込んだ場合は真
	 */
	private boolean lineLoader(String str)
	{
		// Only the first two tokens are kept: "T1,CH1" gives {"T1","CH1"}, "T1" gives {"T1",""}. A
		// line with no tokens shows an error and makes the whole load fail.
		NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(str);
		String[] str_array = new String[2];

		if (st.hasMoreTokens())
		{

			str_array[0] = st.nextToken(); //タグ
			if (st.hasMoreTokens())
			{
				str_array[1] = st.nextToken(); //チャネル名
			}
			else
			{
				str_array[1] = "";
			}

			// ここで、vectorに、要素を追加する。
			vect.addElement(str_array);

			return true; //データを読み込んだ場合
		}
		else
		{
			JOptionPane.showMessageDialog(null, "ファイルの内容が正しくありません。", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	
	/**
	 * CSVファイルをロードするメソッド
	 * 
	 * @param csvfile		ファイル
	 * @return				データを正しく読み込んだ場合は真
	 */
	 public boolean load(String csvfile)
	 {
	
		try
		{
			// Cleared before reading, so after a failed load the vector can hold partial rows
			// while the arrays still hold the previous file's data.
			vect.removeAllElements();
			FileInputStream fis = new FileInputStream(csvfile);
					
			// With no encoding chosen, the platform default is written back into Property and used
			// for this read.
			if(!Property.isEncodeDesignate) Property.fileEncoding = System.getProperty("file.encoding");
			
			InputStream is = skipUTF8BOM(fis);
					 	

			InputStreamReader in = new InputStreamReader(is, Property.fileEncoding);
				
			br = new BufferedReader(in);

			String str = br.readLine();

			NormalCSVStringTokenizer st = new NormalCSVStringTokenizer(str);

			try
			{
				// A first line such as "10" is a count header and is stored, not added as a row;
				// "T1,CH1" goes to lineLoader, and so does a single token that is not a number,
				// through the NumberFormatException branch.
				if (st.countTokens() == 1)
				{
					numOfItem = Integer.parseInt(st.nextToken());

				}

				else //ないと思われるが。
				{
					boolean flag = lineLoader(str);

					if(flag == false)
						return false; //こちらの継続処理も行っておく

				}

			} catch (NumberFormatException ex)
			{

				boolean flag = lineLoader(str);

				if (!flag)
					return false;
			}

			// EOFまで繰り返す
			while ((str = br.readLine()) != null)
			{
				boolean flag = lineLoader(str);

				if (!flag)
					return false;
			}
			// The reader is closed only when every line was read; the early returns leave it open.
			br.close();

			// 読み込んだデータを配列に格納
			tag = new String[vect.size()];
			channelName = new String[vect.size()];

			for (int i = 0; i < vect.size(); i++)
			{
				tag[i] = ((String[]) vect.elementAt(i))[0]; //i番目の系列のタグ
				channelName[i] = ((String[]) vect.elementAt(i))[1]; //i番目にチャネル名
			}
		} catch (Exception e)
		{
			// Any exception, e.g. a missing file or an unknown encoding name, returns false
			// without a dialog.
			return false;
		}

		return true;
	}
	 
	 

	public String[] getTag(){return tag;}
	
	public String[] getChannelName(){return channelName;}
	
	public int getSize(){return vect.size();}
	
	
	
	/**
	 * inputStreamにUTF-8のBOMがついているとき、BOMを飛ばし、そうでない場合、読み込んだのと同じデータを持つinputStreamを返す。
	 * BOM付きUTF-8仕様のファイルをインプットストリームに通したときにBOM分が余分に読み込まれるのを防ぐ
	 *
	 * @param fi		入力ストリーム
	 * @return 			BOMがついているとき、BOMを飛ばした残りのデータを持つinputStereamを、そのほかの場合は、入力されたのと同じデータを持つinputStreamを返す
	 * @throws Exception
	 */
	public static InputStream skipUTF8BOM(InputStream fi) throws Exception
	{
		  // Mark and reset need a stream that supports them, so other streams are wrapped in a
		  // BufferedInputStream.
		  if (!fi.markSupported()) {
		    fi = new BufferedInputStream(fi);
		  }

		  fi.mark(3);
		  // The check runs only when at least three bytes are reported available; otherwise the
		  // stream comes back untouched. If the three bytes are not a BOM, reset puts them back.
		  if (fi.available() >= 3) {
		    byte[] b = { 0x00, 0x00, 0x00 };
		    fi.read(b, 0, 3);
		    if ((b[0] != (byte) 0xEF) || (b[1] != (byte) 0xBB) || (b[2] != (byte) 0xBF)) {
		      fi.reset();
		    }
		  }
		  return fi;
	}
}

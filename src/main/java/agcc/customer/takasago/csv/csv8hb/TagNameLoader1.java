/*
 * Parses a tag file whose first CSV token is a count N, followed by N lines whose first token is a
 * tag name. The reader is closed before each throw. Extra lines after the N names are ignored.
 */
package agcc.customer.takasago.csv.csv8hb;

import com.welnorel.dbmaker.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.FileReader;

public class TagNameLoader1 extends AbstractTagNameLoader{
	public void load(String filename)throws Exception{
		BufferedReader br = new BufferedReader(new FileReader(filename));
		String line = br.readLine();
		if(line == null){
			br.close();
			throw new TagFileLoadException("フォーマットエラー。1行目がnullです。");
		}
		NormalCSVStringTokenizer ncst = new NormalCSVStringTokenizer(line);
		if(ncst.hasMoreTokens() == false){
			br.close();
			throw new TagFileLoadException("フォーマットエラー。1行目がTokenを持ちません。");
		}
		int num;
		try{
			// A non-numeric count is rethrown as NumberFormatException, and a negative count
			// throws at the array allocation.
			num = Integer.parseInt(ncst.nextToken());
		}catch(NumberFormatException e){
			br.close();
			throw e;
		}

		// tagName is assigned before the names are read, so a failure partway through leaves a
		// partly filled array.
		tagName = new String[num];
		for(int i=0;i<num;i++){
			line = br.readLine();
			if(line == null){
				br.close();
				// The number in the message counts tag lines from 1, one less than the file line,
				// since the count line comes first.
				throw new TagFileLoadException("フォーマットエラー。"+(i+1)+"行目がnullです。");
			}
			ncst = new NormalCSVStringTokenizer(line);
			if(ncst.hasMoreTokens() == false){
				br.close();
				throw new TagFileLoadException("フォーマットエラー。"+(i+1)+"行目がTokenを持ちません。");
			}


			tagName[i] = ncst.nextToken();
		}
		br.close();
	}
}

package com.welnorel.dbmaker;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CSVに使うTokenizer コンマやダブルコーテーションの扱い
 * Microsoftのエクセルが仕様に使っているCSVファイルのとき
 */
public class NormalCSVStringTokenizer {
	private Vector vect = new Vector();
	private StringTokenizer st;
	private int counter;
	private int address = 0;
	private String retval = "";
	private String quotation = "\"";
	private String delim = ",";

	public NormalCSVStringTokenizer(String line) {
		setString(line);
	}
	public void setString(String line){
		address=0;
		vect.removeAllElements();
		// Delimiters come back as tokens so that empty fields and commas inside quotes can be
		// detected.
		st = new StringTokenizer(line, delim, true);
		int loop = st.countTokens();
		counter = 0;
		String readingStr = "";
		// The start of the line counts as a comma, so a line that starts with one keeps its empty
		// first field.
		String oldStr = delim;
		String inquoStr = "";
		boolean isInsideQuotation = false;
		for (int i = 0; i < loop; i++) {
			readingStr = st.nextToken();
			if (readingStr.startsWith(quotation)) { // クォーテーションから始まるならば 
				inquoStr = "";
				isInsideQuotation = true;
			}
			// A quoted field that holds commas arrives in pieces, which are joined until a piece
			// ends with a quote. For example, the field "Ta,,g1" arrives as four tokens and is
			// rebuilt before its outer quotes are cut.
			if (isInsideQuotation) { //もし引用符の中ならば
				// A lone quote opens a field that starts with a comma; it does not also close it.
				if (readingStr.endsWith(quotation) && inquoStr.length() + readingStr.length() > 1) { //引用符で終わったら
					isInsideQuotation = false;
					//stringの途中に引用符が入ることがあるので
					inquoStr += readingStr;
					vect.addElement(cutQuotationCharacterAtStartAndEndPosition(inquoStr));
					counter++;
				} else {
					inquoStr += readingStr;
				}
			} else {
				if (readingStr.equals(delim)) {
					// Two commas in a row mean an empty field lies between them.
					if (oldStr.equals(delim)) {
						vect.addElement("");
						counter++;
					}
				} else {
					vect.addElement(readingStr);
					counter++;
				}
			}
			oldStr=readingStr;
		}
	}
	/**
	 * Count number of tokens
	 * @return トークン数
	 */
	public int countTokens() {
		// Equals the number of stored fields and does not drop as nextToken is called.
		return counter;
	}
	public boolean hasMoreTokens() {
		if (address < vect.size()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * parse next element
	 * 次の要素を返す。
	 * @return 次の要素。
	 */
	public String nextToken() {

		if (address < vect.size()) {
			String retval = (String) vect.elementAt(address);
			address++;
			return retval;
		} else {
			// Returns null once every field has been read.
			return null;
		}
	}
	private String cutQuotationCharacterAtStartAndEndPosition(String str){
		if(str.startsWith(quotation) && str.endsWith(quotation)){
			return str.substring(1,str.length()-1);
		}
		return str;
	}

	public static void main(String argv[]) {
		String str = "\"Ta,,g1\",\"Channel-1,afgsadfs\"";
		NormalCSVStringTokenizer test = new NormalCSVStringTokenizer(str);
		System.out.println("String=" + str);
		System.out.println("countTokens=" + test.countTokens());
		for (int i = 0; i < test.countTokens(); i++) {
			if(test.hasMoreTokens()){
				System.out.println(i + "=" + test.nextToken());
			}
		}

	}
}

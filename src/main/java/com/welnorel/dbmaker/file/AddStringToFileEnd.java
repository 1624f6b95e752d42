/*
 * Appends lines of text to a file through a buffered PrintWriter. openFile must succeed before add
 * or addText writes anything. Text may stay in the buffer until close is called.
 */
package com.welnorel.dbmaker.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * テキストファイルの末尾に文字列を追加するクラス
 */
public class AddStringToFileEnd {
	//　PrintWriterクラスを使うための変数
	private PrintWriter pr;
	//　オープンしたかどうか記憶するための変数
	private boolean isOpen;

	public AddStringToFileEnd() {
		super();
	}

	/**
	 * ファイルをオープンし、
	 * @param filename ファイル名
	 * @return オープンできれば true そうでなければfalse
	 */
	public boolean openFile(String filename) {
		try {
			// ファイル名を渡して、ファイルがすでに存在するかチェック
			File file = new File(filename);
			// ファイルが存在していたら、追加する
			if (file.exists()) {
				// Both branches leave writing at the end of the file, since a newly created file
				// is empty; the exists check only picks the constructor.
				pr = new PrintWriter(new BufferedWriter(new FileWriter(filename,true)));
			}else{// ファイルが存在しなかったら新しくオープンする
				pr = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			}
			isOpen = true;
		} catch (IOException ex)  {
			// On failure the flag stays false, so later add, addText and close calls do nothing
			// instead of throwing.
			isOpen = false;
		}
		return isOpen;
	}
	/**
	 * 文字列を１行追加
	 * @param txt 追加する文字列
	 */
	public synchronized void addText(String txt) {
		// オープンに成功していたら追加する
		if (isOpen) {
			pr.println(txt);
		}
	}
	public synchronized void add(String txt) {
		// オープンに成功していたら追加する
		if (isOpen) {
			pr.println(txt);
		}
	}

	/**
	 * ファイルをクローズする
	 */
	public void close(){// クローズ処理
		// オープンに成功していたらクローズする
		if (isOpen) { pr.close(); }
	}

}

/*
 * Writes a data file holding one float placeholder per point.
 */
package com.welnorel.dbmaker;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * 空のデータファイル（点数×4byte、値は-9999）を作成するクラス
 */
public class EmptyDataFileMaker {

  public EmptyDataFileMaker() {
  }

  /**
   * @param absolutePath ファイル名
   * @param points 点数
   * @return 作成に成功したらtrue
   */
  public boolean make(String absolutePath, int points) {
    try {
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(absolutePath)));
      for (int i = 0; i < points; i++) {
        // writeFloat writes 4 big-endian bytes, so points=3 gives a 12-byte file; points of 0 or
        // less give an empty file.
        out.writeFloat(-9999f);
      }
      out.close();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}

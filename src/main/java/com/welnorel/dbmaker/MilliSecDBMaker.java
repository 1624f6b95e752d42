/*
 * Creates a millisecond database by reusing SecDBMaker with times scaled to milliseconds, then
 * appends a msec time-unit line to trendgraph.inf.
 */
package com.welnorel.dbmaker;

import com.welnorel.dbmaker.file.AddStringToFileEnd;

import java.io.File;

/**
 * ミリ秒DB作成プログラム（サンプリング周期msec、収録時間sec）
 */
public class MilliSecDBMaker extends SecDBMaker {

  public MilliSecDBMaker() {
    super();
    unitsPerSecond = 1000;
  }

  /**
   * 中間ファイルの数を自動的に計算する。
   * @return レイヤー数
   */
  public int calcLayerNumber() {
    // A layer count already set takes precedence over the calculation.
    if (layerNum > 0) {
      return layerNum;
    }
    int num = 0;
    // Example: 30 s at 10 ms gives 3001 samples, so the loop is skipped and 1 is returned. 60 s at
    // 10 ms gives 6001, which exceeds 6000, so the loop runs.
    long LayerN = Property.measurementSec * 1000L / Property.samplingTime + 1L;
    while (LayerN > 6000) {
      num++;
      LayerN = Property.measurementSec * 1000L / ((long) Property.samplingTime * LayerMag[num]) + 1L;
    }
    num++;
    return num;
  }

  /**
   * ミリ秒DBを作成し、trendgraph.infに時間単位を追加する
   */
  public void make(long RecordingTimeSec, int SamplingTime, String dbDriveName, String dbName, String[] tagName, String[] channelName) {
    // Seconds are converted to milliseconds before the base make runs.
    super.make(RecordingTimeSec * 1000L, SamplingTime, dbDriveName, dbName, tagName, channelName);
    File trend = new File(new File(dbDriveName, dbName), "trendgraph.inf");
    // The line is appended only if the base make produced the file.
    if (trend.exists()) {
      AddStringToFileEnd adder = new AddStringToFileEnd();
      adder.openFile(trend.getAbsolutePath());
      adder.addText("timeunit,msec");
      adder.close();
    }
  }
}

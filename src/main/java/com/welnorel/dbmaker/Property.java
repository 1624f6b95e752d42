/*
 * Static fields hold the wizard's state, so every screen reads and writes the same values; nothing
 * in this class resets them between runs.
 */
package com.welnorel.dbmaker;

/**
 * DBMakerウィザードの設定値（各画面で共有する）
 */
public class Property {

  public static boolean isStandAloneMode = false;

  /** 0:秒DB 1:ミリ秒DB */
  public static int dbType = 0;
  public static String dbName;
  /** ドライブ名（区切り文字で終わる） */
  public static String driveName;
  /** 秒DBは秒、ミリ秒DBはミリ秒 */
  public static int samplingTime;
  /** 収録期間[日]（秒DB） */
  public static int measurementDate;
  /** 収録期間[秒]（ミリ秒DB） */
  public static int measurementSec;

  public static int channelNumber;
  public static String[] tagName;
  public static String[] channelName;

  /**
   * Entries are text in seconds, starting with "1"; samplingTimes_Msec holds the millisecond
   * choices.
   */
  public static String[] samplingTimes = {"1", "2", "5", "10", "20", "30", "60", "120", "300", "600"};
  public static String[] samplingTimes_Msec = {"10", "20", "50", "100", "200", "500"};
  /**
   * The index matches dbType: 0 is sec and 1 is msec.
   */
  public static String[] timeUnit = {"sec", "msec"};

  public static int maxMeasuringPointNumber = 1000;

  //ウィザード画面
  public static TagAndChannelSettingFrame tagandchannelsetting;
  /**
   * Static references to the wizard screens, shared by every screen.
   */
  public static SimpleDBMakerFrame simpledbmaker;
  public static ConfirmInformationFrame confirm;

  //タグリストCSVの文字コード
  public static boolean isEncodeDesignate = false;
  public static String fileEncoding;
}

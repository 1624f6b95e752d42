/*
 * Reads one string value from the Windows registry through a WinTool instance created with each
 * object.
 */
package agcc.tools;

import agc.tool.windows.WinTool;

/**
 * Windows情報取得クラス
 */
public class WindowsInformation {

  private WinTool wintool;

  public WindowsInformation() {
    wintool = new WinTool();
  }

  /**
   * Pleasureインストールフォルダ取得（HKEY_LOCAL_MACHINE）
   */
  public String getPleasureInstallFolder() {
    return wintool.regGetStr(-2147483646, "\\SOFTWARE\\Pleasure", "Location");
  }
}

package agc.tool.windows;

/**
 * Stand-in for the Windows registry reader (WinTool.dll, JNI), which this repository does not hold.
 * A registry value is read from the Java system property "wintool.&lt;name&gt;",
 * e.g. -Dwintool.Location=&lt;install folder&gt;.
 */
public class WinTool {

  public WinTool() {
  }

  /**
   * @return the value, or null when it is not set, as for a missing registry value
   */
  public String regGetStr(int hkey, String subKey, String valueName) {
    return System.getProperty("wintool." + valueName);
  }
}

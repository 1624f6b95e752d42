/*
 * Static holder for one resource bundle chosen by the default locale. getString returns keys
 * unchanged until loadResourceBundle has run.
 */
package agcc.monitor;

import java.util.Locale;
import java.util.ResourceBundle;

public class I18n {

    private static ResourceBundle rb = null;

    private static Locale locale = null;

    /**
     * keyを引数として取得します。バンドル未ロード、key無しの場合はkeyを返します。
     * 
     * @param key - リソースファイル内のkey
     * @return 取得した文字列
     * @see java.util.ResourceBundle
     */
    public static String getString(String key) {
        try {
            if (rb != null) key = rb.getString(key);
        } catch (Exception e) {
            // A missing key throws MissingResourceException, and its stack trace is printed on
            // every such lookup.
            e.printStackTrace();
        }
        return key;
    }

    /**
     * リソースバンドルを作成します。
     * 
     * @see java.util.ResourceBundle
     */
    public static void loadResourceBundle() {
        locale = Locale.getDefault();
        // Throws MissingResourceException if no bundle of this base name exists, leaving rb null.
        rb = ResourceBundle.getBundle("agcc.monitor.Monitori18n", locale);
    }
}

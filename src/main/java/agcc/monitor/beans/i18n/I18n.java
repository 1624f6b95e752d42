/*
 * Looks up localized strings in a bundle chosen by the JVM default locale, and loads that bundle
 * on first use.
 */
package agcc.monitor.beans.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class I18n {

    private static ResourceBundle rb = null;

    private static Locale locale = null;

    /**
     * keyを引数として取得します。バンドルが未ロードならロードします。
     * 
     * @param key - リソースファイル内のkey
     * @return 取得した文字列
     * @see java.util.ResourceBundle
     */
    public static String getString(String key) {
        try {
            if (rb == null) loadResourceBundle();
            // A missing key or a failed load is caught below, so the key itself is returned; rb
            // then stays null and the load is retried on the next call.
            key = rb.getString(key);
        } catch (Exception e) {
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
        rb = ResourceBundle.getBundle("agcc.monitor.beans.i18n.Beansi18n", locale);
    }
}

// Stand-in for the app's missing string helper datetime.util.StringUtils, written from its
// callers: a text is empty when it is null or has no characters (callers trim, or test for the
// text "null", themselves where they mean it).
package datetime.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}

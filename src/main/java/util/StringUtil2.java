/*
 * Blank check through trim(), which strips only characters up to the space character. A text of
 * spaces and tabs therefore counts as empty, but one holding a full-width space does not.
 */
package util;

public class StringUtil2 {

    /**
     * Null, empty and all-blank texts count as empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}

/*
 * Small text helpers for joining parts and shortening large counts.
 */
package com.qualerel.common.utils;

public class StringUtil {

    /**
     * Joins the parts; a null part adds nothing.
     */
    public static String contact(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Counts of ten thousand and more in units of 万 with one decimal: "12345" gives "1.2万".
     */
    public static String toWan(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Locale.ROOT keeps the point as the decimal mark. The tenth is rounded, so 19999 gives
        // "2.0万" and 10000 gives "1.0万".
        return String.format(java.util.Locale.ROOT, "%.1f万", num / 10000d);
    }
}

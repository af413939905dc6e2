/*
 * Checks that a price string is a well-formed amount above zero.
 */
package com.obvevio.xiaotuxiansheng.utils;

import java.util.regex.Pattern;

public class DataVerifyUtils {
    //正数金额，最多两位小数，如 12、0.5、100.25
    private static final Pattern PRICE = Pattern.compile("^(0|[1-9]\\d{0,8})(\\.\\d{1,2})?$");

    /** A positive amount with at most two decimals. */
    public static boolean checkPrice(String price) {
        // Surrounding whitespace is trimmed first. The pattern allows at most nine integer digits
        // with no leading zero, so "01" and "1.234" are both rejected.
        if (price == null || !PRICE.matcher(price.trim()).matches()) {
            return false;
        }
        // The pattern itself accepts "0" and "0.00", so this comparison is what rejects them.
        return Double.parseDouble(price.trim()) > 0;
    }
}

package com.obvevio.xiaotuxiansheng.utils;

import java.math.BigDecimal;

public class CommonUtils {

    /** Decimal sum of the two values as written, e.g. add(0.1f, 0.2f) == 0.3f. */
    public static float add(float v1, float v2) {
        final BigDecimal b1 = new BigDecimal(Float.toString(v1));
        final BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }
}

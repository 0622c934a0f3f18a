/*
 * Does add, subtract, multiply, divide and two-place rounding on doubles through BigDecimal values
 * built from each double's decimal string, so results follow the printed digits rather than the
 * binary value; for example add2(0.1, 0.2) gives 0.3, where plain double addition gives
 * 0.30000000000000004.
 */
package app.util2;

import java.math.BigDecimal;

public class DecimalUtils {
    public static double add2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.add(b2).doubleValue();
    }

    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供相对精确的除法运算.当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) throws IllegalAccessException {
        // divide2(1, 3, 2) gives 0.33 and divide2(2, 3, 2) gives 0.67; a zero divisor makes
        // BigDecimal throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double value) {
        BigDecimal b = new BigDecimal(String.valueOf(value));
        // String.valueOf keeps 2.345 as exactly 2.345, so half-up rounding yields 2.35, while
        // 2.344 yields 2.34.
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

/*
 * Converts money between fen (hundredths) and yuan strings. formatWithSeparators builds the yuan
 * text by hand: the last two digits become the decimals and commas go in every three digits.
 * parseYuanToFen strips currency signs and commas and truncates anything past two decimals.
 * fenToYuan and yuanToFen scale by 100 with BigDecimal.
 */
package app.util7;

import java.math.BigDecimal;

public class AmountFormatter {

    /**
     * An optional minus sign followed by one or more digits.
     */
    public static final String AMOUNT_PATTERN = "\\-?[0-9]+";

    /**
     * 格式化金额（分转元），加千分位逗号
     *
     * @param amount amount in fen
     * @return amount in Yuan, formatted as #,##0.00
     */
    public static String formatWithSeparators(Integer amount) throws Exception {
        // A null amount throws NullPointerException from toString.
        if (!amount.toString().matches(AMOUNT_PATTERN)) {
            throw new Exception("金额格式有误");
        }

        String temp = amount.toString();
        boolean isNegative = false;

        if (temp.charAt(0) == '-') {
            isNegative = true;
            temp = temp.substring(1);
        }

        StringBuffer resultStr = new StringBuffer();
        // Short values are zero-padded: 5 becomes "0.05" and 42 becomes "0.42".
        if (temp.length() == 1) {
            resultStr.append("0.0").append(temp);
        } else if (temp.length() == 2) {
            resultStr.append("0.").append(temp);
        } else {
            String yuanPart = temp.substring(0, temp.length() - 2);

            // Reads yuanPart from its rightmost digit and adds a comma before the 4th, 7th and
            // later digits, then reverses. For 123456789, yuanPart is "1234567" and builds
            // "765,432,1", which reverses to "1,234,567", and ".89" is appended.
            for (int i = 1; i <= yuanPart.length(); i++) {
                if ((i - 1) % 3 == 0 && i != 1) {
                    resultStr.append(",");
                }
                resultStr.append(yuanPart.substring(yuanPart.length() - i, yuanPart.length() - i + 1));
            }

            resultStr.reverse().append(".").append(temp.substring(temp.length() - 2));
        }

        if (isNegative == true) {
            return "-" + resultStr.toString();
        } else {
            return resultStr.toString();
        }
    }

    /**
     * Decimals past the second are cut off, not rounded. "￥1,234.5" becomes "1234.5" with
     * subLength 2, giving "123450". "12.345" gives "1234". "12." gives "1200". Text that is not
     * numeric throws NumberFormatException.
     */
    public static String parseYuanToFen(String amount) {
        String temp = amount.replaceAll("\\$|\\￥|\\,", "");
        int index = temp.indexOf(".");
        int length = temp.length();
        Long amLong = 0L;

        if (index == -1) {
            amLong = Long.valueOf(temp + "00");
        } else {
            int subLength = length - index;
            if (subLength >= 3) {
                amLong = Long.valueOf(
                        temp.substring(0, index + 3).replace(".", "")
                );
            } else if (subLength == 2) {
                amLong = Long.valueOf(
                        temp.substring(0, index + 2).replace(".", "") + "0"
                );
            } else {
                amLong = Long.valueOf(
                        temp.substring(0, index + 1).replace(".", "") + "00"
                );
            }
        }
        return amLong.toString();
    }

    /**
     * 分转成元 /100
     */
    public static String fenToYuan(String fenAmount) throws Exception {
        if (!fenAmount.matches(AMOUNT_PATTERN)) {
            throw new Exception("金额格式有误");
        }
        // The division is exact: "150" gives "1.5", "100" gives "1" and "-5" gives "-0.05". More
        // digits than a long holds throws NumberFormatException.
        return BigDecimal.valueOf(Long.valueOf(fenAmount)).divide(new BigDecimal(100)).toString();
    }

    /**
     * 元转成分 * 100
     */
    public static String yuanToFen(Long yuanAmount) {
        // For example, 12 gives "1200".
        return BigDecimal.valueOf(yuanAmount)
                .multiply(new BigDecimal(100)).toString();
    }
}

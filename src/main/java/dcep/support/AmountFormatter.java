/*
 * Converts money amounts between integer hundredths and decimal strings: formatAmount renders a
 * comma-grouped display string, toFenString parses a display string back to hundredths, and
 * fenToYuan and yuanToFen scale by 100 with BigDecimal.
 */
package dcep.support;

import java.math.BigDecimal;

public class AmountFormatter {
    public static final String AMOUNT_PATTERN = "\\-?[0-9]+";

    public static String formatAmount(Integer amount) throws  Exception{
        String format = "";
        if (!amount.toString().matches(AMOUNT_PATTERN)) {
            throw new Exception("金额格式有误");
        }

        String amountStr = amount.toString();
        boolean negative = false;
        if (amountStr.charAt(0) == '-') {
            negative = true;
            amountStr = amountStr.substring(1);
        }

        StringBuffer formater = new StringBuffer();
        // Values under 100 get a zero integer part: 5 gives 0.05, 42 gives 0.42, and since the
        // sign was stripped above, -5 gives -0.05.
        if (amountStr.length() == 1) {
            formater.append("0.0").append(amountStr);
        } else if (amountStr.length() == 2) {
            formater.append("0.").append(amountStr);
        } else {
            // Walks the integer part from its last digit, inserting a comma before the 4th, 7th
            // and every third further digit, then reverses: 123456 has integer part 1234, built as
            // 432,1, reversed to 1,234, and .56 is appended for 1,234.56.
            String subString = amountStr.substring(0, amountStr.length() - 2);
            for (int i = 1; i <= subString.length(); i++) {
                if ((i - 1) % 3 == 0 && i != 1) {
                    formater.append(",");
                }
                formater.append(subString.substring(subString.length() - i, subString.length() - i + 1));
            }
            formater.reverse().append(".").append(amountStr.substring(amountStr.length() - 2));
        }

        if (negative) {
            format = "-" + formater.toString();
        } else {
            format = formater.toString();
        }

        return format;
    }



        /**
     * 将带有$ ￥和逗号的金额转换成整数的分位数
     */
    public static String toFenString(String money) {
        money = money.replaceAll("\\$|\\￥|\\,","");
        Long fen = 0L;
        int index = money.indexOf(".");
        int length = money.length();
        if ( index == -1 ) {
            fen = Long.valueOf(money + "00");
        } else {
            // decimalLength includes the point, and extra fraction digits are cut, not rounded, so
            // 12.345 gives 1234, 12.3 gives 1230 and 12. gives 1200.
            int decimalLength = length - index;
            if (decimalLength >= 3) {
                fen = Long.valueOf(money.substring(0,index + 3).replace(".", ""));
            } else if (decimalLength == 2) {
                fen = Long.valueOf(money.substring(0,index+2).replace(".","") + "0");
            } else {
                fen = Long.valueOf(money.substring(0, index + 1).replace(".", "") + "00");
            }
        }

        return fen.toString();
    }

    /**
     * 将分化为元
     */
    public static String fenToYuan(String moneyStr) throws Exception {
        if (!moneyStr.matches(AMOUNT_PATTERN)) {
            throw new Exception("金额格式有误");
        }
        Long fen = Long.valueOf(moneyStr);
        // The exact quotient keeps only the decimals it needs, so 150 gives 1.5 and 100 gives 1.
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100)).toString();
    }

    /**
     * 将元化为分
     */
    public static String yuanToFen(Long money) {
        return BigDecimal.valueOf(money).multiply(new BigDecimal(100)).toString();
    }
}

/*
 * Static helpers for phone numbers: spacing digits by a country format, checking for digits only,
 * stripping spaces, masking the middle of a number with asterisks, and opening the dialer.
 * formatForCountry takes the current country rule from CountryManager and passes it to
 * formatByRule. The text watcher uses the strip, digit-check and format helpers on each edit.
 */
package phone.format;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;

import app.util5.StringUtils;
import app.login.state.LoginLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号相关工具类
 */
public class PhoneUtils {
    public static String formatByRule(@NonNull final String phone, CountryListResponse.CountryRule countryRule) {
        // An empty phone, a null rule or a rule with an empty format returns the input unchanged.
        if (!TextUtils.isEmpty(phone) && countryRule != null) {
            String format = countryRule.format;
            if (StringUtils.isEmpty(format)) {
                return phone;
            }
            String newPhone = stripSpaces(phone);
            StringBuffer buffer = new StringBuffer();
            char[] digits = newPhone.toCharArray();
            int index = 0;
            // index walks the format alongside the output and skips one extra slot after each
            // space, so only the positions of spaces in the format matter. For example, format
            // "000 0000" with input "1234567" gives "123 4567". Digits beyond the format's length
            // are appended with no spaces.
            for (char digit : digits) {
                if (index < format.length() && format.charAt(index) == ' ') {
                    buffer.append(' ').append(digit);
                    index++;
                } else {
                    buffer.append(digit);
                }
                index++;
            }
            return buffer.toString();
        }
        return phone;
    }

    // 判断字符串是否只含数字
    public static boolean isDigitsOnly(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        // [0-9]* must match the whole string. The empty check above matters because the pattern
        // also accepts an empty string.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNumber = pattern.matcher(value);
        return isNumber.matches();
    }

    public static String stripSpaces(String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        // Only plain spaces are removed, not tabs or other whitespace; null or empty input gives
        // "".
        return format.replaceAll(" ", "");
    }

    public static String formatForCountry(String phone) {
        CountryListResponse.CountryRule countryRule = CountryManager.getInstance().getCountryRule();
        return formatByRule(phone, countryRule);
    }

    /**
     * 手机号打星号展示
     * 规则:
     * （1）首尾各显示3位，中间其余打星号；
     * （2）首尾最多显示3位，平均分配，如果是单数，不足部分展示在尾部；
     */
    public static String maskPhone(String phone) {
        // Null, empty and one-character inputs come back unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() < 2) {
            return phone;
        }
        // Head and tail each take at most 3 characters, split around half the length. For example,
        // 11 characters gives half 5, head "138", tail "678" and 5 stars; 7 gives "123*567"; a
        // 6-character number is shown in full.
        int halfLength = phone.length() / 2;
        String head = halfLength > 3 ? phone.substring(0, 3) : phone.substring(0, halfLength);
        String tail = phone.length() - halfLength > 3 ? phone.substring(phone.length() - 3, phone.length())
                : phone.substring(halfLength, phone.length());

        int remain = phone.length() - head.length() - tail.length();

        StringBuffer sb = new StringBuffer();
        sb.append(head);
        for (int i = 0; i < remain; i++) {
            sb.append("*");
        }
        sb.append(tail);

        return sb.toString();
    }

    public static void dial(Context context, String phoneNumber) {
        Intent dialIntent = new Intent();
        // NEW_TASK is required because the intent is started from the application context rather
        // than an activity.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialIntent.setAction(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            context.getApplicationContext().startActivity(dialIntent);
        } catch (Exception e) {
            LoginLogger.log("actionCall is failure " + e.getMessage());
        }
    }
}

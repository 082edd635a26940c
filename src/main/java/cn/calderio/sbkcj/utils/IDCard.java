package cn.calderio.sbkcj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-digit Chinese ID number: format, birth date and the MOD 11-2 check digit.
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static boolean IDCardValidate(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        // 出生日期: a real date, from 1900 up to today
        Date birthday;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            birthday = format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        if (Integer.parseInt(idCard.substring(6, 10)) < 1900 || birthday.after(new Date())) {
            return false;
        }
        // 校验码
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == idCard.charAt(17);
    }
}

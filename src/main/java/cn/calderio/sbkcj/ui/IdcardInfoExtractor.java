package cn.calderio.sbkcj.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the birth date and gender out of an 18-digit ID number that has already passed
 * IDCard.IDCardValidate.
 */
public class IdcardInfoExtractor {

    private Date birthday;
    private String gender;

    public IdcardInfoExtractor(String idCard) {
        try {
            birthday = new SimpleDateFormat("yyyyMMdd").parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            birthday = null;
        }
        // 第17位: 奇数为男, 偶数为女
        gender = (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }
}

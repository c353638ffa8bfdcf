package com.mivovio.thllibrary.utils;

import java.util.regex.Pattern;

public class MatcherUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland China mobile number: 11 digits starting 13 to 19. */
    public static boolean matcherPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}

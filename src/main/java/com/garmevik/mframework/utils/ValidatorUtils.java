/*
 * Validates text against a pattern compiled once into a static field.
 */
package com.garmevik.mframework.utils;

import java.util.regex.Pattern;

/**
 * 常用格式校验
 */
public class ValidatorUtils {
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为11位的大陆手机号码
     */
    public static boolean isMobileNumber(String number) {
        // null gives false; matches() needs the whole string to fit, so surrounding spaces fail.
        return number != null && MOBILE_NUMBER.matcher(number).matches();
    }
}

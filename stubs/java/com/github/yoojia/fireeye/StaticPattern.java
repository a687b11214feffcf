/*
 * Part of the FireEye stand-in: checks that need nothing but the field's own text. setMessage
 * returns a copy, so each field keeps its own message.
 */
package com.github.yoojia.fireeye;

public class StaticPattern extends Pattern {
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    public static final StaticPattern Required = new StaticPattern("此项为必填项", false);
    /**
     * An 18-character mainland ID number: 17 digits and a check character.
     */
    public static final StaticPattern IDCard = new StaticPattern("身份证号码格式不正确", true);

    private final boolean idCard;

    private StaticPattern(String message, boolean idCard) {
        super(message);
        this.idCard = idCard;
    }

    public StaticPattern setMessage(String message) {
        return withMessage(message, 0);
    }

    public StaticPattern setMessage(int messageResId) {
        return withMessage(null, messageResId);
    }

    @Override
    boolean accepts(String value) {
        if (!idCard) return value.trim().length() > 0;
        if (!value.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (value.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(value.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }
}

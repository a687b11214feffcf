/*
 * Part of the FireEye stand-in: checks against a value, fixed or loaded lazily at test time.
 * setMessage, setValue and lazy return copies, so each field keeps its own settings.
 */
package com.github.yoojia.fireeye;

public class ValuePattern extends Pattern {
    public static final ValuePattern Required = new ValuePattern("此项为必填项", false);
    public static final ValuePattern EqualsTo = new ValuePattern("两次输入不一致", true);

    private final boolean equalsTo;
    private String value;
    private TextLazyLoader loader;

    private ValuePattern(String message, boolean equalsTo) {
        super(message);
        this.equalsTo = equalsTo;
    }

    public ValuePattern setMessage(String message) {
        return withMessage(message, 0);
    }

    public ValuePattern setMessage(int messageResId) {
        return withMessage(null, messageResId);
    }

    public ValuePattern setValue(String value) {
        ValuePattern copy = copy();
        copy.value = value;
        return copy;
    }

    public ValuePattern lazy(TextLazyLoader loader) {
        ValuePattern copy = copy();
        copy.loader = loader;
        return copy;
    }

    @Override
    boolean accepts(String text) {
        if (!equalsTo) return text.length() > 0;
        String expected = loader != null ? loader.loadString() : value;
        return text.equals(expected);
    }
}

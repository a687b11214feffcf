/*
 * Part of the FireEye stand-in: a check with its message, given as text or as a string resource.
 */
package com.github.yoojia.fireeye;

import android.content.Context;

abstract class Pattern implements Cloneable {
    private String message;
    private int messageId;

    Pattern(String message) {
        this.message = message;
    }

    abstract boolean accepts(String value);

    String message(Context context) {
        return messageId != 0 ? context.getString(messageId) : message;
    }

    @SuppressWarnings("unchecked")
    <T extends Pattern> T copy() {
        try {
            return (T) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    <T extends Pattern> T withMessage(String text, int resId) {
        T copy = copy();
        ((Pattern) copy).message = text;
        ((Pattern) copy).messageId = resId;
        return copy;
    }
}

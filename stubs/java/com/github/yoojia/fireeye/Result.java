/*
 * Part of the FireEye stand-in: the outcome of FireEye.test().
 */
package com.github.yoojia.fireeye;

public class Result {
    public final boolean passed;

    Result(boolean passed) {
        this.passed = passed;
    }
}

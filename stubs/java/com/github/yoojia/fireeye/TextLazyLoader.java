/*
 * Part of the FireEye stand-in: supplies the value that ValuePattern.EqualsTo compares with, read
 * when the form is tested.
 */
package com.github.yoojia.fireeye;

public interface TextLazyLoader {
    String loadString();
}

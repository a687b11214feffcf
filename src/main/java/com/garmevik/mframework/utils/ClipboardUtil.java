/*
 * Copies text to and reads text from the system clipboard through the text-only ClipboardManager
 * calls, trimming it both ways.
 */
package com.garmevik.mframework.utils;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    // 复制到剪切板
    public static void copy(Context ctx, String text) {
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
        // Surrounding whitespace is dropped before the text is stored.
        cmb.setText(text.trim());
    }

    // 从剪切板读取
    public static String paste(Context ctx) {
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
        // An empty clipboard, or one holding no text, reads as "".
        CharSequence text = cmb.getText();
        return text == null ? "" : text.toString().trim();
    }
}

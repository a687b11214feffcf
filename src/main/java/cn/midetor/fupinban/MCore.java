/*
 * Exposes two native methods from the MCore library, which is loaded when this class initializes.
 */
package cn.midetor.fupinban;

public class MCore {
    public static synchronized native String InitConn();
    public static native int add(int x,int y);

    static {
        System.loadLibrary("MCore");
    }

}

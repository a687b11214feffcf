/*
 * Holds the application's JPush message permission name as a string constant.
 */
package cn.midetor.fupinban;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "cn.midetor.fupinban.permission.JPUSH_MESSAGE";
    }
}

/*
 * Callback with an untyped sender and parameter; callers must cast both.
 */
package cn.midetor.fupinban.models;

public interface ISimpleCallback {
    void OnCallback(Object sender, Object param);
}

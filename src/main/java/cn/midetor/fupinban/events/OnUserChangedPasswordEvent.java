/*
 * Carries no data; only the type of the posted instance acts as the signal.
 */
package cn.midetor.fupinban.events;

public class OnUserChangedPasswordEvent {

    public OnUserChangedPasswordEvent() {
    }
}

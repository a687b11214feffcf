/*
 * Two account kinds: FARMER and COOPERATIVE.
 */
package cn.midetor.fupinban.models;

/**
 * 用户类型：个人、合作社（法人）
 */
public enum UserType {
    FARMER, COOPERATIVE
}

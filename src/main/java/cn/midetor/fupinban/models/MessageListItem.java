/*
 * Read-only id, title and time added of one message row; the time stays an unparsed string.
 */
package cn.midetor.fupinban.models;

/**
 * 消息列表 数据项
 */
public class MessageListItem {
    private long id;
    private String title;
    private String appendTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAppendTime() {
        return appendTime;
    }
}

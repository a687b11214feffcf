/*
 * Read-only id, title, time added and source of one news row; the time is an unparsed string and
 * the class assigns no field.
 */
package cn.midetor.fupinban.models;

/**
 * 资讯列表 数据项
 */
public class NewListItem {
    private long id;
    private String title;
    private String appendTime;
    private String source;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAppendTime() {
        return appendTime;
    }

    public String getSource() {
        return source;
    }
}

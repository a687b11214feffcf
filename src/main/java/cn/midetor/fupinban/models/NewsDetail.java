/*
 * Read-only full news item: id, name, time added, source, image URL, description and content.
 * Everything but id is a string, so the time stays unparsed and content is held as one plain
 * string.
 */
package cn.midetor.fupinban.models;

/**
 * 资讯详情
 */
public class NewsDetail {
    private long id;
    private String name;
    private String appendtime;
    private String source;
    private String imagesurl;
    private String description;
    private String content;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppendtime() {
        return appendtime;
    }

    public String getSource() {
        return source;
    }

    public String getImagesurl() {
        return imagesurl;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }
}

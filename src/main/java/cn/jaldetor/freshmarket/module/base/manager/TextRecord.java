/*
 * Record that adds a title and a URL to the scene and thumbnail data inherited from RecordBase;
 * both fields stay null until they are set.
 */
package cn.jaldetor.freshmarket.module.base.manager;

public class TextRecord extends RecordBase {
    private String title;

    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

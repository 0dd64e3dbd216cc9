package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * A push message: id "<type>_<target>", title, content, and the page it opens (url: an address or a page key such as "mywallet").
 */
public class PushMsgBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String url;

    public PushMsgBean(String id, String title, String content, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * A page of rich text (an advert's tinyTitle and tinyContent) to show in the app.
 */
public class HtmlBean implements Serializable {
    private String title;
    private String content;

    public HtmlBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

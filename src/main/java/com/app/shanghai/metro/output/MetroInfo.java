package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One item of the metro news.
 */
public class MetroInfo implements Serializable {
    public String title;
    public String content;
    public String publishTime;
    public String clickUrl;
}

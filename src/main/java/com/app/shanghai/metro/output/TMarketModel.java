/*
 * One award item on the exit page: a picture, titles, and a button with its type and URL.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class TMarketModel implements Serializable {
    public String imageUrl;
    public String textTitle;
    public String btnTitle;
    public String title;
    public String btnType;
    public String btnUrl;
}

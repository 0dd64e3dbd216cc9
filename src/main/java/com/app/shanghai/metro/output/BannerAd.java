package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One advert: where it shows (showPosition, showType), its picture or video, and what a tap opens.
 */
public class BannerAd implements Serializable {
    public String title;
    public String displayRule;
    public String imageUrl;
    public String clickUrl;
    public String clickType;
    public String showPosition;
    public String showType;
    public String displayType;
    public String videoImage;
    public String tinyTitle;
    public String tinyContent;
    public BuryingPointModel buryingPointModel;
}

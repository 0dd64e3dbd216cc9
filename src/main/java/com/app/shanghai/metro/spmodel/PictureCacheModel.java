/*
 * Plain serializable holder with a private field and a getter and setter for each of its seven
 * values; nothing is checked or derived, so each value stays null until set and setters keep null
 * or empty strings as given. Because no serialVersionUID is declared, Java derives one from the
 * class shape, so adding, removing or renaming fields can make copies stored earlier through Java
 * serialization fail to load.
 */
package com.app.shanghai.metro.spmodel;

import java.io.Serializable;

/**
 * The pictures kept for the next start (under "PICTUREKEY"): the splash advert with its display
 * rule ("first", "everyday-first", "everytime") and the ticket screen's background picture or
 * colour, each with its click URL.
 */
public class PictureCacheModel implements Serializable {
    private String splashPicturePath;
    private String displayRule;
    private String splashClickUrl;
    /**
     * The ticket picture and the ticket colour below are stored independently with their own click
     * targets; setting one never clears the other, so both can be present at once.
     */
    private String ticketPricutre;
    private String ticketPricutreClick;
    private String ticketBgColor;
    private String ticketBgColorClicl;

    public String getSplashPicturePath() {
        return splashPicturePath;
    }

    public void setSplashPicturePath(String splashPicturePath) {
        this.splashPicturePath = splashPicturePath;
    }

    public String getDisplayRule() {
        return displayRule;
    }

    public void setDisplayRule(String displayRule) {
        this.displayRule = displayRule;
    }

    public String getSplashClickUrl() {
        return splashClickUrl;
    }

    public void setSplashClickUrl(String splashClickUrl) {
        this.splashClickUrl = splashClickUrl;
    }

    public String getTicketPricutre() {
        return ticketPricutre;
    }

    public void setTicketPricutre(String ticketPricutre) {
        this.ticketPricutre = ticketPricutre;
    }

    public String getTicketPricutreClick() {
        return ticketPricutreClick;
    }

    public void setTicketPricutreClick(String ticketPricutreClick) {
        this.ticketPricutreClick = ticketPricutreClick;
    }

    public String getTicketBgColor() {
        return ticketBgColor;
    }

    public void setTicketBgColor(String ticketBgColor) {
        this.ticketBgColor = ticketBgColor;
    }

    public String getTicketBgColorClicl() {
        return ticketBgColorClicl;
    }

    public void setTicketBgColorClicl(String ticketBgColorClicl) {
        this.ticketBgColorClicl = ticketBgColorClicl;
    }
}

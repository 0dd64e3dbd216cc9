package com.alipay.mobile.beehive.audio.model;

import java.io.Serializable;

/**
 * Stand-in for the beehive audio bundle's audio item (outside code): the name shown for it and the
 * url the player plays.
 */
public class AudioDetail implements Serializable {
    public String name;
    public String url;

    public AudioDetail(String name, String url) {
        this.name = name;
        this.url = url;
    }
}

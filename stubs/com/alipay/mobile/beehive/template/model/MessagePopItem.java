package com.alipay.mobile.beehive.template.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the beehive template model of one message pop-menu row (outside code): title,
 * icon (a Drawable or an image url), content, side icon urls under "leftIcon" / "rightIcon" in
 * extInfo, and the option button texts.
 */
public class MessagePopItem {
    public String title;
    public Object icon;
    public String content;
    public Map<String, String> extInfo;
    public ArrayList<String> optionBtn;
}

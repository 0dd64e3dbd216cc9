/*
 * Serializable holder pairing a message query-time string with a read flag, with a no-argument
 * constructor and accessors for both.
 */
package com.app.shanghai.metro.spmodel;

import java.io.Serializable;

public class ReadMessageCacheModel implements Serializable{

    private String messageQueryTime;
    private boolean isRead;

    public ReadMessageCacheModel() {}

    public ReadMessageCacheModel(String queryTime, boolean isRead){
        this.messageQueryTime = queryTime;
        this.isRead = isRead;
    }

    public String getMessageQueryTime() {
        return messageQueryTime;
    }

    public void setMessageQueryTime(String messageQueryTime) {
        this.messageQueryTime = messageQueryTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}

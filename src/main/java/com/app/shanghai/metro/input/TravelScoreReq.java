/*
 * A trip rating: its stations and line, an integer score, tag text and comment.
 */
package com.app.shanghai.metro.input;

import java.io.Serializable;

public class TravelScoreReq implements Serializable {
    public String comment;
    public String inStation;
    public String outStation;
    public String lineNo;
    public String scoreMessage;
    public int score;
}

/*
 * One rating tag: its flag text and the score it counts for.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class TravelScoreTag implements Serializable {
    public String flag;
    public int score;
}

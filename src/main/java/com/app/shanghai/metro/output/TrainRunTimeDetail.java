/*
 * Trains running on a line, split into an up list and a down list.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

public class TrainRunTimeDetail implements Serializable {
    public List<TrainDetail> upTrainData;
    public List<TrainDetail> downTrainData;
}

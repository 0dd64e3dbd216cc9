/*
 * Wraps one direction's list of next trains so it nests as one object.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

public class DetailModelList implements Serializable {
    public List<DetailModel> detailModelList;
}

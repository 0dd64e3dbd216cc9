package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One entry of the home page's icon grid.
 */
public class HomeIcon implements Serializable {
    public String name;
    public String iconUrl;
    public String clickUrl;
}

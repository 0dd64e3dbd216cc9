package com.app.shanghai.library.imagepicker.bean;

import java.io.Serializable;

/**
 * A picture picked from the gallery or the camera: its file path, name, size and type.
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long size;
    public String mimeType;
}

package com.app.shanghai.library.image;

/**
 * The same as com.app.shanghai.library.util.ImageLoader, under the name some screens import.
 */
public class ImageLoader extends com.app.shanghai.library.util.ImageLoader {
}

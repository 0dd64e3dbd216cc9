package com.app.shanghai.library.video;

/**
 * The app's video player family: the listener of a tap on a playing video's detail button.
 */
public class Jzvd {

    public interface OnDetailClickListener {
        void onDetailClick();
    }
}

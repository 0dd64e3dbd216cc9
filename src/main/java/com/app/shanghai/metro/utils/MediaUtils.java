package com.app.shanghai.metro.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MediaUtils {

    /** Shows the first frame of the video at url in the image view (fetched off the main thread). */
    public static void setFirstBitmap(String url, ImageView imageView) {
        Observable.fromCallable(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<String, String>());
                Bitmap frame = retriever.getFrameAtTime();
                if (frame == null) {
                    throw new IllegalStateException("no frame: " + url);
                }
                return frame;
            } finally {
                retriever.release();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageView::setImageBitmap, e -> LogUtil.e("MediaUtils", e.toString()));
    }
}

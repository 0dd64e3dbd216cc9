/*
 * Casts both arguments to Camera.Size and ranks them by width alone, so two sizes of equal width
 * compare as equal whatever their heights.
 */
package tv.danmaku.ijk.media.widget;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by ascending width.
 */
final class CameraSizeComparator implements Comparator
{
    final CameraView owner;

    CameraSizeComparator(CameraView outter) {
        this.owner = outter;
    }

    /**
     * Subtracting the widths gives the sign directly. For example, 640 against 1280 yields -640.
     */
    private static int compareByWidth(Camera.Size lhs, Camera.Size rhs) {
        return lhs.width - rhs.width;
    }
    
    

    @Override
    public final int compare(Object object, Object object2) {
        return CameraSizeComparator.compareByWidth((Camera.Size)object, (Camera.Size)object2);
    }
}

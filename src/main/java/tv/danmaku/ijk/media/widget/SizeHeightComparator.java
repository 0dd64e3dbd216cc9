/*
 * Raw Comparator that orders Camera.Size objects by height, smallest first; other element types
 * fail the cast. The held CameraView is not used.
 */
package tv.danmaku.ijk.media.widget;

import android.hardware.Camera;

import java.util.Comparator;

final class SizeHeightComparator implements Comparator {
    final CameraView owner;
    SizeHeightComparator(CameraView cameraView) {
        owner = cameraView;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return compareHeight((Camera.Size) o1, (Camera.Size) o2);
    }

    private static int compareHeight(Camera.Size first, Camera.Size second) {
        // Example: heights 480 and 720 give -240, so 480 comes first.
        return first.height - second.height;
    }
}

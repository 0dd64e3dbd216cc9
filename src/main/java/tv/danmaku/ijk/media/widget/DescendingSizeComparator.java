/*
 * Orders int arrays by their first element, largest first; the held CameraView plays no part in
 * the comparison.
 */
package tv.danmaku.ijk.media.widget;

import java.util.Comparator;

final class DescendingSizeComparator implements Comparator<int[]> {
    final CameraView owner;
    DescendingSizeComparator(CameraView cameraView) {
        owner = cameraView;
    }

    @Override
    public final int compare(int[] o1, int[] o2) {
        return compareDescending(o1, o2);
    }

    private static int compareDescending(int[] first, int[] second) {
        // Only element 0 counts: comparing [640] with [320] gives 320 - 640 = -320, so 640 sorts
        // first.
        return second[0] - first[0];
    }
}

/*
 * Runs an Android runtime permission request through a helper activity and reports the outcome to
 * callbacks held on a shared static instance. PermissionActivity reads that instance in onCreate,
 * passes itself to the activity listener, then either shows a rationale and finishes, or asks the
 * system for the requested permissions. When the system answers, finishRequest sorts each
 * requested permission into granted, denied and permanently denied lists, and dispatchCallbacks
 * hands these to the apply and result callbacks. Each callback and the rationale handler is
 * cleared after one use.
 */
package com.torderix.common.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {
    /**
     * Computed once when the class loads, so AppContext must already hold a context the first time
     * this class is touched.
     */
    private static final List<String> manifestPermissions = PermissionUtils.getManifestPermissions();
    @Nullable
    private RationaleHandler rationaleHandler;
    @Nullable
    private ResultCallback resultCallback;
    @Nullable
    private ApplyCallback applyCallback;
    @Nullable
    private List<String> requestedPermissions;
    @Nullable
    private Set<String> requestedPermissionSet;
    @Nullable
    private ActivityListener activityListener;
    @Nullable
    private List<String> grantedPermissions = new ArrayList<>();
    @Nullable
    private List<String> deniedPermissions = new ArrayList<>();
    @Nullable
    private List<String> permanentlyDeniedPermissions = new ArrayList<>();
    /**
     * Read by PermissionActivity. While it is null, the activity logs an error and finishes
     * without requesting anything.
     */
    private static PermissionUtils instance;

    public static List<String> getManifestPermissions() {
        return getPackagePermissions(AppContext.getContext().getPackageName());
    }

    /**
     * Returns the permissions the package requests, or an empty list when the package is unknown.
     * The list is backed by the PackageInfo array and has a fixed size, so adding or removing
     * throws.
     */
    public static List<String> getPackagePermissions(String packageName) {
        PackageManager pm = AppContext.getContext().getPackageManager();

        String[] permissionArray;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            permissionArray = (packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }

        // a package that requests no permissions has no array
        if (permissionArray == null) {
            return Collections.emptyList();
        }

        List<String> list = Arrays.asList(permissionArray);

        return list;
    }


    @RequiresApi(
            api = 23
    )
    private boolean showRationaleIfNeeded(Activity activity) {
        // With no handler there is nothing to show, so onCreate goes on to request the
        // permissions.
        if (this.rationaleHandler == null) {
            return false;
        } else {
            boolean showRationale = false;
            // requestedPermissions is iterated without a null check, so it must be set whenever a
            // rationale handler is.
            Iterator iterator = this.requestedPermissions.iterator();

            while (iterator.hasNext()) {
                String permission = (String) iterator.next();
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    showRationale = true;
                    break;
                }
            }

            if (showRationale) {
                this.classifyPermissions(activity);
                // The handler receives a callback with no methods. The activity finishes right
                // after this, so no system request is made in this pass.
                this.rationaleHandler.handle(new RationaleHandler.RationaleCallback() {
                });
            }

            // Cleared whether or not a rationale was shown, so one handler is consulted at most
            // once.
            this.rationaleHandler = null;
            return showRationale;
        }
    }

    private void classifyPermissions(Activity activity) {
        // The set drops duplicate entries, and both dispatch methods compare its size with the
        // granted count.
        this.requestedPermissionSet = new HashSet<>(this.requestedPermissions);
        Iterator iterator = this.requestedPermissions.iterator();

        // Results are appended to the three lists, which are not cleared here.
        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            if (isPermissionGranted(permission)) {
                this.grantedPermissions.add(permission);
            } else {
                this.deniedPermissions.add(permission);
                // A denied permission for which the system no longer offers a rationale is also
                // listed as permanently denied, and it stays in deniedPermissions too.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    this.permanentlyDeniedPermissions.add(permission);
                }
            }
        }

    }

    private static boolean isPermissionGranted(String permission) {
        // Below API 23 permissions are granted at install time, so every permission counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(AppContext.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void dispatchCallbacks() {
        if (this.applyCallback != null) {
            this.executeApplyCallback();
        }

        if (this.resultCallback != null) {
            this.executeResultCallback();
        }

        // The rationale handler and activity listener are dropped as well, so both must be set
        // again before another request.
        this.rationaleHandler = null;
        this.activityListener = null;
    }

    private void executeApplyCallback() {
        // Example: requested [CAMERA, LOCATION] with both granted gives set size 2 and granted
        // size 2, so onGranted runs. If LOCATION is denied, granted size is 1 and denied is not
        // empty, so onDenied runs.
        if (this.requestedPermissions.size() == 0 || this.requestedPermissionSet.size() == grantedPermissions.size()) {//如果没有权限，或者申请的权限已经全部通过
            this.applyCallback.onGranted();
        } else if (!this.deniedPermissions.isEmpty()) {//如果此时还没有通过的权限，执行该回调
            this.applyCallback.onDenied();
        }

        this.applyCallback = null;
    }

    private void executeResultCallback() {
        if (this.requestedPermissions.size() == 0 || this.requestedPermissionSet.size() == this.grantedPermissions.size()) {
            this.resultCallback.onResult(this.grantedPermissions);
        } else if (!this.deniedPermissions.isEmpty()) {
            // The instance's own lists are passed, not copies.
            this.resultCallback.onResult(this.permanentlyDeniedPermissions, this.deniedPermissions);
        }

        this.resultCallback = null;
    }

    private void finishRequest(Activity activity) {
        this.classifyPermissions(activity);
        this.dispatchCallbacks();
    }

    /**
     * The one-list overload is called on a full grant. The two-list overload gets the permanently
     * denied list, then the denied list, when any permission is denied.
     */
    public interface ResultCallback {
        void onResult(List<String> granted);

        void onResult(List<String> permanentlyDenied, List<String> denied);
    }

    public interface ApplyCallback {
        void onGranted();

        void onDenied();
    }

    public interface ActivityListener {
        void onActivity(Activity activity);
    }

    public interface RationaleHandler {
        void handle(@NonNull PermissionUtils.RationaleHandler.RationaleCallback callback);

        interface RationaleCallback {
        }
    }

    /**
     * Required because Activity.requestPermissions and shouldShowRequestPermissionRationale exist
     * from API 23.
     */
    @RequiresApi(
            api = 23
    )
    public static class PermissionActivity extends Activity {
        public PermissionActivity() {
        }

        /**
         * Any touch finishes the helper activity and consumes the event.
         */
        public boolean dispatchTouchEvent(MotionEvent ev) {
            this.finish();
            return true;
        }

        protected void onCreate(@Nullable Bundle savedInstanceState) {
            this.getWindow().addFlags(262160);
            if (instance == null) {
                super.onCreate(savedInstanceState);
                Log.e("PermissionUtils", "request permissions failed");
                this.finish();
            } else {
                // The listener gets the activity before super.onCreate runs.
                if (instance.activityListener != null) {
                    instance.activityListener.onActivity(this);
                }
                super.onCreate(savedInstanceState);
                if (instance.showRationaleIfNeeded(this)) {
                    this.finish();
                } else if (instance.requestedPermissions != null) {
                    int size = instance.requestedPermissions.size();
                    // An empty request finishes without asking the system, and no callback is
                    // dispatched from this path.
                    if (size <= 0) {
                        this.finish();
                    } else {
                        this.requestPermissions((String[]) instance.requestedPermissions.toArray(new String[size]), 1);
                    }

                }
            }
        }

        /**
         * The request code, permission array and grant results are ignored. Classification
         * re-checks each permission with checkSelfPermission.
         */
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Nothing is delivered when the shared instance is no longer set.
            if (instance != null) {
                instance.finishRequest(this);
            }
            this.finish();
        }
    }

}

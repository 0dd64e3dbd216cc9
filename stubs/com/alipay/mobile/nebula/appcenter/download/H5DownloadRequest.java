package com.alipay.mobile.nebula.appcenter.download;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Stand-in for the H5 container's (Nebula) download request: a file a page or the app center
 * downloads, passed to the download service in an intent.
 */
public class H5DownloadRequest implements Parcelable {
    /** The scene of the app center's downloads ahead of use. */
    public static final String SCENE_PRE_DOWNLOAD = "preDownload";

    private String downloadUrl;
    private String appId;
    private String description;
    private String version;
    private String scene;
    private String fileName;
    private String targetFileName;
    private boolean needProgress;

    public H5DownloadRequest() {
    }

    public static boolean isFromPreDownload(String scene) {
        return SCENE_PRE_DOWNLOAD.equals(scene);
    }

    /** The app's own download folder on the external storage, or in its files without one. */
    public static String getDefaultDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return dir.mkdirs() || dir.isDirectory() ? dir.getAbsolutePath() : null;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public boolean isNeedProgress() {
        return needProgress;
    }

    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(downloadUrl);
        out.writeString(appId);
        out.writeString(description);
        out.writeString(version);
        out.writeString(scene);
        out.writeString(fileName);
        out.writeString(targetFileName);
        out.writeInt(needProgress ? 1 : 0);
    }

    public static final Creator<H5DownloadRequest> CREATOR = new Creator<H5DownloadRequest>() {
        @Override
        public H5DownloadRequest createFromParcel(Parcel in) {
            H5DownloadRequest request = new H5DownloadRequest();
            request.downloadUrl = in.readString();
            request.appId = in.readString();
            request.description = in.readString();
            request.version = in.readString();
            request.scene = in.readString();
            request.fileName = in.readString();
            request.targetFileName = in.readString();
            request.needProgress = in.readInt() == 1;
            return request;
        }

        @Override
        public H5DownloadRequest[] newArray(int size) {
            return new H5DownloadRequest[size];
        }
    };
}

package com.alipay.android.phone.mobilecommon.multimedia.api.data;

import com.alipay.android.phone.mobilecommon.multimedia.api.cache.APStorageCacheInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the multimedia API's task record: one upload or download of a file, kept in the
 * multimedia task database (table multi_media_task) while it runs and after it ends.
 */
@DatabaseTable(tableName = "multi_media_task")
public class APMultimediaTaskModel implements APStorageCacheInfo {
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_UPLOAD = 2;

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;

    @DatabaseField(id = true, columnName = "task_id")
    private String taskId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "cloud_id")
    private String cloudId;
    @DatabaseField(columnName = "dest_path")
    private String destPath;
    @DatabaseField(columnName = "business_id")
    private String businessId;
    @DatabaseField(columnName = "total_size")
    private long totalSize;
    @DatabaseField(columnName = "current_size")
    private long currentSize;
    @DatabaseField(columnName = "create_time")
    private long createTime;
    @DatabaseField(columnName = "update_time")
    private long updateTime;

    public APMultimediaTaskModel() {
    }

    public APMultimediaTaskModel(int type, String cloudId, String destPath, String businessId) {
        this.taskId = UUID.randomUUID().toString();
        this.type = type;
        this.status = STATUS_RUNNING;
        this.cloudId = cloudId;
        this.destPath = destPath;
        this.businessId = businessId;
        this.createTime = System.currentTimeMillis();
    }

    /** The size of the task's file as it stands on disk, and the time of this update. */
    @Override
    public void updateStorageCacheInfo() {
        if (destPath != null && new File(destPath).isFile()) {
            currentSize = new File(destPath).length();
        }
        updateTime = System.currentTimeMillis();
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getDestPath() {
        return destPath;
    }

    public String getBusinessId() {
        return businessId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "APMultimediaTaskModel{taskId='" + taskId + "', type=" + type + ", status=" + status + ", cloudId='"
                + cloudId + "', destPath='" + destPath + "', currentSize=" + currentSize + '}';
    }
}

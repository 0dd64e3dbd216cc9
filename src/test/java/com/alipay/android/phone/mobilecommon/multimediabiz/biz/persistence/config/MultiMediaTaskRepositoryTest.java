/*
 * Tests MultiMediaTaskRepository two ways. The first runs a real file download through
 * MultimediaFileService against a stub server, then reads the task back by id and checks status,
 * cloud id and size against the saved file. The second creates a version 1 MultiMediaTask.db by
 * hand with a two-column table. Opening the repository over it must upgrade the schema, after
 * which saveAll, count, findByField, deleteById and deleteAll work on it.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** The multimedia task database (MultiMediaTask.db, table multi_media_task) on ORMLite. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaTaskRepositoryTest {

    @Test
    public void aFileDownloadIsKeptAsATaskWithItsOutcome() throws Exception {
        StubServer server = new StubServer();
        new MediaBackend().register(server);
        server.start();
        // Points the media client at the stub as host:port, after dropping the seven-character
        // scheme and the trailing slash.
        System.setProperty(ServerAddress.SERVER_SETTING, server.url().substring(7, server.url().length() - 1));
        Application app = RuntimeEnvironment.getApplication();
        final CountDownLatch done = new CountDownLatch(1);
        // The anonymous callback cannot assign a local variable, so it writes into this one-slot
        // array. The latch makes the write visible to the test thread after await.
        final APFileDownloadRsp[] result = new APFileDownloadRsp[1];
        APFileReq req = new APFileReq();
        req.setCloudId("voice_welcome.silk");
        APMultimediaTaskModel task;
        try {
            // downLoad returns the task model at once; the outcome arrives later through one of
            // the callbacks.
            task = new MultimediaFileService(app).downLoad(req, new APFileDownCallback() {
                public void onDownloadStart(APMultimediaTaskModel taskModel) {
                }

                public void onDownloadProgress(APMultimediaTaskModel taskModel, int progress, long downloaded, long total) {
                }

                public void onDownloadBatchProgress(APMultimediaTaskModel taskModel, int progress, int index, long downloaded, long total) {
                }

                public void onDownloadFinished(APMultimediaTaskModel taskModel, APFileDownloadRsp rsp) {
                    result[0] = rsp;
                    done.countDown();
                }

                public void onDownloadError(APMultimediaTaskModel taskModel, APFileDownloadRsp rsp) {
                    result[0] = rsp;
                    done.countDown();
                }
            }, "test");
            // Kept inside the try, so the server is stopped and the property cleared even when the
            // wait times out.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
            System.clearProperty(ServerAddress.SERVER_SETTING);
        }

        // Only a zero return code is accepted, so this path covers a successful download.
        assertEquals(0, result[0].getRetCode());
        File file = new File(result[0].getFileReq().getSavePath());
        APMultimediaTaskModel stored = new MultiMediaTaskRepository(app).findById(task.getTaskId());
        assertEquals(APMultimediaTaskModel.STATUS_SUCCESS, stored.getStatus());
        assertEquals("voice_welcome.silk", stored.getCloudId());
        // The stored current size equals the length of the downloaded file, and that length is
        // above zero, so the repository holds the final progress.
        assertEquals(file.length(), stored.getCurrentSize());
        assertTrue(file.length() > 0);
    }

    @Test
    public void aVersion1DatabaseIsUpgradedAndTheRepositoryQueriesByField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the database file at version 1 under the repository's name, with only id and
        // state columns, before the repository first opens it.
        SQLiteOpenHelper v1 = new SQLiteOpenHelper(app, "MultiMediaTask.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE multi_media_task (id TEXT PRIMARY KEY, state INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase runs onCreate and writes version 1. close releases the file so the
        // repository can open and upgrade it.
        v1.getWritableDatabase();
        v1.close();

        MultiMediaTaskRepository repository = new MultiMediaTaskRepository(app);
        APMultimediaTaskModel a = new APMultimediaTaskModel(APMultimediaTaskModel.TYPE_UPLOAD, "id-a", null, "biz");
        APMultimediaTaskModel b = new APMultimediaTaskModel(APMultimediaTaskModel.TYPE_UPLOAD, "id-b", null, "biz");
        // Both models are built with the same type and biz name and differ only in cloud id.
        repository.saveAll(Arrays.asList(a, b));

        assertEquals(2, repository.count());
        // findByField takes the column name, here "cloud_id", and finds the model whose cloud id
        // is "id-b".
        assertEquals(b.getTaskId(), repository.findByField("cloud_id", "id-b").get(0).getTaskId());
        // deleteById returns the model it removed.
        assertEquals(a.getTaskId(), repository.deleteById(a.getTaskId()).getTaskId());
        repository.deleteAll(Arrays.asList(b));
        // Both rows are gone, one deleted by id and one through deleteAll.
        assertEquals(0, repository.count());
    }
}

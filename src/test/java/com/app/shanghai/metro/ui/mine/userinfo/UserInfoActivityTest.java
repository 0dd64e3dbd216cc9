/*
 * Tests the profile screen reached from the mine tab: loading the rider's details, editing
 * nickname and sex through EditTextDialog, refusing empty or invalid input, and uploading a picked
 * picture as the avatar. Before each test, setUp builds a signed-in session and registers this
 * test for Models.CodeHolder events; tearDown unregisters and closes it. open waits for both the
 * mobile field and the screen's private editEnabled flag, so edits start only after the server
 * allows them.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.widget.EditTextDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 14: the profile screen from the mine tab: load, nickname and sex through EditTextDialog, avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private MineSession session;
    /**
     * Codes from CodeHolder events in the order they arrive; saving the nickname is expected to
     * add "1".
     */
    private final List<String> codes = new ArrayList<>();

    @Subscribe
    public void onCode(Models.CodeHolder holder) {
        codes.add(holder.code);
    }

    @Before
    public void setUp() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        session.close();
    }

    private UserInfoActivity open() throws Exception {
        MainActivity main = session.mineTab();
        click(main.findViewById(R.id.lay_user_info));
        UserInfoActivity screen = (UserInfoActivity) session.follow(main);
        // the rider's details and the server's answer that allows editing
        idleUntil(() -> "13800138000".equals(text(screen, R.id.tv_mobile)) && ReflectionHelpers.<Boolean>getField(screen, "editEnabled"));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(String text) {
        // Sets the text of one view of the latest EditTextDialog by id and clicks another; click
        // also runs the main looper once.
        EditTextDialog dialog = (EditTextDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(604963542)).setText(text);
        click(dialog.findViewById(604962938));
    }

    @Test
    public void theNicknameAndSexAreEditedAndKept() throws Exception {
        UserInfoActivity screen = open();
        assertEquals("地铁乘客", text(screen, R.id.tv_nick_name));
        assertEquals("男", text(screen, R.id.tv_sex));

        click(screen.findViewById(R.id.lay_nick_name));
        // The spaces around the name are trimmed, so both the field and the stored profile end up
        // holding 早班车 without them.
        type("  早班车  ");
        idleUntil(() -> "早班车".equals(text(screen, R.id.tv_nick_name)));
        assertEquals("早班车", text(screen, R.id.tv_nick_name));
        // The stored profile in AppUserInfoUitl is updated too, not only the view.
        assertEquals("早班车", AppUserInfoUitl.getInstance().getUserInfo().nickName);
        assertTrue(codes.contains("1"));

        click(screen.findViewById(R.id.lay_sex));
        type("女");
        idleUntil(() -> "女".equals(text(screen, R.id.tv_sex)));
        assertEquals("女", text(screen, R.id.tv_sex));
        // any other answer is refused on the spot
        click(screen.findViewById(R.id.lay_sex));
        // Any answer other than the two accepted ones is refused right after the click, so the
        // toast is checked without waiting.
        type("未知");
        assertEquals("请输入“男”或“女”", ShadowToast.getTextOfLatestToast());
        // an empty nickname keeps the dialog open
        click(screen.findViewById(R.id.lay_nick_name));
        // Input made only of spaces counts as empty, so the dialog stays open and a toast gives
        // the reason.
        type("   ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.tv_language));
        assertEquals("com.app.shanghai.metro.ui.mine.language.LanguageActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        UserInfoActivity screen = open();
        // The avatar row asks for content with ACTION_GET_CONTENT, and the test answers that
        // Intent in place of a picker.
        click(screen.findViewById(R.id.lay_avatar));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(screen.getCacheDir(), "picked.jpg");
        // A small fixed byte array written to the cache directory; the same bytes must come back
        // from the uploaded file's address.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        // receiveResult hands the file's Uri to the screen as the result of the pick Intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls until the stored avatar address points into the avatar folder; its name must begin
        // with the rider's user id and an underscore.
        idleUntil(() -> AppUserInfoUitl.getInstance().getUserInfo().headImgUrl.contains("/oss/avatar/"));
        String avatar = AppUserInfoUitl.getInstance().getUserInfo().headImgUrl;
        assertTrue(avatar, avatar.contains("/oss/avatar/U20230001_"));
        // the picture store keeps the uploaded file under that name
        try (InputStream in = new URL(avatar).openStream()) {
            // Reads the whole stream from the avatar's URL and compares it byte for byte.
            assertArrayEquals(bytes, readAll(in));
        }

        // a picture that can't be read uploads nothing
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nonexistent.jpg"))));
        // The refusal is checked right after the result, with no wait.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // Stops when read returns 0 or -1, and copies each chunk of up to 256 bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

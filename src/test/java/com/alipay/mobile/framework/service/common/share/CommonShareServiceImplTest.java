/*
 * Looks up the share service from the framework's application context and records every listener
 * callback in ends, in arrival order, as "complete <type>" or "failed <type> <status>". One test
 * checks which share types a channel string maps to. The other opens the panel three times, picks
 * an item through choose, and asserts the clipboard, the send intent and the recorded callbacks.
 */
package com.alipay.mobile.framework.service.common.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common share panel the framework offers: its channels, and the share of the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class CommonShareServiceImplTest {
    private CommonShareService service;
    private Activity activity;
    /**
     * Filled by the listener set in setUp. Its order is asserted, so the shares must finish in the
     * order the test calls them.
     */
    private final List<String> ends = new ArrayList<>();

    @Before
    public void setUp() {
        service = (CommonShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(CommonShareService.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.setShareActionListener(new CommonShareActionListener() {
            @Override
            public void onComplete(int shareType) {
                ends.add("complete " + shareType);
            }

            @Override
            public void onException(int shareType, ShareException exception) {
                ends.add("failed " + shareType + " " + exception.getStatusCode());
            }
        });
    }

    private void choose(int position) {
        // The panel's ListView is the first child of the first child of the newest dialog's
        // content view. Clicking with position and id both set to the given value acts as choosing
        // that row.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.performItemClick(null, position, position);
    }

    @Test
    public void theChannelsNamedOrAllMakeThePanel() {
        // Channels joined by | come back in the order given: wx gives 8 and cpLink gives 32. The
        // numeric string yields 13 types.
        assertEquals(Arrays.asList(8, 32), service.getShareTypeList(activity, "wx|cpLink"));
        assertEquals(13, service.getShareTypeList(activity, "20000067").size());
        assertEquals("复制链接", service.getSharePopMenuItem(activity, service.getShareTypeList(activity, "cpLink")).get(0).getName().toString());
    }

    @Test
    public void theChannelChosenSharesTheContent() {
        ShareContent content = new ShareContent();
        content.setTitle("末班车时间");
        content.setUrl("https://pages.example/last-train.html");

        service.share(activity, null, "metro", content, "wx|cpLink", null);
        // Row 1 is cpLink, so the page url goes to the clipboard and complete 32 is recorded.
        choose(1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pages.example/last-train.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        service.share(activity, null, "metro", content, "wx|cpLink", null);
        // Row 0 is wx. The share starts a chooser whose wrapped ACTION_SEND intent carries the
        // title and url joined by a newline.
        choose(0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("末班车时间\nhttps://pages.example/last-train.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // An empty ShareContent on the same channel makes the share fail with EMPTY_CONTENT,
        // recorded as the third entry.
        service.share(activity, null, "metro", new ShareContent(), "wx", null);
        choose(0);
        assertEquals(Arrays.asList("complete 32", "complete 8", "failed 8 " + ShareException.EMPTY_CONTENT), ends);
    }
}

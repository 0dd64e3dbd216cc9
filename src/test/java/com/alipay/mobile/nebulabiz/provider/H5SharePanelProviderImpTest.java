/*
 * Opens the share panel for a page loaded at a fixed URL, adding one menu item tagged "favorite",
 * then takes the panel from the latest dialog's content view. choose clicks the list entry with a
 * given label. lastScript reads what the page's web view last evaluated, which is how each test
 * sees the event sent back to the page's script.
 */
package com.alipay.mobile.nebulabiz.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5NavMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The share panel of an H5 page: its channels share the page, its menu items go back to the page. */
@RunWith(RobolectricTestRunner.class)
public class H5SharePanelProviderImpTest {
    private H5Page page;
    private ViewGroup panel;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).createPage(activity, new H5Bundle());
        page.getWebView().loadUrl("https://pages.example/notice.html");
        new H5SharePanelProviderImp().showSharePanel(page,
                Collections.singletonList(new H5NavMenuItem("收藏", "favorite", null)), "menu");
        // The panel is shown through the main looper, so the dialog exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // The tests depend on this layout: child 0 of the panel is the header text and child 1 is
        // the list of channels and menu items.
        panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private void choose(String name) {
        ListView list = (ListView) panel.getChildAt(1);
        // The label is compared with the adapter item itself, so the items must be plain strings.
        // An unknown label fails with the label as the message.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    private String lastScript() {
        return shadowOf((WebView) page.getContentView()).getLastEvaluatedJavascript();
    }

    @Test
    public void aChannelSharesThePageAndTellsThePageTheResult() {
        // The header names the host of the page's URL.
        assertEquals("此网页由 pages.example 提供", ((TextView) panel.getChildAt(0)).getText().toString());
        // The copy-link channel must put the page URL on the clipboard and report shareResult true
        // through the h5ShareResult event.
        choose("复制链接");

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pages.example/notice.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(lastScript(), lastScript().contains("h5ShareResult") && lastScript().contains("\"shareResult\":true"));
    }

    @Test
    public void aMenuItemGoesBackToThePage() {
        // A menu item is answered with the h5ToolbarMenuBt event, carrying the tag given when the
        // panel was opened.
        choose("收藏");
        assertTrue(lastScript(), lastScript().contains("h5ToolbarMenuBt") && lastScript().contains("\"tag\":\"favorite\""));
    }
}

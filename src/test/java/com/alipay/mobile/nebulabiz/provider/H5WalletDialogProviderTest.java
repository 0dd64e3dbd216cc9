/*
 * Starts the launcher activity first so the wallet dialog provider is set on the H5 container. The
 * test then drives a page's confirm and alert through the web view's chrome client. press finds
 * the latest notice dialog, walks to its row of buttons and clicks the one with the given text.
 * Each step then checks the JsResult and that the dialog has closed.
 */
package com.alipay.mobile.nebulabiz.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.framework.LauncherActivity;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A page's script dialogs go through the wallet dialog provider the launcher sets on the H5 container. */
@RunWith(RobolectricTestRunner.class)
public class H5WalletDialogProviderTest {

    /** The button of the shown notice dialog with the text. */
    private static void press(String text) {
        AUNoticeDialog dialog = (AUNoticeDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The buttons sit in the second child of the dialog's root view, so this path is tied to
        // the notice dialog's layout.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.equals(((android.widget.Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void theButtonsOfTheNoticeDialogAnswerThePage() {
        // Only the side effect of launching matters here; the launcher activity is not kept.
        Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5Service service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        WebView webView = (WebView) service.createPage(activity, new H5Bundle()).getContentView();
        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();

        JsResult confirm = new JsResult(result -> { });
        chromeClient.onJsConfirm(webView, "https://pages.example/", "删除这条记录？", confirm);
        // Cancel must cancel the JsResult rather than confirm it.
        press(activity.getString(android.R.string.cancel));
        assertTrue(shadowOf(confirm).wasCancelled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A one-element array lets the lambda record the result, because locals captured by a
        // lambda must be effectively final.
        boolean[] confirmed = new boolean[1];
        chromeClient.onJsAlert(webView, "https://pages.example/", "已删除", new JsResult(result -> confirmed[0] = result.getResult()));
        // OK on the alert completes the result with true.
        press(activity.getString(android.R.string.ok));
        assertTrue(confirmed[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

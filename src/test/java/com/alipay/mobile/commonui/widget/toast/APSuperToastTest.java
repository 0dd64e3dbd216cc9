/*
 * Checks that two queued toasts show one after the other and that the first reports its dismissal.
 * Both are shown right away, but only the first appears at first. Advancing the looper clock in
 * steps shows the first gone after 2500 ms, the second appearing 500 ms later, and the second gone
 * after a further 2000 ms.
 */
package com.alipay.mobile.commonui.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Queued toasts: each shows in an application window for its duration plus 500 ms, one after the other. */
@RunWith(RobolectricTestRunner.class)
public class APSuperToastTest {

    @Test
    public void toastsShowOneAfterAnotherAndReportTheirDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APSuperToast first = new APSuperToast(activity);
        first.setMessage("已复制");
        first.setBackground(ToastStyles.STYLE_GREEN);
        final boolean[] dismissed = {false};
        first.setOnDismissListener(() -> dismissed[0] = true);
        APSuperToast second = new APSuperToast(activity);
        // The second toast uses the short duration, which gives it a shorter span than the first.
        second.setShortDuration();

        first.show();
        // Queued behind the first, so it does not appear yet.
        second.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast is added as an ordinary application window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, first.getLayoutParams().type);
        assertTrue(first.isShowing());
        assertEquals("已复制", ((TextView) first.getView().findViewById(R.id.message_textview)).getText().toString());
        assertFalse(second.isShowing());

        // The first toast is gone and its dismiss listener has run, but the second has not yet
        // appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(first.isShowing());
        assertTrue(dismissed[0]);
        assertFalse(second.isShowing());

        // The second toast appears 500 ms after the first one closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(second.isShowing());
        // After 2000 more ms the second toast is gone too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(second.isShowing());
    }
}

/*
 * Builds a two-item option row and a two-item interaction row, clicks one child view of each, and
 * checks that the listener got the very item object and its index. The shared got array lets the
 * anonymous listeners, which can only capture effectively final locals, pass their arguments back
 * to the test method.
 */
package com.alipay.mobile.beehive.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Card option and interaction rows pass a click on with the item and its position. */
@RunWith(RobolectricTestRunner.class)
public class CardViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void optionAndInteractionClicksReachTheirListeners() {
        // got[0] holds the item and got[1] the boxed position; the interaction half reuses the
        // array, so its assertions pass only if the second listener overwrote the option values.
        final Object[] got = new Object[2];
        CardOptionView options = new CardOptionView(context);
        CardOptionView.CardOptionItem share = new CardOptionView.CardOptionItem(new ColorDrawable(0xFF2E9E4F), "share");
        options.setOptions(Arrays.asList(new CardOptionView.CardOptionItem(new ColorDrawable(0xFFE67E22), "hide"), share));
        options.setOnCardOptionClickListener(new CardOptionView.OnCardOptionClickListener() {
            @Override
            public void onCardOptionClick(View view, CardOptionView.CardOptionItem item, int position) {
                got[0] = item;
                got[1] = position;
            }
        });
        // Child 1 is the share view because setOptions adds the children in list order, which the
        // title check below confirms.
        options.getChildAt(1).performClick();
        assertSame(share, got[0]);
        assertEquals(1, got[1]);
        assertEquals("share", ((TextView) options.getChildAt(1).findViewById(R.id.beehive_card_item_title)).getText().toString());

        CardInteractView interact = new CardInteractView(context);
        CardInteractView.Interaction like = new CardInteractView.Interaction(new ColorDrawable(0xFF1E88E5), "like");
        interact.setInteractions(Arrays.asList(like, new CardInteractView.Interaction(new ColorDrawable(0xFF90CAF9), "comment")));
        // This click comes before any listener is set; the test still has to get through it, and
        // got keeps share and 1 from the option half.
        interact.getChildAt(0).performClick();
        interact.setOnItemClickListener(new CardInteractView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CardInteractView.Interaction interaction, int position) {
                got[0] = interaction;
                got[1] = position;
            }
        });
        // With the listener now set, clicking child 0 must yield like and 0, replacing the earlier
        // values.
        interact.getChildAt(0).performClick();
        assertSame(like, got[0]);
        assertEquals(0, got[1]);
    }
}

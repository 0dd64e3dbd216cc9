/*
 * Click handler for the floating GIF: removes it from the content layout, opens the group's url
 * through JumpUtil.processSchema, and records a click for the top activity with the egg's keyword
 * and name.
 */
package com.alipay.mobile.egg.displayer;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.beehive.util.JumpUtil;
import com.alipay.mobile.egg.EggEffectGroup;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.multimedia.widget.APMGifView;

import java.util.HashMap;
import java.util.Map;

final class FloatEggClickListener implements View.OnClickListener {
    final AbsEggsEffectDisplayer displayer;
final APMGifView gifView;
final FrameLayout layout;
final EggEffectGroup group;

FloatEggClickListener(AbsEggsEffectDisplayer displayer, APMGifView gifView, FrameLayout layout,
                      EggEffectGroup group) {
        this.displayer = displayer;
        this.gifView = gifView;
        this.layout = layout;
        this.group = group;
        if (Boolean.FALSE) {
        Log.v("hackbyte ", ClassVerifier.class.toString());
        }
        }

@Override
public final void onClick(View view) {
        // Removes the view at once; the delayed RemoveViewRunnable posted by addFloatEggToWin can
        // still run later.
        if ((this.gifView != null) && (this.layout != null)) {
        this.layout.removeView(this.gifView);
        }
        JumpUtil.processSchema(this.group.url);
        // The keyword and name are added only when the group has an eggDataModel; otherwise the
        // click is recorded with an empty map.
        Map<String, String> p = new HashMap();
        if (this.group.eggDataModel != null) {
        p.put("keyword", this.group.eggDataModel.keyword);
        p.put("name", this.group.eggDataModel.eggName);
        }
        SpmTracker.click(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), "a21.b2135.c8605.d15304", "SocialChat", p);
        }
        }

/*
 * Lets the user choose the app language from three rows: no stored value (the first row), "zh" or
 * "en". The preference key "language" is read in initData to mark the current choice and is
 * written at once on each row click. Every click also posts a Models.SilentEvent. The right-hand
 * action only closes the screen, because the choice is already saved.
 */
package com.app.shanghai.metro.ui.mine.language;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivityNoLanguage;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivityNoLanguage {

    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;

    @Override
    public int getContentLayout() {
        return R.layout.act_language;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.language_pr));
        setRightAction(getString(R.string.ok), v -> finish());
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Any stored value other than "zh" or "en", including a missing key, marks cb1. initData
        // only shows one box; it never hides the others, so their starting visibility comes from
        // the layout.
        String language=SharePreferenceUtils.getString("language");
        if ("zh".equals(language)){
            cb2.setVisibility(View.VISIBLE);
        }else if ("en".equals(language)){
            cb3.setVisibility(View.VISIBLE);
        }else {
            cb1.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3})
    void onClick(View v) {
        // All three boxes are hidden first so exactly one is visible after the switch. A view id
        // outside the three rows would leave none visible.
        cb1.setVisibility(View.GONE);
        cb2.setVisibility(View.GONE);
        cb3.setVisibility(View.GONE);
        switch (v.getId()) {

            case R.id.ll1:

                // The key is removed instead of stored, so initData falls through to its default
                // branch next time.
                SharePreferenceUtils.remove("language");
                cb1.setVisibility(View.VISIBLE);
                break;
            case R.id.ll2:
                SharePreferenceUtils.putString("language","zh");
                cb2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll3:

                SharePreferenceUtils.putString("language","en");
                cb3.setVisibility(View.VISIBLE);
                break;
        }
        // Posted on every click, including a click on the row that is already selected.
        EventBus.getDefault().post(new Models.SilentEvent());
    }

}

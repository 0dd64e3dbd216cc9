/*
 * Shows the rider's profile and lets them change avatar, nickname and sex when editing is allowed.
 * initData asks the presenter for the profile and the menu. The presenter answers through
 * showUserInfo, which stores the profile, and through setEditEnabled; both must have arrived
 * before canEdit lets any edit row open. Every edit goes back to the presenter, and
 * onUserInfoUpdated reloads the profile so the screen shows what the server saved.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.widget.EditTextDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 个人信息: avatar (picked from the gallery and uploaded), nickname and sex (typed in an
 * EditTextDialog), mobile, and the language choice. Editing is offered when the server allows it.
 */
public class UserInfoActivity extends BaseActivity implements UserInfoContract.UserInfoView {
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    static final int PICK_IMAGE = 1;

    @Inject
    UserInfoPresenter presenter;

    /**
     * Null until the first showUserInfo. The edit dialogs read the current nickname and sex from
     * it, so one field can change while the other is resent unchanged.
     */
    private GetUserInfoRes userInfo;
    private boolean editEnabled;

    @Override
    public int getContentLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.user_info_title));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        findViewById(R.id.lay_avatar).setOnClickListener(v -> {
            if (canEdit()) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.lay_nick_name).setOnClickListener(v -> {
            if (canEdit()) {
                new EditTextDialog(this, getString(R.string.user_nick_name), userInfo.nickName, true,
                        name -> presenter.updateUserInfo(name, userInfo.sex, "")).show();
            }
        });
        findViewById(R.id.lay_sex).setOnClickListener(v -> {
            if (canEdit()) {
                new EditTextDialog(this, getString(R.string.user_sex), "", true, sex -> {
                    // The typed text is compared with the localised male and female strings and
                    // sent as "1" or "2". For example, typing the male string sends (nickName,
                    // "1", ""). Anything else only shows the hint toast and sends nothing.
                    if (getString(R.string.user_sex_male).equals(sex)) {
                        presenter.updateUserInfo(userInfo.nickName, "1", "");
                    } else if (getString(R.string.user_sex_female).equals(sex)) {
                        presenter.updateUserInfo(userInfo.nickName, "2", "");
                    } else {
                        showToast(getString(R.string.user_sex_hint));
                    }
                }).show();
            }
        });
        // The language entry is not gated by canEdit, so it opens for anyone.
        findViewById(R.id.tv_language).setOnClickListener(v -> Navigator.startLanguage(this));
    }

    @Override
    public void initData() {
        presenter.loadUserInfo();
        presenter.loadMenu();
    }

    @Override
    public void showUserInfo(GetUserInfoRes infoRes, boolean isEdit) {
        // Stored first so that canEdit and the dialogs see the latest profile. A sex of "1" or "2"
        // is shown as the localised string, and any other value as empty text.
        userInfo = infoRes;
        ((TextView) findViewById(R.id.tv_nick_name)).setText(infoRes.nickName);
        ((TextView) findViewById(R.id.tv_sex)).setText("1".equals(infoRes.sex) ? getString(R.string.user_sex_male)
                : "2".equals(infoRes.sex) ? getString(R.string.user_sex_female) : "");
        ((TextView) findViewById(R.id.tv_mobile)).setText(infoRes.userMobile);
        if (!TextUtils.isEmpty(infoRes.headImgUrl)) {
            Glide.with(this).load(infoRes.headImgUrl).into((ImageView) findViewById(R.id.iv_avatar));
        }
    }

    /**
     * Both conditions are needed: the flag comes from setEditEnabled, and the dialogs dereference
     * userInfo.
     */
    private boolean canEdit() {
        return editEnabled && userInfo != null;
    }

    @Override
    public void setEditEnabled(boolean isEnable) {
        editEnabled = isEnable;
    }

    @Override
    public void onUserInfoUpdated() {
        showToast(getString(R.string.user_info_updated));
        presenter.loadUserInfo();
    }

    /** The picked picture, copied to the cache, goes up as the new avatar. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a uri are ignored.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ArrayList<ImageItem> images = new ArrayList<>();
        ImageItem image = new ImageItem();
        // copyToCache returns null on failure, and then no image is added to the list.
        image.path = copyToCache(data.getData());
        if (image.path != null) {
            images.add(image);
        }
        presenter.uploadAvatar(userInfo.nickName, userInfo.sex, images);
    }

    private String copyToCache(Uri uri) {
        // The fixed file name means each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "avatar.jpg");
        // try-with-resources closes both streams on every path. Any exception, including one from
        // the open or a read, makes the method return null.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}

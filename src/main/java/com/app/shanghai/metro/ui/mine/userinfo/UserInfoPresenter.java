/*
 * Presenter for the user-info screen that calls ApiService and pushes results to the attached
 * view. Loading fetches the profile, caches it through AppUserInfoUitl and shows it. Saving an
 * avatar is a chain: fetch upload credentials, upload the picked images through UploadImageUtils,
 * then call updateUserInfo with the first returned file name. A successful update tells the view
 * and posts a CodeHolder event on the default EventBus. Most callbacks check that the view is
 * still attached before using it, because a response can arrive after the screen has gone.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import android.text.TextUtils;

import com.app.shanghai.library.R;
import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.api.ErrorHandler;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.ShowMenuRsp;
import com.app.shanghai.metro.output.UpdateUserInfoRes;
import com.app.shanghai.metro.output.appOssTokenRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.UploadImageUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends UserInfoContract.BaseUserInfoPresenter {

    private final ApiService dataService;

    public UserInfoPresenter(ApiService apiService) {
        dataService = apiService;
    }

    /**
     * Only errCode "9999" caches the response and shows it with the edit argument true. Any other
     * code goes to ErrorHandler and leaves the view unchanged. Request failures reach onError and
     * are shown as a message.
     */
    public void loadUserInfo() {
        addSubscription(dataService.getUserInfo(new ContextCallback<GetUserInfoRes>(view.context()) {
            @Override
            protected void onError(String errCode, String errMessage) {
                if (UserInfoPresenter.this.view != null) {
                    UserInfoPresenter.this.view.showMessage(errMessage);
                }
            }

            @Override
            protected void onSuccess(GetUserInfoRes res) {
                if (UserInfoPresenter.this.view != null) {
                    if (TextUtils.equals("9999", res.errCode)) {
                        AppUserInfoUitl.getInstance().saveUserInfo(res);
                        view.showUserInfo(res,true);
                    } else {
                        ErrorHandler.handleErrorCode(view.context(), res.errCode);
                    }
                }
            }
        }));
    }

    /**
     * Credentials from the latest successful getOssToken response. They start empty, are
     * overwritten on each upload and are then passed to UploadImageUtils.
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";

    @Override
    void uploadAvatar(String nickName,String sex,ArrayList<ImageItem> images) {
        if(images != null && images.size() > 0){
            uploadImages(nickName,sex,images);
        }else{
            ToastUtil.showToast(view.context().getString(604569712));
        }

    }

    /**
     * Shows the loading indicator once for the whole chain of token fetch, upload and profile
     * save. Each failure path here hides it; on success updateUserInfo hides it when the save
     * returns.
     */
    void uploadImages(String nickName,String sex,ArrayList<ImageItem> images) {
        view.showLoading();
        addSubscription(
                this.dataService.getOssToken(new ContextCallback<appOssTokenRes>(view.context()) {
                    @Override
                    protected void onSuccess(appOssTokenRes res) {
                        // A null response or any errCode other than "9999" hides loading and shows
                        // the read-failed toast without uploading.
                        if (res != null && res.errCode.equals("9999")) {
                            accessKeyId = res.accessKeyId;
                            accessKeySecret = res.accessKeySecret;
                            securityToken = res.securityToken;


                            new UploadImageUtils(view.context(), accessKeyId, accessKeySecret, securityToken,
                                    images, (filenames) -> {

                                        // The upload callback's view work is posted with
                                        // runOnUiThread. The cast requires the view's context to
                                        // be the UserInfoActivity.
                                        if (UserInfoPresenter.this.view != null) {
                                        ((UserInfoActivity) view.context()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checked again inside the runnable because the view
                                                // can detach between posting and running.
                                                if (UserInfoPresenter.this.view == null) {
                                                    return;
                                                }
                                                // Only the first uploaded file name becomes the
                                                // avatar. Loading stays on here until updateUserInfo
                                                // hides it; an empty result hides it at once and
                                                // shows the upload-error toast.
                                                if (filenames != null && filenames.size() > 0) {
                                                    updateUserInfo(nickName, sex, (String) filenames.get(0));
                                                } else {
                                                    view.hideLoading();
                                                    ToastUtil.showToast(view.context().getString(R.string.avatar_uplode_error));
                                                }
                                            }
                                        });
                                        }
                                    });
                        } else {
                            view.hideLoading();
                            ToastUtil.showToast(view.context().getString(R.string.read_info_failed));
                        }
                    }

                    @Override
                    protected void onError(String errCode, String errMessage) {
                        if (UserInfoPresenter.this.view != null) {
                            UserInfoPresenter.this.view.hideLoading();
                            UserInfoPresenter.this.view.showMessage(errMessage);
                        }
                    }
                }));
    }

    @Override
    void updateUserInfo(String nickname, String sex, String imgName) {
        addSubscription(dataService.updateUserInfo(nickname, sex, imgName, new ContextCallback<UpdateUserInfoRes>(view.context()) {
            @Override
            protected void onError(String errCode, String errMessage) {
                if (UserInfoPresenter.this.view != null) {
                    UserInfoPresenter.this.view.hideLoading();
                    UserInfoPresenter.this.view.showMessage(errMessage);
                }
            }

            @Override
            protected void onSuccess(UpdateUserInfoRes res) {
                if (UserInfoPresenter.this.view != null) {
                    UserInfoPresenter.this.view.hideLoading();
                    if (TextUtils.equals("9999", res.errCode)) {
                        view.onUserInfoUpdated();
                        EventBus.getDefault().post(new Models.CodeHolder("1"));
                    } else {
                        ErrorHandler.handleErrorCode(view.context(), res.errCode);
                    }
                }
            }
        }));
    }

    @Override
    void loadMenu() {
        dataService.getShowMenu(new ViewCallback<ShowMenuRsp>(view) {
            @Override
            protected void onSuccess(ShowMenuRsp showMenuRsp) {
                if (StringUtils.equals(showMenuRsp.errCode, "9999")) {
                    view.setEditEnabled(showMenuRsp.data);
                }
            }

            @Override
            protected void onError(String errCode, String errMessage) {

            }
        });
    }
}

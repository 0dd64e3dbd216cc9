/*
 * Contract between the user-info screen and its presenter: the view shows fetched profile data,
 * switches editing on or off and reacts after a save, while the presenter uploads an avatar, saves
 * nickname, sex and image name, and loads the edit flag.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.GetUserInfoRes;

import java.util.ArrayList;

/**
 * 用户信息
 */
public interface UserInfoContract {

	interface UserInfoView extends BaseView {

		void showUserInfo(GetUserInfoRes infoRes, boolean isEdit);

		void setEditEnabled(boolean isEnable);

		void onUserInfoUpdated();
	}

	abstract class BaseUserInfoPresenter extends BasePresenter<UserInfoView> {

		abstract void uploadAvatar(String nickName,String sex,ArrayList<ImageItem> images);

		abstract void updateUserInfo(String nickname, String sex, String imgName);

		abstract void loadMenu();
	}
}

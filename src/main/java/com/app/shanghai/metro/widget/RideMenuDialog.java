/*
 * Small menu dialog shown in the top-right corner at wrap-content size. Each menu item, including
 * the close area, passes the tapped view to OnSelectListener and then dismisses the dialog, so the
 * listener tells the items apart by view id. setBomGone(boolean) only records whether the vBom
 * item and its divider should be hidden. setBomGone() applies that setting, so it needs the views
 * bound by onCreate.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.metro.R;

public class RideMenuDialog extends Dialog {
    @BindView(R.id.dialog_layout)
    FrameLayout mDialogLayout;

    @BindView(R.id.tv_pause_use)
    TextView mTvPauseUse;
    @BindView(R.id.tv_refrash_code)
    TextView mTvRefreshCode;
    @BindView(R.id.tv_use_help)
    TextView mTvUseHelp;
    @BindView(R.id.vBom)
    TextView vBom;
    @BindView(R.id.line)
    View line;

    private OnSelectListener mOnSelectListener;
    private Display mDisplay;
    /**
     * Defaults to false, so vBom and its divider stay visible unless setBomGone(true) is called
     * first.
     */
    private boolean isHide;

    public RideMenuDialog(Context context, OnSelectListener onSelectListener) {
        super(context, R.style.Theme_Light_Dialog2);
        this.mOnSelectListener = onSelectListener;
        WindowManager windowManager = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
        // Reads the default display from the window service when the dialog is created.
        mDisplay = windowManager.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.layout_ride_menu_dialog);
        ButterKnife.bind( this );
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // Wrap-content params keep the menu panel only as large as its items.
        mDialogLayout.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT) );
        // Anchors the dialog window to the top-right corner.
        window.setGravity( Gravity.RIGHT | Gravity.TOP );

    }

    public interface OnSelectListener {
        /**
         * Receives the tapped view itself; its id tells which menu item was chosen.
         */
        void OnSureClick(View view);
    }

    @OnClick({R.id.tv_pause_use,R.id.tv_refrash_code,R.id.tv_use_help,R.id.vBom,R.id.rlClose})
    public void onViewClicked(View view) {
        // Called for all five ids, including rlClose, and the dialog is dismissed afterwards.
        mOnSelectListener.OnSureClick(view);
        dismiss();
    }

    public void setBomGone(){
        // Applies the flag stored by setBomGone(boolean), hiding or showing vBom together with its
        // divider line.
        if (isHide){
            vBom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            vBom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    public void setBomGone(boolean isHide){
        // Only stores the flag; nothing changes on screen until setBomGone() is called.
        this.isHide = isHide;
    }
}

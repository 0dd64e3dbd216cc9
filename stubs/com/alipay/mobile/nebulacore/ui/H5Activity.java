package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.loading.LoadingView;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

/**
 * Stand-in for the H5 container's (Nebula) page screen: one H5 page on the "url" extra, under the
 * app's loading view (LoadingPageManager) until the page has loaded; its title is the page's;
 * back goes back in the page's history first.
 */
public class H5Activity extends Activity {
    private H5Page page;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        H5Service service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        page = service != null ? service.createPage(this, bundle) : new H5PageImpl(this, bundle);

        FrameLayout root = new FrameLayout(this);
        root.addView(page.getContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LoadingView loading = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getLoadingPageManager()
                .createLoadingView(params.getString("appId"), getPackageName(), params);
        if (loading != null) {
            loadingView = loading;
            root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);

        page.getWebView().setWebViewClient(new APWebViewClient() {
            @Override
            public void onPageFinished(APWebView view, String url) {
                if (loadingView != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    loadingView = null;
                }
                if (view.getTitle() != null) {
                    setTitle(view.getTitle());
                }
            }
        });
        String url = params.getString("url");
        if (url != null) {
            page.getWebView().loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (page.getWebView().canGoBack()) {
            page.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        page.exitPage();
        page.getWebView().destroy();
        super.onDestroy();
    }
}

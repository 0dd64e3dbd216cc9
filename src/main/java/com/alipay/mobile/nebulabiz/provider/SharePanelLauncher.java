package com.alipay.mobile.nebulabiz.provider;

import com.alipay.mobile.h5container.api.H5Page;

/**
 * A share panel to show: the provider that shows it and the page it is for.
 */
final class SharePanelLauncher {
    final H5SharePanelProviderImp provider;
    final H5Page panelParam;

    SharePanelLauncher(H5SharePanelProviderImp provider, H5Page panelParam) {
        this.provider = provider;
        this.panelParam = panelParam;
    }
}

package com.app.shanghai.metro.h5;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

/**
 * The app's preset H5 apps for the H5 app center: the app presets none.
 */
public class AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
}

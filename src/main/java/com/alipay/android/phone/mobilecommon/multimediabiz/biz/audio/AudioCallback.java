/*
 * Listener contract for audio results: accept says whether an audio info is wanted, and
 * onAudioResult receives an info with its client response.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;

public interface AudioCallback {
    boolean accept(APAudioInfo audioInfo);

    void onAudioResult(APAudioInfo audioInfo, ClientResponse clientResponse);
}

/*
 * Stores one base URL via PrefsHelper; getBaseUrl returns a fixed test address until setBaseUrl
 * stores another value.
 */
package com.quavevo.xmbrtlib.settings

object BaseUrlStore {

    private const val KEY_BASE_URL = "xmBaseUrl"

    private const val DEFAULT_BASE_URL = "https://gt.test.transit.example/"

    fun getBaseUrl(): String = PrefsHelper.getString(KEY_BASE_URL, DEFAULT_BASE_URL)

    fun setBaseUrl(url: String) = PrefsHelper.setString(KEY_BASE_URL, url)
}

/*
 * Keeps the user id and mobile number in preferences through PrefsHelper.
 */
package com.quavevo.xmbrtlib.settings

object UserInfoStore {

    private const val KEY_USER_ID = "xmUserId"
    private const val KEY_USER_MOBILE = "xmUserMobile"

    fun getUserId(): String = PrefsHelper.getString(KEY_USER_ID, "")

    fun setUserId(userId: String) = PrefsHelper.setString(KEY_USER_ID, userId)

    fun getUserMobile(): String {
        var userMobile = PrefsHelper.getString(KEY_USER_MOBILE, "")
        // An empty stored value yields a fixed 12-digit placeholder; otherwise "1" is appended, so
        // a stored "555" returns "5551" rather than the value setUserMobile wrote.
        if (userMobile.isEmpty()) userMobile = "123456789012"
        else {
            userMobile += "1"
        }
        return userMobile
    }

    fun setUserMobile(userMobile: String) = PrefsHelper.setString(KEY_USER_MOBILE, userMobile)
}

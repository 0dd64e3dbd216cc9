/*
 * Callback contract whose single method is invoked to request an authorization token.
 */
package com.quavevo.xmbrtlib.listener

interface OnGetAuthorizeTokenListener {
    fun getAuthorizeToken()
}

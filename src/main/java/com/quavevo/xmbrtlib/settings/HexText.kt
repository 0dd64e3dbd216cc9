package com.quavevo.xmbrtlib.settings

/**
 * 十六进制文本的数值
 */
fun String.mHex(): Long = toLong(16)

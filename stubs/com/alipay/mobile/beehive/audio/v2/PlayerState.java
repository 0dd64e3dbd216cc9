package com.alipay.mobile.beehive.audio.v2;

/**
 * Stand-in for the beehive audio player's states (outside code).
 */
public enum PlayerState {
    STOPPED,
    PREPARING,
    PLAYING,
    PAUSED,
    ERROR
}

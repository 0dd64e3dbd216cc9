package com.app.shanghai.metro.storage;

/**
 * The rider's trips on this phone (the same store as data.StationInfoStore).
 */
public class StationInfoStore extends com.app.shanghai.metro.data.StationInfoStore {
}

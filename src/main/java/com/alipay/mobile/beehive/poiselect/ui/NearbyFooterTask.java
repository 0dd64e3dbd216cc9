/*
 * Calls the superclass queryNearbyLocationsAndShowFooter of PoiListFragment_, passing the stored
 * geocode flag through unchanged, only while the fragment's activity exists and is not finishing
 * and the fragment is not detached.
 */
package com.alipay.mobile.beehive.poiselect.ui;

/**
 * queryNearbyLocationsAndShowFooter的runnable
 */
final class NearbyFooterTask implements Runnable {
    final PoiListFragment_ fragment;
    final boolean geocode;

    NearbyFooterTask(PoiListFragment_ fragment, boolean geocode) {
        this.fragment = fragment;
        this.geocode = geocode;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            PoiListFragment_.callSuperQueryNearbyLocationsAndShowFooter(fragment, geocode);
        }
    }
}

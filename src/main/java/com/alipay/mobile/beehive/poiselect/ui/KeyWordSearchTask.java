/*
 * Calls the superclass getKeyWordToSearch of PoiListFragment_ only while the fragment's activity
 * exists and is not finishing and the fragment is not detached.
 */
package com.alipay.mobile.beehive.poiselect.ui;

/**
 * getKeyWordToSearch的runnable
 */
final class KeyWordSearchTask implements Runnable {
    final PoiListFragment_ fragment;

    KeyWordSearchTask(PoiListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            PoiListFragment_.callSuperGetKeyWordToSearch(fragment);
        }
    }
}

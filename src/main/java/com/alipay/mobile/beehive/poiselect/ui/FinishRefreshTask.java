/*
 * Calls the superclass finishRefresh of PoiListFragment_ only while the fragment's activity exists
 * and is not finishing and the fragment is not detached; otherwise the run does nothing.
 */
package com.alipay.mobile.beehive.poiselect.ui;

/**
 * finishRefresh的runnable
 */
final class FinishRefreshTask implements Runnable {
    final PoiListFragment_ fragment;

    FinishRefreshTask(PoiListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            PoiListFragment_.callSuperFinishRefresh(fragment);
        }
    }
}

package com.app.shanghai.metro.di;

/**
 * A screen that hands its dependency-injection component to the fragments it hosts.
 */
public interface MainView {
    Object getComponent();
}

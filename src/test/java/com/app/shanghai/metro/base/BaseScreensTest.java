/*
 * Drives BaseActivity and BaseFragment through Robolectric using small subclasses that log each
 * hook into a list, and compares that list with the expected order. Screen uses a platform
 * list-item layout, sets a title and attaches a presenter to itself; Tab logs the visibility hooks
 * as it is added, hidden and shown.
 */
package com.app.shanghai.metro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screen frame: set-up order, title bar, presenter, fragment visibility hooks. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * An empty presenter, so that the test sees only what BasePresenter does on attach and detach.
     */
    public static class Presenter extends BasePresenter<BaseView> {
    }

    public static class Screen extends BaseActivity {
        /**
         * Records initInjector, initView and initData in the order the frame calls them; the title
         * and presenter hooks are not logged.
         */
        final List<String> calls = new ArrayList<>();
        final Presenter presenter = new Presenter();

        @Override
        public int getContentLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initInjector() {
            calls.add("inject");
        }

        @Override
        public void setActionBar() {
            setActivityTitle("钱包");
        }

        @Override
        public BasePresenter setPresenter() {
            // The presenter is attached before it is returned; the test expects its view to be
            // this screen, and null after destroy.
            presenter.attachView(this);
            return presenter;
        }

        @Override
        public void initView() {
            calls.add("view");
        }

        @Override
        public void initData() {
            calls.add("data");
        }
    }

    public static class Tab extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(View view) {
            calls.add("view");
        }

        @Override
        public void onVisible(boolean first) {
            calls.add("visible " + first);
        }

        @Override
        public void onInvisible() {
            calls.add("invisible");
        }

        @Override
        public void onUserVisibleChanged(boolean isVisible) {
            calls.add("changed " + isVisible);
        }
    }

    @Test
    public void aScreenIsBuiltInOrderAndLetsItsPresenterGo() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals("[inject, view, data]", screen.calls.toString());
        assertEquals("钱包", ((TextView) screen.findViewById(R.id.base_title)).getText().toString());
        assertTrue(screen.findViewById(android.R.id.text1).isShown());

        // The left title-bar button is expected to finish the screen.
        screen.findViewById(R.id.base_left).performClick();
        assertTrue(screen.isFinishing());
        assertSame(screen, screen.presenter.view);
        controller.pause().stop().destroy();
        assertNull(screen.presenter.view);
    }

    @Test
    public void aTabHearsWhenItIsShownAndHidden() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Tab tab = new Tab();
        // commitNow runs each add, hide and show at once, so the log follows the steps in order.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        // Adding gives view, visible true (first time) and changed true; hiding gives invisible
        // and changed false; showing again gives visible false (not the first time) and changed
        // true.
        assertEquals("[view, visible true, changed true, invisible, changed false, visible false, changed true]", tab.calls.toString());
        assertSame(screen, tab.mActivity);
        assertTrue(tab.visible);
    }
}

/*
 * Opens the collections screen from the mine tab of a signed-in session and drives it through the
 * server's three starting rows, an add, a rename, a delete, and a change the server refuses. The
 * test subscribes to EventBus to count Models.EmptyMarker events. It registers after the session
 * is built and unregisters in tearDown. Row names are read from RecyclerView children that are
 * laid out by hand.
 */
package com.app.shanghai.metro.ui.mine.collect;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.widget.EditTextDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the collections from the mine tab: list, add, rename, delete; a refused change. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private MineSession session;
    /**
     * Counts EmptyMarker events while the test is registered: 1 after the add, and 3 after the
     * rename and the delete.
     */
    private int emptyMarkers;

    @Subscribe
    public void onMarker(Models.EmptyMarker marker) {
        emptyMarkers++;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        session.close();
    }

    private static String name(RecyclerView list, int row) {
        // The list is measured and laid out here so that the adapter's rows are bound to child
        // views before getChildAt reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_collect_name)).getText().toString();
    }

    private static void type(String text) {
        // Sets the text of one view of the latest EditTextDialog, looked up by id, then clicks
        // another; the add and the rename both use it.
        EditTextDialog dialog = (EditTextDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(604963542)).setText(text);
        click(dialog.findViewById(604962938));
    }

    @Test
    public void collectionsAreListedAddedRenamedAndDeleted() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        EventBus.getDefault().register(this);
        MainActivity main = session.mineTab();
        click(main.findViewById(R.id.tv_collection));
        CollectActivity screen = (CollectActivity) session.follow(main);
        RecyclerView list = screen.findViewById(R.id.rv_collect);
        // The server supplies three rows, and the one at index 2 is checked by name.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("人民广场", name(list, 2));

        click(screen.findViewById(R.id.tv_collect_add));
        type("徐家汇");
        // The new row is appended at the end, at index 3.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("徐家汇", name(list, 3));
        assertEquals(1, emptyMarkers);

        // Clicking a row's name opens the dialog that renames that row.
        click(list.getChildAt(3).findViewById(R.id.tv_collect_name));
        type("徐家汇站");
        idleUntil(() -> "徐家汇站".equals(name(list, 3)));
        assertEquals("徐家汇站", name(list, 3));

        // Deleting needs a confirmation in a dialog; afterwards the former second row, 公司, moves
        // to index 0.
        click(list.getChildAt(0).findViewById(R.id.tv_collect_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("公司", name(list, 0));
        assertEquals(3, emptyMarkers);

        // the server refuses a change of a collection it does not hold: its code is shown
        CollectModReq gone = new CollectModReq();
        gone.id = "1";
        gone.collectName = "家";
        // The presenter is called directly, so the request carries an id with no matching row. The
        // wait polls the toast text for the code, and the count shows the refusal left the list
        // unchanged.
        screen.presenter.modifyCollect(gone);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("4004"));
        assertEquals(3, list.getAdapter().getItemCount());
    }
}

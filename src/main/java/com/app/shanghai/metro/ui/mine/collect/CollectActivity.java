/*
 * Lists the rider's collected places in a RecyclerView and lets them add, rename and delete
 * entries through dialogs that call the presenter. initView wires the adapter to the collects
 * list, and initData asks the presenter for the list. The presenter returns the list through
 * showCollections, which refills that same list in place.
 */
package com.app.shanghai.metro.ui.mine.collect;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.output.getCollectionListRes;
import com.app.shanghai.metro.output.stationCollect;
import com.app.shanghai.metro.widget.EditTextDialog;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 我的收藏: the collected stations and places. A station is added by its name, a tap on a row
 * renames it, "删除" deletes it after a confirmation.
 */
public class CollectActivity extends BaseActivity implements CollectContract.CollectView {

    @Inject
    CollectPresenter presenter;

    /**
     * Shared by reference with the adapter, so it must be changed in place and never reassigned
     * for the adapter to see new rows.
     */
    private final ArrayList<stationCollect> collects = new ArrayList<>();
    private BaseQuickAdapter<stationCollect, BaseViewHolder> adapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.collect_title));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // convert runs on every bind, so the row listeners are set again each time a recycled row
        // shows a different item.
        adapter = new BaseQuickAdapter<stationCollect, BaseViewHolder>(R.layout.item_collect, collects) {
            @Override
            protected void convert(BaseViewHolder helper, stationCollect item) {
                helper.setText(R.id.tv_collect_name, item.collectName);
                helper.getView(R.id.tv_collect_name).setOnClickListener(v -> rename(item));
                helper.getView(R.id.tv_collect_delete).setOnClickListener(v -> delete(item));
            }
        };
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_collect);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // A new entry is sent with only its typed name filled in. StationID, SegmentStationID1 and
        // StationIndex are empty and StationType is "03".
        findViewById(R.id.tv_collect_add).setOnClickListener(v ->
                new EditTextDialog(this, getString(R.string.collect_add), "", true,
                        name -> presenter.collectStation("", name, "", "03", "")).show());
    }

    @Override
    public void initData() {
        presenter.loadCollections();
    }

    private void rename(stationCollect item) {
        new EditTextDialog(this, getString(R.string.collect_rename), item.collectName, true, name -> {
            // The request copies id, collectFlag, location and stationID from the row, so only the
            // name changes.
            CollectModReq req = new CollectModReq();
            req.id = item.id;
            req.collectFlag = item.collectFlag;
            req.collectName = name;
            req.location = item.location;
            req.stationID = item.stationID;
            presenter.modifyCollect(req);
        }).show();
    }

    private void delete(stationCollect item) {
        // The row's name is formatted into the confirmation text. The presenter is called only
        // when the dialog is confirmed, with collectFlag passed as the type.
        new MessageDialog(this, getString(R.string.tips), getString(R.string.collect_delete_confirm, item.collectName), true,
                () -> presenter.deleteCollect(item.id, item.collectFlag)).show();
    }

    @Override
    public void showCollections(getCollectionListRes res) {
        // A null stationCollectList empties the screen rather than keeping the old rows.
        collects.clear();
        if (res.stationCollectList != null) {
            collects.addAll(res.stationCollectList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDeleteSuccess() {
    }
}

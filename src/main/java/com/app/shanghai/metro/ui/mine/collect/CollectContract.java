/*
 * The contract between the collections screen and its presenter. The view receives the list and
 * the outcome of each change; the presenter loads, adds, renames and deletes entries.
 */
package com.app.shanghai.metro.ui.mine.collect;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.output.getCollectionListRes;

/**
 * The collections screen: the list, and the results of adding, changing and deleting one.
 */
public interface CollectContract {

    interface CollectView extends BaseView {

        void showCollections(getCollectionListRes res);

        void onSuccess();

        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<CollectView> {

        abstract void loadCollections();

        /**
         * When adding by name, CollectActivity fills only StationName and StationType.
         */
        abstract void collectStation(String StationID, String StationName, String SegmentStationID1, String StationType, String StationIndex);

        abstract void modifyCollect(CollectModReq req);

        abstract void deleteCollect(String id, String type);
    }
}

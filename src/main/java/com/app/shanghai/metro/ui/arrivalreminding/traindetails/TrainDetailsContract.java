/*
 * Defines what the train-details screen and its presenter exchange. The view receives an arrival
 * time, train info, a station list and a train list. The presenter loads data by line number or by
 * train group id.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.Station;
import com.app.shanghai.metro.output.TrailDetailModel;

import java.util.ArrayList;
import java.util.List;

public interface TrainDetailsContract {

    interface TrainDetailsView extends BaseView {

        void showArrivalTime(long milliSeconds, String endStationName);

        /**
         * direction uses the presenter's convention, where 1 is the down line and any other value
         * is the up line.
         */
        void showTrainInfo(String endStationName, boolean isTurn, int direction);

        void showStations(ArrayList<Station> stationList);

        void showTrains(List<TrailDetailModel> trailDetailModelList);
    }

    abstract class TrainDetailsBasePresenter extends BasePresenter<TrainDetailsView>{


         /**
          * These methods are package-private, so only a presenter in this package can implement or
          * call them.
          */
         abstract void loadLineStations(String lineNum);

         abstract void loadTrainDetails(String trainGroupId);
    }
}

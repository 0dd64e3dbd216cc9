/*
 * RecyclerView adapter over a TrainDetail list held by reference from its owner. getItemViewType
 * picks each row's kind from the train's detailModel, onCreateViewHolder inflates one shared row
 * layout and tints the picked kind, and onBindViewHolder fills the texts and wires the tap to the
 * listener with the train's group id. Because the list is not copied, the owner must call
 * notifyDataSetChanged after changing it, as TrainDetailsActivity does after filling it.
 */
package com.app.shanghai.metro.ui.arrivalreminding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.DetailModel;
import com.app.shanghai.metro.output.TrainDetail;

import java.util.List;

/**
 * The trains coming to a station, in the order they come: a row per train with its end station.
 * The train picked in the arrivals pager (its detailModel set, bright) is the second kind of row,
 * with its congestion and felt temperature. A tap on a row picks that train.
 */
public class ArrivalMultipleItemAdapter extends RecyclerView.Adapter<ArrivalMultipleItemAdapter.TrainHolder> {
    private static final int TYPE_TRAIN = 0;
    private static final int TYPE_SELECTED = 1;

    private final List<TrainDetail> trains;
    private final OnTrainClickListener listener;

    public ArrivalMultipleItemAdapter(List<TrainDetail> trains, OnTrainClickListener listener) {
        this.trains = trains;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        DetailModel model = trains.get(position).detailModel;
        // A null detailModel yields an ordinary row rather than a null dereference; only a model
        // with isBirght true gives the picked kind.
        return model != null && model.isBirght ? TYPE_SELECTED : TYPE_TRAIN;
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    @Override
    public TrainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrival_train, parent, false);
        if (viewType == TYPE_SELECTED) {
            // The tint is set only when the holder is created; RecyclerView reuses holders only
            // within the same view type, so a recycled ordinary row never carries it.
            view.setBackgroundResource(R.color.home_selected_train);
        }
        return new TrainHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainHolder holder, int position) {
        final TrainDetail train = trains.get(position);
        // Rows are numbered from one: position 0 shows as train 1 with its end station, position 2
        // as train 3.
        holder.name.setText(holder.itemView.getContext().getString(R.string.train_row, position + 1, train.endStationName));
        if (getItemViewType(position) == TYPE_SELECTED) {
            holder.detail.setVisibility(View.VISIBLE);
            // Reached only for the picked kind, so detailModel is non-null here; a null congestion
            // or temperature shows as "--".
            holder.detail.setText(holder.itemView.getContext().getString(R.string.train_congestion,
                    train.detailModel.congestion == null ? "--" : train.detailModel.congestion,
                    train.detailModel.temp == null ? "--" : train.detailModel.temp));
        } else {
            // Visibility is set on every bind, so the detail line never depends on how the holder
            // was last used.
            holder.detail.setVisibility(View.GONE);
        }
        // The lambda captures this row's train, so a tap reports the id bound at that moment; the
        // listener is called without a null check and must be non-null.
        holder.itemView.setOnClickListener(v -> listener.onTrainClick(train.trainGroupId));
    }

    public interface OnTrainClickListener {
        void onTrainClick(String trainGroupId);
    }

    static class TrainHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        TrainHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_train_name);
            detail = view.findViewById(R.id.tv_train_detail);
        }
    }
}

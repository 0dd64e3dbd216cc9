/*
 * Shows a full-screen trip rating dialog with a five-star bar, a two-column grid of selectable
 * tags and a comment box, and turns the user's input into a TravelScoreReq that it hands to a
 * listener. The caller's tag list holds tags for every score. Each star change refills the grid
 * with only the tags whose score matches and empties the selection. Submitting reads the entry and
 * exit stations from StationInfoStore, requires at least one star, packs the chosen tag texts as
 * JSON and closes the dialog after the listener runs.
 */
package com.app.shanghai.metro.ui.ticket.outsuccess.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.storage.StationInfoStore;
import com.app.shanghai.metro.input.TravelScoreReq;
import com.app.shanghai.metro.output.TravelScoreTag;
import com.app.shanghai.metro.utils.JsonUtil;
import com.app.shanghai.metro.utils.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

public class TravelScoreDialog extends Dialog implements View.OnClickListener{

    private Context context;
    /**
     * Full tag set from the caller, filtered per score by getTagsByScore; it may be null, which
     * gives an empty grid for every score.
     */
    private List<TravelScoreTag> tags;
    /**
     * Tags checked for the current score; emptied whenever the rating changes and kept to at most
     * five entries by the checkbox listener.
     */
    private List<TravelScoreTag> selectedTags = new ArrayList<>();

    private View closeButton;
    private BaseRatingBar ratingBar;
    private TextView ratingLabel;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<TravelScoreTag, BaseViewHolder> tagAdapter;
    private EditText commentInput;
    private TextView submitButton;
    /**
     * Optional; when it is unset, a valid submit still closes the dialog but the request goes
     * nowhere.
     */
    private SubmitListener submitListener;

    public TravelScoreDialog(Context context, List<TravelScoreTag> tags) {
        super(context);
        this.context = context;
        this.tags = tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.fragment_travel_score,null));
        // A transparent window background and MATCH_PARENT size let the inflated layout fill the
        // screen and draw its own backdrop instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // The views exist only after setContentView, so initViews must run after it.
        initViews();

    }

    private void initViews() {
        ratingBar = findViewById(R.id.rating_bar);
        recyclerView = findViewById(R.id.recycler_view);
        ratingLabel = findViewById(R.id.rating_label);
        submitButton = findViewById(R.id.submit_button);
        commentInput = findViewById(R.id.comment_input);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Five stars with a step of 1, so ratings land on whole values from 0 to 5 and the
        // listener below can compare exact whole numbers.
        ratingBar.setNumStars(5);
        ratingBar.setStarPadding(DensityUtils.dip2px(context,15));
        ratingBar.setStepSize(1);
        ratingBar.setStarWidth(DensityUtils.dip2px(context,30));
        ratingBar.setStarHeight(DensityUtils.dip2px(context,30));
        ratingBar.setClickable(true);
        ratingBar.setScrollable(true);
        ratingBar.setEmptyDrawableRes(R.drawable.icon_travel_score_unchecked);
        ratingBar.setFilledDrawableRes(R.drawable.icon_travel_score_checked);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // Each whole star count picks its own caption; 0 falls back to the prompt asking
                // for a rating.
                if (rating == 1){
                    ratingLabel.setText(context.getString(R.string.travel_score_1));
                }else if (rating == 2){
                    ratingLabel.setText(context.getString(R.string.travel_score_2));
                }else if (rating == 3){
                    ratingLabel.setText(context.getString(R.string.travel_score_3));
                }else if (rating == 4){
                    ratingLabel.setText(context.getString(R.string.travel_score_4));
                }else if (rating == 5){
                    ratingLabel.setText(context.getString(R.string.travel_score_5));
                }else if (rating == 0){
                    ratingLabel.setText(context.getString(R.string.please_rating_a_round));
                }

                // Tags chosen under the old score no longer apply, so the grid is rebuilt for the
                // new score and the selection is emptied; for example, moving from 3 to 4 stars
                // shows only tags whose score is 4.
                tagAdapter.setNewData(getTagsByScore((int)rating));
                selectedTags.clear();

            }
        });

        // The grid starts with the tags stored for score 0, which matches the unrated bar.
        tagAdapter = new BaseQuickAdapter<TravelScoreTag, BaseViewHolder>(R.layout.item_score_tag,getTagsByScore(0)) {
            @Override
            protected void convert(BaseViewHolder item, TravelScoreTag data) {
                bindTag(item,data);
            }

            protected void bindTag(BaseViewHolder holder, TravelScoreTag tag){
                holder.setText(R.id.score_tag_text,tag.flag);
                CheckBox checkBox = holder.getView(R.id.score_tag_text);
                // Views are reused between scores and positions, so the box is reset to unchecked
                // on every bind.
                checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        // Allows at most five tags: with 0 to 4 already chosen the tag is added,
                        // and a sixth check finds size 5 and is undone at once.
                        if (selectedTags.size() > 4){
                            buttonView.setChecked(false);
                        }else {
                            selectedTags.add(tag);
                        }
                    }else {
                        // Unchecking removes the tag; for the undo of a rejected sixth check this
                        // removes nothing, since that tag was never added.
                        selectedTags.remove(tag);
                    }
                });
            }
        };
        // Two tags per row, spaced by SpaceItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tagAdapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration(context);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_button:{
                TravelScoreReq req = new TravelScoreReq();
                req.comment = commentInput.getText().toString().trim();
                // Station names keep only the part before the first space; see
                // simplifyStationName.
                req.inStation = simplifyStationName(StationInfoStore.getInStation(context).getInStationName());
                req.outStation = simplifyStationName(StationInfoStore.getOutStation(context).getOutStationName());
                String outNumber = StationInfoStore.getOutStation(context).getOutNumber();
                // Line number from the exit code: "9001" and "9002" map to "CF", any other
                // non-empty value keeps its first two characters ("0312" gives "03"), and an empty
                // or null value is passed on unchanged.
                if (!TextUtils.isEmpty(outNumber)){
                    if (outNumber.equals("9001") || outNumber.equals("9002")){
                        outNumber = "CF";
                    }else {
                        outNumber = outNumber.substring(0,2);
                    }
                }

                req.lineNo = outNumber;

                int ratingValue = (int)ratingBar.getRating();
                req.score = ratingValue;
                // Zero stars blocks the submit with a prompt and leaves the dialog open; the
                // request built so far is dropped.
                if (ratingValue < 1){
                    Toast.makeText(context,context.getResources().getString(R.string.please_rating_a_round),Toast.LENGTH_SHORT).show();
                    return;
                }
                // scoreMessage carries only the tag texts, as a JSON list in the order they were
                // checked.
                List<String> selectedText = new ArrayList<>();
                for (TravelScoreTag tag : selectedTags){
                    selectedText.add(tag.flag);
                }
                req.scoreMessage = JsonUtil.objetcToJson(selectedText);
                if (submitListener != null){
                    submitListener.onSubmit(req);
                }
                // The dialog closes after the listener call, whether or not a listener is set.
                dismiss();
            }break;
            case R.id.close_button:{
                dismiss();
            }break;
        }

    }

    public void setSubmitListener(SubmitListener listener){
        this.submitListener = listener;
    }

    public interface SubmitListener{
        void onSubmit(TravelScoreReq scoreReq);
    }

    /**
     * Keeps the first space-separated word when there is more than one, so "Foo Bar" gives "Foo";
     * a name with no space comes back as is.
     */
    public String simplifyStationName(String origin){
        String[] names = origin.split(" ");
        if (names.length > 1){
            return names[0];
        }else {
            return origin;
        }
    }

    /**
     * Scans the tags and returns a new list of those whose score equals the argument, in input
     * order; a null tag set gives an empty list.
     */
    public List<TravelScoreTag> getTagsByScore(int score){
        List<TravelScoreTag> results = new ArrayList<>();
        if (tags != null){
            for (TravelScoreTag tag : tags){
                if (tag.score == score){
                    results.add(tag);
                }
            }
        }
        return results;
    }
}

/*
 * Runs a swipeable guide whose pages are plain TextViews, built on demand by an inline
 * PagerAdapter from a string array read once in onCreate. A page listener shows the start button
 * only on the last page. The button's tap stores the seen flag, forwards any "url" extra to
 * MainActivity and finishes this activity.
 */
package com.app.shanghai.metro.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

/**
 * The guide of the first start (the splash opens it while "isFirstLead" is 0): one page per text
 * of R.array.main_lead_pages; the last page's button marks the guide seen and opens the main
 * screen, with the "url" the app was started with.
 */
public class LeadActivity extends Activity {
    private TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        // getInstance is called here with this context before start uses the static putInt.
        SharePreferenceUtils.getInstance(this);
        final String[] pages = getResources().getStringArray(R.array.main_lead_pages);
        ViewPager pager = (ViewPager) findViewById(R.id.lead_pager);
        tvStart = (TextView) findViewById(R.id.lead_start);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key object, so the view and the object are the same
                // instance.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(LeadActivity.this);
                page.setText(pages[position]);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(getResources().getColor(R.color.bg_white));
                // Even positions use font_theme and odd ones use font_blue, so page 0 is theme,
                // page 1 is blue and page 2 is theme again.
                page.setBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.font_theme : R.color.font_blue));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that the pager drops are removed from the container so they do not pile
                // up.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button.
                tvStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The initial page does not pass through onPageSelected, so the button is set here, and a
        // one-page guide shows it at once.
        tvStart.setVisibility(pages.length == 1 ? View.VISIBLE : View.GONE);
        tvStart.setOnClickListener(v -> start());
    }

    private void start() {
        // Setting isFirstLead to 1 is what marks the guide as seen.
        SharePreferenceUtils.putInt("isFirstLead", 1);
        Intent intent = new Intent(this, MainActivity.class);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        startActivity(intent);
        // finish takes the guide off the back stack, so Back from the main screen does not return
        // here.
        finish();
    }
}

package com.app.shanghai.metro.ui.goout.notifydetail;

import android.app.Activity;

/**
 * The screen of the detail of a travel reminder (a "travelReminder_<id>" push), which PushDialog opens. The screen itself is
 * issue 6's: until then this is a bare screen.
 */
public class TripRemindDetailActivity extends Activity {
}

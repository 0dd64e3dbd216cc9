package com.app.shanghai.metro.ui.goout.notifydetail;

import android.app.Activity;

/**
 * The screen of the detail of a travel reminder (a "travelReminder_<id>" push), which PushDialog opens. No file of the
 * project says what the screen shows, so it is a bare screen.
 */
public class TripRemindDetailActivity extends Activity {
}

package com.app.shanghai.metro.ui.mine.wallet.debitmode;

import android.app.Activity;

/**
 * The screen of the wallet's debit mode (an "ali_paymentchannel" push), which PushDialog opens. No file of the
 * project says what the screen shows, so it is a bare screen.
 */
public class DebitModeActivity extends Activity {
}

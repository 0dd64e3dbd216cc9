package com.app.shanghai.metro.ui.mine.wallet.debitmode;

import android.app.Activity;

/**
 * The screen of the wallet's debit mode (an "ali_paymentchannel" push), which PushDialog opens. The screen itself is
 * issue 9's: until then this is a bare screen.
 */
public class DebitModeActivity extends Activity {
}

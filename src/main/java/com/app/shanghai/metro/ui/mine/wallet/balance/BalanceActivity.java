package com.app.shanghai.metro.ui.mine.wallet.balance;

import android.app.Activity;

/**
 * The screen of the wallet balance (an "ali_balance" push), which PushDialog opens. No file of the
 * project says what the screen shows, so it is a bare screen.
 */
public class BalanceActivity extends Activity {
}

package com.app.shanghai.metro.ui.mine.wallet.balance;

import android.app.Activity;

/**
 * The screen of the wallet balance (an "ali_balance" push), which PushDialog opens. The screen itself is
 * issue 9's: until then this is a bare screen.
 */
public class BalanceActivity extends Activity {
}

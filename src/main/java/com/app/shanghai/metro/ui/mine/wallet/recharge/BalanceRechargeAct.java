package com.app.shanghai.metro.ui.mine.wallet.recharge;

import android.app.Activity;

/**
 * The screen of the wallet recharge (a "*_recharge" push), which PushDialog opens. No file of the
 * project says what the screen shows, so it is a bare screen.
 */
public class BalanceRechargeAct extends Activity {
}

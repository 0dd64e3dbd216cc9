package com.app.shanghai.metro.ui.mine.wallet.recharge;

import android.app.Activity;

/**
 * The screen of the wallet recharge (a "*_recharge" push), which PushDialog opens. The screen itself is
 * issue 9's: until then this is a bare screen.
 */
public class BalanceRechargeAct extends Activity {
}

package com.app.shanghai.metro.ui.mine.wallet;

import android.app.Activity;

/**
 * PLACEHOLDER, not a stand-in for outside code: the wallet screen of the first commit
 * (src/main/java/.../ui/mine/wallet/MyWalletAct.java, left out until it compiles), a bare screen
 * so that PushDialog (a "mywallet" push) compiles. Delete this file when issue 9 brings
 * the real MyWalletAct into the build.
 */
public class MyWalletAct extends Activity {
}

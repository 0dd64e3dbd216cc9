package com.app.shanghai.metro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.output.GetUserInfoRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Job 29: the session store keeps the session across a restart, and logout ends it. */
@RunWith(RobolectricTestRunner.class)
public class AppUserInfoUitlTest {

    /** A new process: the singleton and its memory are gone, the stores stay. */
    private static AppUserInfoUitl restart() throws Exception {
        Field instance = AppUserInfoUitl.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AppUserInfoUitl.getInstance();
    }

    private static GetUserInfoRes user(String mobile) {
        GetUserInfoRes user = new GetUserInfoRes();
        user.errCode = "9999";
        user.userMobile = mobile;
        user.userId = "U20230001";
        user.metropayType = "unionmetropay";
        return user;
    }

    @Test
    public void theSessionOutlivesARestartAndLogoutEndsIt() throws Exception {
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        AppUserInfoUitl session = AppUserInfoUitl.getInstance();
        assertFalse(session.isLogin());
        session.saveAuthToken("token-1");
        session.saveUserInfo(user("13800138000"));
        // A reply without a mobile is not a user: the stored one stays.
        session.saveUserInfo(user(""));
        SharePreferenceUtils.putString("TicketType", "574");

        session = restart();
        assertTrue(session.isLogin());
        assertEquals("13800138000", session.getMobile());
        assertTrue(session.checkIsUnionPay());
        // Kept encrypted, not as plain text.
        assertFalse(SharePreferenceUtils.getString("USERINFO").contains("13800138000"));

        session.loginOut();
        assertFalse(session.isLogin());
        assertNull(session.getUserInfo());
        assertEquals("", SharePreferenceUtils.getString("TicketType"));
        assertNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("AUTHTOKEN"));
        assertFalse(restart().isLogin());
    }
}

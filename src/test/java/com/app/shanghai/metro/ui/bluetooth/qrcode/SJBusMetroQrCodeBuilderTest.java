package com.app.shanghai.metro.ui.bluetooth.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.app.shanghai.metro.bean.SJBusQrCodeInfo;
import com.app.shanghai.metro.exception.MetroQrCodeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The Songjiang bus QR payload (A2 job 24): its fields, the clock check and the expiry check. */
@RunWith(RobolectricTestRunner.class)
public class SJBusMetroQrCodeBuilderTest {

    /** A code the server gave at requestTime (seconds), valid for the given minutes. */
    private static SJBusQrCodeInfo info(long requestTime, int minutes) {
        SJBusQrCodeInfo info = new SJBusQrCodeInfo();
        info.setProcessKey("00112233445566778899aabbccddeeff");
        info.setDeviceOS((byte) 0x01);
        info.setPhoneUniqueId("A1B2C3D4E5F6");
        info.setUserToken("00000000000000012345");
        info.setUserAuthCode("1A2B3C4D");
        info.setCardAuthMac("5E6F7081");
        info.setPublisherCode("31000000AB000001");
        info.setCodeType("0201");
        info.setCodeRefreshAccount("300");
        info.setFlowNo("0000000000000001");
        info.setAccountBalance("5000");
        info.setFactor(String.format(Locale.ROOT, "%08X%04X%04X", requestTime, 0, minutes));
        return info;
    }

    private static void refused(SJBusQrCodeInfo info, String message) {
        try {
            SJBusMetroQrCodeBuilder.generateQrCode(info);
            fail("built " + SJBusMetroQrCodeBuilder.getQrCodeHex());
        } catch (MetroQrCodeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void theCodeCarriesTheFieldsAndTheTimeAndRefusesAWrongClockOrAnExpiredCode() {
        SJBusMetroQrCodeBuilder.timeOffset = 30;
        long now = System.currentTimeMillis() / 1000;
        String hex = SJBusMetroQrCodeBuilder.generateQrCode(info(now, 5)).toUpperCase(Locale.ROOT);
        assertEquals(150, hex.length());
        assertEquals("01A1B2C3D4E5F6" + "00000000000000012345" + "1A2B3C4D", hex.substring(0, 42));
        // bytes 21-24: the time the code was made; the counter (300) right-aligned in bytes 39-42
        long made = Long.parseLong(hex.substring(42, 50), 16);
        assertTrue(made >= now && made <= now + 5);
        assertEquals("0000012C", hex.substring(78, 86));

        // a clock up to 60 s behind the server's request time is accepted, more is refused
        SJBusMetroQrCodeBuilder.generateQrCode(info(now + 50, 5));
        refused(info(now + 600, 5), "系统时间小于获取二维码请求申请时间");
        // valid for 5 minutes less the 30 s margin: requested 4.5 minutes ago, it has expired
        refused(info(now - 270, 5), "当前二维码已经过期");
        SJBusMetroQrCodeBuilder.generateQrCode(info(now - 260, 5));
    }
}

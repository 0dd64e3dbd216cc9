/*
 * Builds a ride QR code from code information saved in the store and checks its bytes field by
 * field. builder() saves one fixed record, reads it back and fills every setter from it, so each
 * test can override a single field before build(). retailMac recomputes the two MACs the generator
 * embeds: one over the transaction fields alone, one over every byte before the app MAC. The
 * second test expects build() to throw XMBRTQRCodeException on a wrong-length field or a short
 * key.
 */
package com.quavevo.xmbrtlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.bean.CodeInfoBean;
import com.quavevo.xmbrtlib.exception.XMBRTQRCodeException;
import com.quavevo.xmbrtlib.settings.CodeInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The ride QR code, built from the stored code information as a host builds it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorTest {

    /**
     * Key used both for the record's conProKey and for the test's own MAC; 32 hex digits give a
     * 16-byte key, split into a left and right 8-byte half.
     */
    private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";
    /**
     * The transaction fields in the order the builder's setters take them: flag, enter station,
     * enter time, exit station, exit time, amount, monthly amount, monthly count, then eight zero
     * bytes. 66 hex digits, so 33 bytes.
     */
    private static final String TRANSACTION = "6A" + "00000111" + "6650A1B2" + "00000000" + "00000000" + "0000"
            + "00000000" + "0000" + "0000000000000000";

    /**
     * Calls XMBRTLib.init first so the store has a context, then overwrites any earlier record, so
     * each call starts from the same saved state.
     */
    private static QrCodeGenerator.Builder builder() {
        XMBRTLib.init(RuntimeEnvironment.getApplication());
        CodeInfoStore.INSTANCE.saveCodeInfo(new CodeInfoBean("3610", "0001", "12345678", "00000000000000000001",
                KEY, "6650A1B20000003C", "00000000000000012345", "1A2B3C4D", "5E6F7081", "0001", "0002",
                "92A3B4C5", null));
        // The builder is filled from what the store hands back rather than from the literals, so
        // the record's round trip through the store is part of what the test covers.
        CodeInfoBean info = CodeInfoStore.getCodeInfo();
        return QrCodeGenerator.builder()
                .setOsType("02").setBleMac("A1B2C3D4E5F6").setUserId(info.getToken())
                .setUserAuth(info.getUserAuth()).setBankMac(info.getBankMac()).setCity(info.getCityCode())
                .setIndustry(info.getBusinessCode()).setMerchantNo(info.getMerchantNo())
                .setMerchantId(info.getMerchantAcc()).setCardType(info.getCardType()).setCardCount(info.getCardCnt())
                .setTransFlag("6A").setEnterStation("00000111").setEnterTime("6650A1B2")
                .setExportStation("00000000").setExportTime("00000000").setTransAmount("0000")
                .setMonthlyAmount("00000000").setMonthlyCount("0000").setReserved(info.getRfu())
                .setFactor(info.getFactor()).setExpire("6650B000").setKey(info.getConProKey());
    }

    /**
     * Two hex digits per byte; an odd trailing digit is dropped. parseInt can return up to 255 and
     * the cast wraps it, so "FF" becomes -1.
     */
    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** ANSI X9.19 with 80 00.. padding: DES-CBC under the key's left half, 3DES on the last block. */
    private static byte[] retailMac(byte[] data) throws Exception {
        // Padding always adds at least one byte: 33 bytes become (33/8+1)*8 = 40, and a full 16
        // bytes become 24. The extra bytes start as zeros.
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        byte[] key = hex(KEY);
        byte[] chain = new byte[8];
        // With a single 8-byte block there is nothing to chain, and the chain stays all zeros
        // before the last block is mixed in.
        if (padded.length > 8) {
            Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
            cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
            // All blocks but the last go through CBC; only the final 8 output bytes are kept. For
            // 40 padded bytes that is CBC over 32 bytes.
            byte[] out = cbc.doFinal(padded, 0, padded.length - 8);
            chain = Arrays.copyOfRange(out, out.length - 8, out.length);
        }
        // The chain is XORed with the last padded block, the step CBC would have done for it.
        for (int i = 0; i < 8; i++) {
            chain[i] ^= padded[padded.length - 8 + i];
        }
        Cipher ede = Cipher.getInstance("DESede/ECB/NoPadding");
        // 32 plus 16 hex digits give 24 bytes in the order left half, right half, left half, so
        // the last block goes through two-key triple DES.
        ede.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hex(KEY + KEY.substring(0, 16)), 24), "DESede"));
        return ede.doFinal(chain);
    }

    @Test
    public void theCodeHoldsEveryFieldWithTheTransactionMacAndTheAppMac() throws Exception {
        // ISO-8859-1 maps each char from 0 to 255 to one byte, so the code string's chars come
        // back as the raw bytes of the code.
        byte[] code = builder().build().getBytes(StandardCharsets.ISO_8859_1);

        assertEquals(CodeEnum.eALL.getLength(), code.length);
        int user = CodeEnum.eUserID.getIndex();
        // The user field is the stored 20-digit token packed into 10 bytes, not its text.
        assertTrue(Arrays.equals(hex("00000000000000012345"), Arrays.copyOfRange(code, user, user + 10)));
        int mac = CodeEnum.eMac.getIndex();
        // Only the first 4 bytes of the 8-byte MAC over the transaction fields go into the code.
        assertTrue(Arrays.equals(Arrays.copyOf(retailMac(hex(TRANSACTION)), 4), Arrays.copyOfRange(code, mac, mac + 4)));
        int appMac = CodeEnum.eAppMac.getIndex();
        // The app MAC covers every byte before its own index, including the transaction MAC, so it
        // must be computed after that field is filled.
        assertTrue(Arrays.equals(Arrays.copyOf(retailMac(Arrays.copyOf(code, appMac)), 4),
                Arrays.copyOfRange(code, appMac, appMac + 4)));
    }

    @Test
    public void aFieldOfTheWrongLengthOrAShortKeyStopsTheBuild() {
        try {
            // The user id must be 10 bytes; the 5-digit "12345" is rejected, and fail() is reached
            // only if build() returns.
            builder().setUserId("12345").build();
            fail();
        } catch (XMBRTQRCodeException e) {
            assertTrue(e.getMessage().contains("UserId Exception : 12345"));
        }
        try {
            // A 4-digit key is too short. The message names the conProKey field rather than the
            // setter.
            builder().setKey("0123").build();
            fail();
        } catch (XMBRTQRCodeException e) {
            assertTrue(e.getMessage().contains("conProKey"));
        }
    }
}

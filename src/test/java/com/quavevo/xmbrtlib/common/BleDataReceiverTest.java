/*
 * Feeds hand-built gate packets to BleDataReceiver.onData and checks both the bytes it hands to
 * onSend and the events its listener raises. transaction() and hex() build the packets, and the
 * answers are compared as hex strings through HexCodec. XMBRTLib.init runs before the receiver is
 * built for each test.
 */
package com.quavevo.xmbrtlib.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.bean.CodeInfoBean;
import com.quavevo.xmbrtlib.bean.TransactionBean;
import com.quavevo.xmbrtlib.listener.OnDataProcessListener;
import com.quavevo.xmbrtlib.settings.CodeInfoStore;
import com.quavevo.xmbrtlib.settings.HexCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** What the gate writes, as the receiver takes it in and answers. */
@RunWith(RobolectricTestRunner.class)
public class BleDataReceiverTest {

    /**
     * Each answer the receiver sends, in order.
     */
    private final List<byte[]> sent = new ArrayList<>();
    /**
     * Errors and enter, exit and bom events as text, in the order they came.
     */
    private final List<String> events = new ArrayList<>();
    private BleDataReceiver receiver;

    @Before
    public void setUp() {
        XMBRTLib.init(RuntimeEnvironment.getApplication());
        receiver = BleDataReceiver.builder().setListener(new OnDataProcessListener() {
            public void onSend(byte[] data) {
                sent.add(data);
            }

            public void onProcessError(int code) {
                events.add("error " + code);
            }

            public void onEnter(TransactionBean transaction) {
                events.add("enter " + transaction.getField(CodeEnum.eEntSite));
            }

            public void onExit(TransactionBean transaction) {
                events.add("exit " + transaction.getField(CodeEnum.eExtSite));
            }

            public void onBom(TransactionBean transaction) {
                events.add("bom");
            }
        }).build();
    }

    /** A transaction packet: length, 0x21, sequence, then the record. */
    private static byte[] transaction(int sequence, String record) {
        // The body is 0x21, the sequence as two hex digits, then the record.
        byte[] body = hex("21" + String.format("%02X", sequence) + record);
        byte[] packet = new byte[body.length + 2];
        // packet[0] stays 0 and only the low length byte is set, so a body must be shorter than
        // 256 bytes; the 25-byte entry record makes a 27-byte body, length 00 1B.
        packet[1] = (byte) body.length;
        System.arraycopy(body, 0, packet, 2, body.length);
        return packet;
    }

    private static byte[] hex(String hex) {
        // Two hex digits per byte; a trailing odd digit would be ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    @Test
    public void aSplitEntryIsJoinedAndTheExitGetsTheEntryBack() {
        // Each record here is 25 bytes: one type byte and 24 bytes of fields.
        String entry = "6A" + "00000111" + "6650A1B2" + "00000000" + "00000000" + "0000" + "00000000" + "0000";
        byte[] packet = transaction(7, entry);
        // The 29-byte packet is split after 12 bytes, so the receiver must hold the first piece
        // until the rest arrives.
        receiver.onData(Arrays.copyOfRange(packet, 0, 12));
        receiver.onData(Arrays.copyOfRange(packet, 12, packet.length));
        // the answer: the sequence and the last record, none yet
        assertEquals("001B" + "2107" + "00".repeat(25), HexCodec.encode(sent.get(0)));

        String exit = "6B" + "00000111" + "6650A1B2" + "00000123" + "6650A9C0" + "0300" + "00000300" + "0001";
        receiver.onData(transaction(8, exit));
        // The exit's answer carries the earlier entry record back in that slot, with sequence 8.
        assertEquals("001B" + "2108" + entry, HexCodec.encode(sent.get(1)));

        // Type 6C with 24 zero bytes is taken as a bom record.
        receiver.onData(transaction(9, "6C" + "00".repeat(24)));
        // The entry reports its eEntSite field and the exit its eExtSite field, 00000123 in the
        // exit record.
        assertEquals("[enter 00000111, exit 00000123, bom]", events.toString());
    }

    @Test
    public void theHandshakeIsAnsweredEncryptedWithTheStoredKeyAndFailsWithoutOne() throws Exception {
        // Length 1 and a body of just 0x23, the handshake; with no stored key the receiver sends
        // nothing and reports 1001.
        receiver.onData(new byte[]{0, 1, 0x23});
        assertTrue(sent.isEmpty());
        assertEquals("[error 1001]", events.toString());

        String key = "0123456789ABCDEFFEDCBA9876543210";
        // The fifth argument is the key; the sixth, seventh and eighth reappear in the decrypted
        // answer.
        CodeInfoStore.INSTANCE.saveCodeInfo(new CodeInfoBean(null, null, null, null, key, "6650A1B20000003C",
                "00000000000000012345", "1A2B3C4D", null, null, null, null, null));
        receiver.onData(new byte[]{0, 1, 0x23});
        byte[] reply = sent.get(0);
        // After the two length bytes the reply repeats 0x23; everything from index 3 is
        // ciphertext.
        assertEquals(0x23, reply[2]);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        // The 16-byte key becomes 24 by repeating its first 8 bytes, the two-key form that DESede
        // accepts.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(key + key.substring(0, 16)), "DESede"));
        byte[] plain = cipher.doFinal(Arrays.copyOfRange(reply, 3, reply.length));
        // The plaintext is the seventh, eighth and sixth bean fields, 22 bytes, padded with 80 00
        // to 24, three 8-byte DES blocks.
        assertArrayEquals(hex("00000000000000012345" + "1A2B3C4D" + "6650A1B20000003C" + "8000"), plain);
    }
}

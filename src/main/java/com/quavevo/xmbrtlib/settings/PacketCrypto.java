/*
 * Builds the two reply packets sent to the gate and reads the record out of an incoming
 * transaction packet, using CodeEnum offsets for the record size and MacCrypto for hex conversion
 * and padding. Both replies go through frame, which prepends the two-byte big-endian length and
 * the type. encryptReply reads its key and fields from RecordPresenter, and on failure it logs and
 * returns null instead of throwing.
 */
package com.quavevo.xmbrtlib.settings;

import com.quavevo.xmbrtlib.bean.TransactionBean;
import com.quavevo.xmbrtlib.common.CodeEnum;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与闸机往来的数据包。每个包以两字节长度开头（其后内容的字节数），接着是包类型：
 * 0x23 握手，0x21 交易。交易包为 类型、序号、交易记录（见 TransactionBean）
 */
public class PacketCrypto {

    private static final String TAG = "PacketCrypto";

    /**
     * 交易记录的字节数：从交易标记到当前次数
     */
    static final int RECORD_LENGTH = CodeEnum.eThisCount.getIndex() + CodeEnum.eThisCount.getLength()
            - CodeEnum.eTransFlag.getIndex();

    /**
     * 握手应答：令牌、用户认证和因子，以消费保护密钥做 3DES 加密
     *
     * @return 应答包；密钥或字段无效时为 null
     */
    public static byte[] encryptReply() {
        try {
            byte[] key = MacCrypto.toBytes(RecordPresenter.getConProKey());
            if (key.length != 16) {
                throw new IllegalArgumentException("conProKey length " + key.length);
            }
            // Expands the 16-byte key K1K2 to the 24-byte K1K2K1 that DESede needs: copyOf pads
            // with zeros, and then the first 8 bytes are copied into positions 16 to 23.
            byte[] tripleKey = Arrays.copyOf(key, 24);
            System.arraycopy(key, 0, tripleKey, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tripleKey, "DESede"));
            // Padding always adds one to eight bytes, which gives the multiple of 8 that NoPadding
            // requires.
            byte[] plain = MacCrypto.pad(MacCrypto.toBytes(
                    RecordPresenter.getToken() + RecordPresenter.getUserAuth() + RecordPresenter.getFactor()));
            return frame((byte) 0x23, cipher.doFinal(plain));
        } catch (GeneralSecurityException | RuntimeException e) {
            Logger.error(TAG, "encryptReply: " + e);
            return null;
        }
    }

    /**
     * 交易应答：收到的序号和本机上一笔进出站记录（没有时全为0）
     */
    public static byte[] buildTransactionReply(TransactionBean lastRecord, byte sequence) {
        byte[] payload = new byte[1 + RECORD_LENGTH];
        payload[0] = sequence;
        // Without a record, the payload stays all zeros after the sequence byte. A longer record
        // is cut to RECORD_LENGTH, and a shorter one leaves trailing zeros.
        if (lastRecord != null && lastRecord.getRecord() != null) {
            byte[] record = MacCrypto.toBytes(lastRecord.getRecord());
            System.arraycopy(record, 0, payload, 1, Math.min(record.length, RECORD_LENGTH));
        }
        return frame((byte) 0x21, payload);
    }

    /**
     * 从交易包（类型、序号、记录）中取出交易记录
     */
    public static TransactionBean parseTransaction(TransactionBean transactionBean, byte[] data) {
        // Skips the type and sequence bytes at 0 and 1, so the data passed here starts at the
        // type, not at a length header. A shorter packet is zero-filled by copyOfRange rather than
        // rejected.
        transactionBean.setRecord(HexCodec.encode(Arrays.copyOfRange(data, 2, 2 + RECORD_LENGTH)));
        return transactionBean;
    }

    private static byte[] frame(byte type, byte[] payload) {
        // The length counts the type byte plus the payload, not the two header bytes. For example,
        // a 23-byte payload gives length 24, header bytes 00 18, and a 26-byte packet.
        int length = payload.length + 1;
        byte[] packet = new byte[length + 2];
        packet[0] = (byte) (length >> 8);
        packet[1] = (byte) length;
        packet[2] = type;
        System.arraycopy(payload, 0, packet, 3, payload.length);
        return packet;
    }
}

/*
 * Reassembles length-prefixed packets that arrive over BLE in one or more chunks, then acts on
 * each complete packet according to its first byte. onData reads a big-endian two-byte length from
 * the first chunk of a packet. fillBuffer copies payload bytes into a shared 512-byte buffer until
 * the count equals that length. processTransaction then replies through the listener and, for
 * transaction packets, may store the record and raise an event. A packLength of zero marks the
 * idle state between packets, so chunks must arrive in order on one receiver.
 */
package com.quavevo.xmbrtlib.common;

import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.settings.HexCodec;
import com.quavevo.xmbrtlib.settings.PacketCrypto;
import com.quavevo.xmbrtlib.settings.Logger;
import com.quavevo.xmbrtlib.storage.DataStore;
import com.quavevo.xmbrtlib.bean.TransactionBean;
import com.quavevo.xmbrtlib.listener.OnDataProcessListener;

import java.util.Objects;

/**
 * 解析收到的蓝牙数据，并产生对应的监听回调
 */
public class BleDataReceiver {

    private static final String TAG = BleDataReceiver.class.getCanonicalName();

    /**
     * Declared payload length of the packet being assembled; zero means the next chunk starts a
     * new packet.
     */
    private int packLength = 0;
    private byte[] recBuffer = new byte[512];
    /**
     * Number of payload bytes copied into recBuffer so far; reaching packLength exactly completes
     * the packet.
     */
    private int recUsed = 0;

    private OnDataProcessListener dataProcessListener;

    private DataStore dataStore;

    public static class DataReceiverBuilder {
        private OnDataProcessListener dataProcessListener;

        private DataReceiverBuilder() {}

        public DataReceiverBuilder setListener(OnDataProcessListener dataProcessListener) {
            this.dataProcessListener = dataProcessListener;
            return this;
        }

        public BleDataReceiver build() {
            return new BleDataReceiver(this);
        }
    }

    public static DataReceiverBuilder builder() {
        return new DataReceiverBuilder();
    }

    private BleDataReceiver(DataReceiverBuilder builder) {
        // processTransaction calls the listener without null checks, so it must be set on the
        // builder before build.
        this.dataProcessListener = builder.dataProcessListener;

        // The store is created from the library context, so that context must be available when
        // build is called.
        this.dataStore = new DataStore(XMBRTLib.getContext());
    }

    /**
     * @param buffer  接收的数据
     * @param length  数据长度
     * @param isStart 是否为收到新的包，新包跳过前两个字节的包长度
     */
    private void fillBuffer(byte[] buffer, int length, boolean isStart) {
        int start;
        // A new packet clears the whole buffer and skips its two length bytes, so copying starts
        // at payload offset zero.
        if (isStart) {
            for (int i = 0; i < 512; i++) {
                this.recBuffer[i] = 0;
            }
            this.recUsed = 0;
            start = 2;
        } else {
            start = 0;
        }

        // A chunk that does not fit in the remaining space drops the packet in progress and
        // returns to idle, so the next chunk is read as a fresh header.
        if (length - start > this.recBuffer.length - this.recUsed) {
            Logger.trace("BleData", "recBuffer overflow m_nRecUsed=" + this.recUsed + "len=" + (length - start));
            this.packLength = 0;
            this.recUsed = 0;
            return;
        }
        for (int j = start; j < length; j++) {
            this.recBuffer[this.recUsed++] = buffer[j];
        }
        // Only an exact match completes a packet. With a declared length of 5, a first chunk of 2
        // header bytes plus 3 payload bytes leaves recUsed at 3, and a second chunk of 2 bytes
        // brings it to 5 and triggers processing.
        if (this.recUsed == this.packLength) {
            Logger.trace("BleData", "m_nRecUsed== m_nPackLen =" + this.recUsed + "m_nPackLen=" + this.packLength);
            // packLength is reset before processing so the next onData call reads a new header;
            // recBuffer is cleared only when that next packet starts.
            this.packLength = 0;
            processTransaction(this.recBuffer);
        } else {
            Logger.trace("BleData", "m_nRecUsed<>m_nPackLen  m_nRecUsed=" + this.recUsed + "m_nPackLen=" + this.packLength);
        }
    }

    /**
     * 处理数据
     *
     * @param receiveByte 收到的数据
     */
    private void processTransaction(byte[] receiveByte) {

        Logger.trace(TAG, "transProcessing begin");
        TransactionBean transactionBean = new TransactionBean();
        // The first byte is the packet type; it is stored on the bean and selects the branch.
        transactionBean.setIntFlag(receiveByte[0]);
        TransactionBean tempRecord;
        switch (receiveByte[0]) {
            case 0x23:
                // 0x23 packets only trigger an encrypted reply, or error 1001 when encryptReply
                // returns null.
                byte[] reply = PacketCrypto.encryptReply();
                Logger.trace(TAG, "BleData 23");
                if (reply == null) {
                    Logger.trace(TAG, "DATA_PROCESS_ENCRYPTION_FAILED");
                    dataProcessListener.onProcessError(1001);
                } else {
                    dataProcessListener.onSend(reply);
                }
                break;
            case 0x21:
                // The reply is built from the last stored record before this packet is parsed and
                // saved, so it reflects the previous record.
                dataProcessListener.onSend(PacketCrypto.buildTransactionReply(dataStore.getLastRecord(), receiveByte[1]));
                Logger.trace(TAG, "BleData 21");
                tempRecord = PacketCrypto.parseTransaction(transactionBean, receiveByte);
                // A null transaction type throws NullPointerException here. 6A and 6B records are
                // saved before the listener is told, while 6C records are reported but not saved.
                switch (Objects.requireNonNull(tempRecord.getStrTransType())) {
                    case "6A":
                        Logger.debug(TAG, "transProcessing 6A: " + tempRecord);
                        dataStore.saveRecord(tempRecord);
                        dataProcessListener.onEnter(tempRecord);
                        break;
                    case "6B":
                        Logger.debug(TAG, "transProcessing 6B: " + tempRecord);
                        dataStore.saveRecord(tempRecord);
                        dataProcessListener.onExit(tempRecord);
                        break;
                    case "6C":
                        Logger.debug(TAG, "transProcessing 6C: " + tempRecord);
                        dataProcessListener.onBom(tempRecord);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }

    }

    /**
     * 收到数据
     *
     * @param buffer 数据
     */
    public void onData(byte[] buffer) {
        boolean isStart = false;
        Logger.debug(TAG, "包长度：" + buffer.length + "data：" + HexCodec.encode(buffer));
        // The chunk is read as a header only while idle; otherwise it is appended as a
        // continuation.
        if (this.packLength == 0) {
            if (buffer.length < 2) {
                Logger.trace(TAG, "包长度不足");
                return;
            }
            // Big-endian 16-bit length, so bytes 0x01 0x02 give 258; lengths over 512 are dropped
            // without changing state.
            int declaredLength = (buffer[0] & 0xFF) * 256 + (buffer[1] & 0xFF);
            if (declaredLength > this.recBuffer.length) {
                Logger.trace(TAG, "包长度超出范围：" + declaredLength);
                return;
            }
            this.packLength = declaredLength;
            Logger.trace(TAG, "包长度：" + this.packLength);
            isStart = true;
        } else
            Logger.trace(TAG, "收剩下包长度");
        fillBuffer(buffer, buffer.length, isStart);
    }
}

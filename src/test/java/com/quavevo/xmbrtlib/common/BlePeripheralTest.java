/*
 * Exercises BlePeripheral under Robolectric's Bluetooth shadows, with the test playing the gate:
 * it triggers the service callback, connects a device, writes requests and flips the adapter state
 * by broadcast. setUp joins a BleDataReceiver and the peripheral as a host app would: what the
 * gate writes reaches the receiver through onPeripheralsRead, and the receiver's answers go back
 * through sendData. A custom GATT server shadow keeps the notified values so replies can be
 * checked. Every listener writes a line into events, and tests assert on that order.
 */
package com.quavevo.xmbrtlib.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.bean.CodeInfoBean;
import com.quavevo.xmbrtlib.bean.TransactionBean;
import com.quavevo.xmbrtlib.listener.OnDataProcessListener;
import com.quavevo.xmbrtlib.listener.OnDeviceIOListener;
import com.quavevo.xmbrtlib.listener.OnQrCodeVisibleChangeListener;
import com.quavevo.xmbrtlib.settings.CodeInfoStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** The BLE peripheral with Robolectric's Bluetooth shadows; the gate's side is played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlePeripheralTest.NotifyingGattServer.class)
public class BlePeripheralTest {

    /** The GATT server's notifications, which Robolectric does not deliver, are kept here. */
    @Implements(BluetoothGattServer.class)
    public static class NotifyingGattServer extends ShadowBluetoothGattServer {
        /**
         * Static because Robolectric creates the shadow instances; setUp clears it before each
         * test.
         */
        static final List<byte[]> notified = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device,
                BluetoothGattCharacteristic characteristic, boolean confirm) {
            notified.add(characteristic.getValue());
            // Returning true reports the notification as sent to the peripheral.
            return true;
        }
    }

    /**
     * Both are 16-bit UUIDs on the Bluetooth base UUID: the service the peripheral registers and
     * the characteristic the gate writes to.
     */
    private static final UUID SERVICE = UUID.fromString("000018F0-0000-1000-8000-00805F9B34FB");
    private static final UUID WRITE = UUID.fromString("00002AF1-0000-1000-8000-00805F9B34FB");

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BluetoothAdapter adapter;
    private BlePeripheral peripheral;

    @Before
    public void setUp() {
        NotifyingGattServer.notified.clear();
        XMBRTLib.init(app);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Adapter on, multiple advertisement supported and the BLE feature present, so the support
        // check can pass.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        // the host joins the two as the library means: what the gate writes goes to the receiver,
        // and the receiver's answers go back through the peripheral
        final BleDataReceiver receiver = BleDataReceiver.builder().setListener(new OnDataProcessListener() {
            public void onSend(byte[] data) {
                // peripheral is read when data arrives, not here; it is assigned below before any
                // data can flow.
                peripheral.sendData(data);
            }

            public void onProcessError(int code) {
                events.add("process error " + code);
            }

            public void onEnter(TransactionBean transaction) {
                events.add("enter");
            }

            public void onExit(TransactionBean transaction) {
                events.add("exit");
            }

            public void onBom(TransactionBean transaction) {
                events.add("bom");
            }
        }).build();
        peripheral = BlePeripheral.builder()
                .setDeviceMac("A1B2C3D4E5F6")
                .setSupportCheckListener(result -> events.add("support " + result))
                .setBluetoothStateListener(state -> events.add("bluetooth " + state))
                .setAdvertiseStateListener(state -> events.add("advertise " + state))
                .setQrCodeVisibleListener(new OnQrCodeVisibleChangeListener() {
                    public void onQrCodeVisible() {
                        events.add("visible");
                    }

                    public void onQrCodeShowDefault() {
                        events.add("default");
                    }
                })
                .setIoListener(new OnDeviceIOListener() {
                    public void onPeripheralsRead(byte[] data) {
                        receiver.onData(data);
                    }

                    public void onPeripheralsWrite() {
                        events.add("written");
                    }

                    public void onIOError(int code) {
                        events.add("io error " + code);
                    }
                })
                .build();
    }

    @Test
    public void advertisesItsMacAndAnswersTheGatesHandshake() throws Exception {
        CodeInfoStore.INSTANCE.saveCodeInfo(new CodeInfoBean("3610", "0001", "12345678", "00000000000000000001",
                "0123456789ABCDEFFEDCBA9876543210", "6650A1B20000003C", "00000000000000012345",
                "1A2B3C4D", "5E6F7081", "0001", "0002", "92A3B4C5", null));
        peripheral.checkDeviceSupport();
        // The support check reports, in order, default, support 0 and visible.
        assertEquals("[default, support 0, visible]", events.toString());

        peripheral.start();
        // gattServer is private, so it is read by reflection.
        BluetoothGattServer server = ReflectionHelpers.getField(peripheral, "gattServer");
        BluetoothGattService service = server.getService(SERVICE);
        // the stack reports the service added; advertising then starts from the timer
        shadowOf(server).getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
        long end = System.currentTimeMillis() + 3000;
        // Each round sleeps 20 ms of real time and moves the main looper 100 ms, so a timer on
        // either clock can fire; the test fails after 3 s.
        while (!events.contains("advertise 0")) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        byte[] advertised = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData()
                .getManufacturerSpecificData().get(0x003B);
        assertArrayEquals(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6}, advertised);

        BluetoothDevice gate = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(server).notifyConnection(gate);
        // The write is the handshake; it reaches the receiver through onPeripheralsRead, and its
        // answer returns by onSend, sendData and notifyCharacteristicChanged, which the shadow
        // records.
        shadowOf(server).notifyOnCharacteristicWriteRequest(gate, 1, service.getCharacteristic(WRITE),
                false, true, 0, new byte[]{0, 1, 0x23});
        assertEquals(1, NotifyingGattServer.notified.size());
        // One notification, whose byte 2 repeats the handshake's 0x23.
        assertEquals(0x23, NotifyingGattServer.notified.get(0)[2]);
        assertTrue(events.contains("written"));

        peripheral.stop();
        // stop must close the GATT server.
        assertTrue(shadowOf(server).isClosed());
    }

    @Test
    public void bluetoothSwitchedOffAndOnAgainServesTheGateOnceMore() {
        peripheral.start();
        BluetoothGattServer first = ReflectionHelpers.getField(peripheral, "gattServer");
        // A gate is connected before Bluetooth goes off.
        shadowOf(first).notifyConnection(adapter.getRemoteDevice("11:22:33:44:55:66"));
        switchBluetooth(BluetoothAdapter.STATE_OFF);
        // an answer to the gate while Bluetooth is off is refused, not a crash
        peripheral.sendData(new byte[]{1});
        // sendData with Bluetooth off reports io error 1003 instead of throwing.
        assertTrue(events.contains("io error 1003"));
        switchBluetooth(BluetoothAdapter.STATE_ON);
        // Read again after Bluetooth returns; the server found there must carry the service once
        // more.
        BluetoothGattServer second = ReflectionHelpers.getField(peripheral, "gattServer");
        assertNotNull(second.getService(SERVICE));
        peripheral.stop();
    }

    private void switchBluetooth(int state) {
        shadowOf(adapter).setState(state);
        // Sets the shadow's state, broadcasts the change, and idles the main looper so registered
        // receivers run before the test goes on.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsWhatTheDeviceLacksAndSendsNothingUnconnected() {
        // NFC present and enabled while Bluetooth is off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        peripheral.checkDeviceSupport();
        // The codes are asserted as the listener sends them: support 5, default, then support 2.
        assertEquals("[support 5, default, support 2]", events.toString());

        events.clear();
        // start was never called and no gate is connected, so sending reports io error 1001.
        peripheral.sendData(new byte[]{1});
        assertEquals("[io error 1001]", events.toString());
    }
}

package com.garmetro.dbox.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.garmetro.dbox.utils.ConstantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import d.d.d.f.BleClient;
import d.d.d.f.DboxStandIn;
import d.w.a.BleConfig;
import d.w.a.BleSdk;
import lib.dbox.ble.util.InstructionFactory;

/** The box's task queue: one frame in flight, answers matched to it, retries, then a timeout. */
@RunWith(RobolectricTestRunner.class)
public class DboxDispatchManagerTest {

    /**
     * Filled by the task callbacks in call order; each test instance gets a fresh list.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void bluetoothOn() {
        // Bluetooth must read as enabled before the client and SDK are initialised and a connect
        // is tried.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleClient.getInstance().init(RuntimeEnvironment.getApplication());
        BleSdk.init(new BleConfig.ConfigBuilder().setServiceUuid(ConstantUtils.SERVICE_UUID)
                .setWriteUuid(ConstantUtils.WRITE_CHARACTERISTIC_UUID)
                .setNotifyUuid(ConstantUtils.NOTIFY_CHARACTERISTIC_UUID).build());
    }

    @After
    public void release() {
        BleSdk.release();
        // After release, a minute of looper time lets pending timers run out in this test instead
        // of in the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private void connectToTheBox() {
        BleClient.getInstance().connect(DboxStandIn.get("DBOX-T").address, false, (conn, status, state) -> {
            // Binding the connection and enabling notify in the connect callback are what let the
            // box's answers reach the queue.
            BleSdk.bindConnection(conn);
            BleSdk.enableNotify();
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a task whose callbacks log the name with the answer's first byte read unsigned, or a
     * timeout; tries caps how often the frame is sent.
     */
    private CarConTask task(byte[] frame, String name, int tries) {
        return new CarConTask.Builder().setInstruction(frame).setMaxExecuteCount(tries)
                .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                    @Override
                    public void onTaskFinished(byte[] data) {
                        events.add(name + " answered " + (data[0] & 0xFF));
                    }

                    @Override
                    public void onTaskTimeout() {
                        events.add(name + " timed out");
                    }
                }).build();
    }

    @Test
    public void serialIsReadAndTheNextTaskRunsAfterTheAnswer() {
        connectToTheBox();
        // A one-slot array, so the anonymous callback can hand the answer out.
        final byte[][] serial = new byte[1][];
        DboxDispatchManager.enQueue(new CarConTask.Builder().setInstruction(ConstantUtils.C6)
                .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                    @Override
                    public void onTaskFinished(byte[] data) {
                        serial[0] = data;
                        events.add("serial");
                    }

                    @Override
                    public void onTaskTimeout() {
                        events.add("serial timed out");
                    }
                }).build());
        DboxDispatchManager.enQueue(task(InstructionFactory.create(0xC0, new byte[]{1, 2}), "init", 1));
        shadowOf(Looper.getMainLooper()).idle();

        // A single idle is enough, since each answer arrives as looper work; 192 is the answer's
        // unsigned first byte, the 0xC0 of the command sent.
        assertEquals(List.of("serial", "init answered 192"), events);
        // Byte 4 of the answer is the serial's length and the serial follows from byte 5; a length
        // of 6 would read bytes 5 to 10.
        int length = serial[0][4];
        assertEquals(DboxStandIn.get(null).serial, new String(serial[0], 5, length));
        assertFalse(DboxDispatchManager.sIsTaskRunning.get());
    }

    @Test
    public void aDroppedTaskLetsTheNextQueuedTaskRun() {
        connectToTheBox();
        DboxDispatchManager.enQueue(task(ConstantUtils.C6, "serial", 1));
        // A two-byte frame not made by InstructionFactory leaves no event, yet the init task
        // behind it is still answered.
        DboxDispatchManager.enQueue(task(new byte[]{1, 2}, "broken", 1));
        DboxDispatchManager.enQueue(task(InstructionFactory.create(0xC0, new byte[]{1, 2}), "init", 1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("serial answered 198", "init answered 192"), events);
    }

    @Test
    public void unansweredTaskIsRetriedThenTimesOut() {
        // No connect, so nothing answers; with two tries, the first timeout only resends the
        // frame.
        DboxDispatchManager.enQueue(task(ConstantUtils.C6, "serial", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CarConTask.DEFAULT_TASK_TIMEOUT + 10));
        assertTrue(events.isEmpty());

        // After about 2T of looper time, T being DEFAULT_TASK_TIMEOUT, the second try expires and
        // the timeout callback fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CarConTask.DEFAULT_TASK_TIMEOUT + 10));
        assertEquals(List.of("serial timed out"), events);
    }

    @Test
    public void aTaskQueuedWhenTheLastOneTimesOutRunsAndTimesOutInTurn() {
        DboxDispatchManager.enQueue(new CarConTask.Builder().setInstruction(ConstantUtils.C6).setMaxExecuteCount(1)
                .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                    @Override
                    public void onTaskFinished(byte[] data) {
                    }

                    @Override
                    public void onTaskTimeout() {
                        events.add("serial timed out");
                        // Enqueued from inside the timeout callback, while the first task is being
                        // finished; the queue must still pick it up.
                        DboxDispatchManager.enQueue(task(ConstantUtils.C6, "again", 1));
                    }
                }).build());
        // Two single-try timeouts back to back need 2T, plus 20 ms of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * CarConTask.DEFAULT_TASK_TIMEOUT + 20));

        assertEquals(List.of("serial timed out", "again timed out"), events);
    }
}

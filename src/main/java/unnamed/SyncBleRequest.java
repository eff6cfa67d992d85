/*
 * BLE request that can be run blocking on the caller's thread, with an optional timeout. onStart
 * schedules timeoutTask through the manager when timeout is positive. onCancel, onComplete and
 * onConnectionLost remove the task and clear it. executeSync temporarily replaces callback and
 * state with a MultiRoleHolder, starts the request and blocks on the condition. It then maps the
 * holder's result code to a return or an exception and restores callback and state afterwards.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ConditionVariable;
import android.os.Looper;

import java.util.concurrent.CancellationException;

public abstract class SyncBleRequest extends BleRequest {
	public boolean cancelled;
	public long timeout;

	/**
	 * Non-null only while a timeout is scheduled; setTimeout uses it to refuse changes once
	 * started.
	 */
	public DispatchRunnable6 timeoutTask;

	public SyncBleRequest(int what) {
		super(what);
	}

	public SyncBleRequest(int what, final BluetoothGattCharacteristic characteristic) {
		super(what, characteristic);
	}

	public final void applyCallback(final RequestCallback callback) {
		super.setCallback(callback);
	}

	/**
	 * Only takes effect before onStart has scheduled a timeout; afterwards it logs and keeps the
	 * old value.
	 */
	public final void setTimeout(final long timeout) {
		if (timeoutTask == null) {
			this.timeout = timeout;
		} else {
			ErrorLog.log("Request already started");
		}
	}

	@Override
	public final void onCancel() {
		if (timeoutTask != null) {
			((no.nordicsemi.android.ble.g) bleManager).g.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
		super.onCancel();
	}

	@Override
	public final void onStart(final BluetoothDevice device) {
		// A zero or negative timeout schedules no timer at all.
		if (timeout > 0) {
			timeoutTask = new DispatchRunnable6(1, this, device);
			bleManager.H(timeout, timeoutTask);
		}
		super.onStart(device);
	}

	@Override
	public boolean onComplete(BluetoothDevice device) {
		if (timeoutTask != null) {
			((no.nordicsemi.android.ble.g) bleManager).g.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
		return super.onComplete(device);
	}

	@Override
	public void onConnectionLost(final BluetoothDevice device, final int status) {
		if (timeoutTask != null) {
			((no.nordicsemi.android.ble.g) bleManager).g.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
		super.onConnectionLost(device, status);
	}

	/**
	 * Runs the request on the calling thread and waits until it completes
	 * or the timeout elapses. Must not be called from the UI thread.
	 */
	public final void executeSync() throws InterruptedException, NotSupportedException, RequestFailedException, DeviceDisconnectedException, BusyException {
		final ConditionVariable condition = this.condition;

		// On the main thread nothing runs; it only logs.
		if (Looper.myLooper() != Looper.getMainLooper()) {

			if (cancelled) throw new CancellationException();
			// A request already started or finished is not run again; control passes to skipSync
			// and returns without waiting.
			if (finished || started) {
				SyncSupport.skipSync();
				return;
			}

			final MiscUtils source = callback;
			final SavedState savedState = state;
			try {
				// Closed before start, so block below waits until the condition is opened again or
				// timeout elapses.
				condition.close();

				// Start the request with the result holder as its callbacks
				final MultiRoleHolder resultHolder = new MultiRoleHolder(this);
				this.enqueue(resultHolder).onSuccess(resultHolder).onFailure(resultHolder).start();

                // Wait until request is finished or canceled
				boolean success = condition.block(timeout);
				// A false result from block is reported as InterruptedException.
				if (!success) throw new InterruptedException();

                // Return result
				switch(resultHolder.index) {
					case BluetoothGatt.GATT_SUCCESS:
						return;
					case -7:
						throw new CancellationException();
					case -1:
						throw new BusyException();
					case -100:
						throw new NotSupportedException();
					case -1000000:
						throw new DeviceDisconnectedException(this);
					default:
						throw new RequestFailedException(this, resultHolder.index);
				}

			} finally {
				// restore previous request configuration
				this.callback = source;
				this.state = savedState;
			}
		} else {
			ErrorLog.log("Cannot execute synchronous operation from the UI thread.");
		}
	}
}

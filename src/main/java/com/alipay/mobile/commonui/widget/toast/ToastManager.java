/*
 * Displays queued APSuperToasts one at a time through Handler messages. enqueue appends a toast,
 * and showNext inspects the head. A show message adds the head's view to its window manager and
 * schedules a hide. The hide polls the head from the queue, removes the view, schedules the next
 * check and then calls the dismiss listener. The queue is the only shared state, and a
 * successfully added toast stays at its head while on screen.
 */
package com.alipay.mobile.commonui.widget.toast;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Shows queued SuperToasts one after another.
 */
public final class ToastManager extends Handler{
	private static final int MESSAGE_HANDLER_SHOWTOAST = 4281172;
	private static final int MESSAGE_HANDLER_SHOWNEXT = 4477780;
	private static final int MESSAGE_HANDLER_HIDETOAST = 5395284;
	private static final long DELAY = 1000L;
	private static final int FINAL_DELAY = 500;

	private static ToastManager instance;
	
	private final Queue<APSuperToast> queue = new LinkedBlockingQueue<APSuperToast>();
	
	private ToastManager() {
		// never runs; keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
	/**
	 * Lazily created singleton. The no-argument Handler constructor binds it to the Looper of the
	 * thread that first calls this method, so that thread needs a Looper.
	 */
	protected static synchronized ToastManager getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new ToastManager();
		return instance;
	}
	
	@SuppressWarnings("deprecation")
    protected final void enqueue(APSuperToast toast) {
		queue.add(toast);
		showNext();
	}

	private void showNext() {
		if (!queue.isEmpty()) {
			final APSuperToast toast = queue.peek();
			// If the head is already on screen, this checks again after its duration plus DELAY,
			// for example 2000 + 1000 = 3000 ms.
			if (!toast.isShowing()) {
				Message message = obtainMessage(MESSAGE_HANDLER_SHOWTOAST);
				message.obj = toast;
				sendMessage(message);
			} else {
				sendDelayed(toast, MESSAGE_HANDLER_SHOWNEXT, getDisplayTime(toast));
			}
		}
	}

	@SuppressWarnings("deprecation")
    private void sendDelayed(final APSuperToast toast, int messageType, final long delay) {
		final Message message = obtainMessage(messageType);
		message.obj = toast;
		sendMessageDelayed(message, delay);
	}
	
	private static long getDisplayTime(final APSuperToast toast) {
		return toast.getDuration() + DELAY;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		final APSuperToast toast = (APSuperToast) message.obj;
		switch (message.what) {
		case MESSAGE_HANDLER_SHOWTOAST:
			showToast(toast);
			break;
		case MESSAGE_HANDLER_HIDETOAST:
			hideToast(toast);
			break;
		case MESSAGE_HANDLER_SHOWNEXT:
			showNext();
			break;
		default:
			super.handleMessage(message);
		}
	}
	
	@SuppressWarnings("deprecation")
    private void showToast(final APSuperToast toast) {
		// Skips a toast whose view is already shown, so a repeated show message does not add it
		// twice.
		if (toast.isShowing()) {
			return;
		}
		try{
			final WindowManager windowManager = toast.getWindowManager();
			final View view = toast.getView();
			final WindowManager.LayoutParams params = toast.getLayoutParams();
			
			if (windowManager != null) {
				windowManager.addView(view, params);
			}
			// Hides the toast its duration plus FINAL_DELAY after adding it, for example 2000 +
			// 500 = 2500 ms.
			sendDelayed(toast, MESSAGE_HANDLER_HIDETOAST, toast.getDuration() + FINAL_DELAY);
		} catch(Throwable t) {
			// If adding the window fails, the toast is dropped so it no longer sits at the head,
			// and the next one is tried after 500 ms.
			Log.e("ManagerSuperToast", String.valueOf(t.getMessage()));
			queue.remove(toast);
			sendDelayed(toast, MESSAGE_HANDLER_SHOWNEXT, FINAL_DELAY);
		}
	}
	
	private void hideToast(final APSuperToast toast) {
		final WindowManager windowManager = toast.getWindowManager();
		final View view = toast.getView();
		
		if (windowManager != null) {
			// Polls the head, which is the toast being shown, then removes its view and schedules
			// the next check. The dismiss listener is told only after removeView returns.
			queue.poll();			
			windowManager.removeView(view);
			sendDelayed(toast, MESSAGE_HANDLER_SHOWNEXT, FINAL_DELAY);
			
			if (toast.getCallback() != null) {
				toast.getCallback().onDismiss();
			}
		}
	}
}

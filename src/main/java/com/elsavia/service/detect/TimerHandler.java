/*
 * A Handler that calls its listener on message 1 and, while running is set, schedules the next
 * tick one interval later.
 */
package com.elsavia.service.detect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ticks every interval while running.
 */
public final class TimerHandler extends Handler {

    public interface Listener {
        void onTimerTick();
    }

    /**
     * Starting takes two steps: set running to true and send message 1; stop clears the flag and
     * drops the pending tick.
     */
    public volatile boolean running = false;
    /**
     * In milliseconds, and read at each reschedule, so a change applies from the next tick.
     */
    public long interval = 60 * 1000L;
    private final Listener listener;

    public TimerHandler(Looper looper, Listener listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        listener.onTimerTick();
        // The listener runs before the flag is checked, so calling stop during a tick prevents the
        // next one.
        if (running) {
            sendEmptyMessageDelayed(1, interval);
        }
    }

    public void stop() {
        running = false;
        removeMessages(1);
    }
}

package com.fenvania.aly.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs a task on the main looper every delay ms, the first time after delay, until stop.
 */
public class TimeTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delay;
    private final Runnable tick;

    public TimeTask(final int delay, final TimerTask task) {
        this.delay = delay;
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, delay);
            }
        };
    }

    public void start() {
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}

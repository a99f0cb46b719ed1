package zty.sdk.online.task;

import android.app.Activity;

import zty.sdk.online.report.task.OnlineTimeReportTask;

/**
 * Counts the time the game is in the foreground and reports it with OnlineTimeReportTask: every
 * REPORT_INTERVAL_MS while in the foreground, when the game goes to the background (pause) and when
 * the scheduler is stopped (interrupt). Each report carries the time counted since the one before;
 * less than a second is kept for the next.
 */
public class ReportScheduler extends Thread {

    public static final long REPORT_INTERVAL_MS = 60 * 1000;

    private Activity activity;
    private long counted;
    private long since;
    private boolean paused;

    public ReportScheduler(Activity activity) {
        super("ReportScheduler");
        this.activity = activity;
        this.since = System.currentTimeMillis();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(REPORT_INTERVAL_MS);
            } catch (InterruptedException e) {
                pause();
                return;
            }
            synchronized (this) {
                if (!paused) {
                    count();
                    report();
                }
            }
        }
    }

    public synchronized void pause() {
        if (!paused) {
            count();
            paused = true;
            report();
        }
    }

    public synchronized void resumeTimer() {
        if (paused) {
            paused = false;
            since = System.currentTimeMillis();
        }
    }

    private void count() {
        long now = System.currentTimeMillis();
        counted += now - since;
        since = now;
    }

    private void report() {
        if (counted >= 1000) {
            new OnlineTimeReportTask((int) counted, activity).send();
            counted %= 1000;
        }
    }
}

/*
 * Runnable that starts an ActivityTracker's collection with the READ_PHONE_STATE permission check
 * skipped.
 */
package com.elsavia.service.detect;

public final class StartCollectTask implements Runnable {
    final ActivityTracker tracker;

    public StartCollectTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        ActivityTracker.startCollectWithoutCheck(tracker);
    }

}

/*
 * Measures how long each activity stays resumed and reports the time to a DetectCallback.
 * Lifecycle callbacks keep one ActivityRecord per resumed activity, keyed by its hashCode. On each
 * tick, the main-looper TimerHandler charges the time since the current record's lastTime and
 * renews the record. A pause charges the paused record and drops it. Charged time gathers in
 * totalTime and timeLog until reportTimeLog hands it on. The first created activity starts
 * phone-state collection, and destroying the last one stops the timer, reports and resets all
 * state.
 */
package com.elsavia.service.detect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.elsavia.tool.LogUtil;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks, PhoneStateMonitor.Listener, TimerHandler.Listener {

    /**
     * Collection start in epoch milliseconds, where 0 means unset. It is kept when startCollect
     * fails the permission check, so a later attempt reuses it.
     */
    private long startTime = 0l;
    /**
     * Keyed by Activity.hashCode(). SparseArray.append falls back to put for a key that is not the
     * largest, so a resumed activity replaces any record under the same key.
     */
    private SparseArray<ActivityRecord> activities = new SparseArray<ActivityRecord>();
    /**
     * Hash of the activity resumed last. It stays set after that activity pauses, so the next tick
     * finds no record for it.
     */
    public volatile int currentActivityId = 0;
    private long totalTime;

    /**
     * lastTime is the point up to which time has already been charged. resumeCount starts at 0 and
     * grows by one each time a timer tick renews the record.
     */
    final class ActivityRecord {
        String activityName;
        int resumeCount;
        long startTime;
        long lastTime;

        public ActivityRecord(String activityName, int resumeCount, long startTime, long lastTime) {
            this.activityName = activityName;
            this.resumeCount = resumeCount;
            this.startTime = startTime;
            this.lastTime = lastTime;
        }
    }

    /**
     * Created minus destroyed activities. Going from 0 to 1 starts collection, and going from 1 to
     * 0 calls stop.
     */
    public int activityCount = 0;
    public DetectCallback listener;
    private Context appContext;
    private StringBuffer timeLog;
    private PhoneStateMonitor phoneStateMonitor;
    public TimerHandler timerHandler;
    private volatile boolean collecting = false;

    /**
     * Package-level bridge so StartCollectTask can start collection with check=false, which skips the
     * READ_PHONE_STATE permission test.
     */
    static void startCollectWithoutCheck(ActivityTracker tracker) {
        tracker.startCollect(false);
    }

    public ActivityTracker(Application application) {
        appContext = application.getApplicationContext();
        phoneStateMonitor = new PhoneStateMonitor(appContext);
        // 创建主线程回调Handler
        timerHandler = new TimerHandler(Looper.getMainLooper(), this);

        application.registerActivityLifecycleCallbacks(this);

        reset();
    }

    /**
     * 重置
     */
    private void reset() {
        currentActivityId = 0;
        activities.clear();
        clearTimeLog();
        collecting = false;
        startTime = 0l;
    }

    /**
     * 清空时间日志
     */
    private void clearTimeLog() {
        totalTime = 0;
        timeLog = new StringBuffer();
    }

    /**
     * 提交时间日志
     */
    private void reportTimeLog() {
        if (listener != null && totalTime > 0) {
            listener.onDurationReport(totalTime, startTime, timeLog.toString());
        }
        clearTimeLog();
    }

    /**
     * Activity过期检查
     *
     * @param activityId                 Activity哈希ID
     * @param createNewActivityForCheck  过期后，是否创建新Activity节点以使继续统计
     * @return                           Activity是否过期
     */
    public final boolean expireActivity(int activityId, boolean createNewActivityForCheck) {
        long now = System.currentTimeMillis();

        boolean expired = false;
        ActivityRecord activityRecord = activities.get(activityId);
        if (activityRecord != null) {

            //超时检查
            if(activityRecord.lastTime < now){

                activities.remove(activityId);
                // A renewed record keeps the name and the first startTime but moves lastTime to
                // now, so the next check charges only the new span.
                if (createNewActivityForCheck) {
                    //新的Activity为检查记录
                    activities.append(activityId, new ActivityRecord(activityRecord.activityName, activityRecord.resumeCount + 1, activityRecord.startTime, now));
                }

                // Example: lastTime 1000 and now 6000 give 5000 ms, which is added to totalTime
                // and logged as name:5000:startTime|.
                long dutime = now - activityRecord.lastTime;

                totalTime += dutime;

                timeLog.append(activityRecord.activityName).append(":").append(dutime).append(":").append(activityRecord.startTime).append("|");

                expired = true;
            }
        }
        return expired;
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        if (activityCount == 0) {
            //立即开始采集
            startCollect(true);
        }

        activityCount++;
        LogUtil.debug("onActivityCreated: " + activityCount);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();

        currentActivityId = activity.hashCode();

        //新入为检查记录
        activities.append(currentActivityId, new ActivityRecord(activity.getClass().getName(), 0, now, now));

        //计时器未运行时启动
        // Starts the timer only once; the first message uses what 1 is and the handler's interval.
        if (!timerHandler.running) {
            LogUtil.debug("TimerHandler", "start");
            timerHandler.running = true;
            timerHandler.sendEmptyMessageDelayed(1, timerHandler.interval);
        }

        LogUtil.debug("onActivityResumed: " + activities.size());
    }

    /**
     * Charges the paused activity's time since its lastTime and removes its record, so nothing
     * accrues for it until it resumes.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        //Activity过期检查，过期后不再创建新Activity
        expireActivity(activity.hashCode(), false);

        LogUtil.debug("onActivityPaused: " + activities.size());
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            //已退出前台
            stop();
        }

        LogUtil.debug("onActivityDestroyed: " + activityCount);
    }

    /**
     * reset must come after reportTimeLog, because reset zeroes startTime and the report still
     * passes startTime to the listener.
     */
    public final void stop() {
        //清空计时
        timerHandler.stop();
        //输出日志
        reportTimeLog();
        //复位
        reset();
    }

    // 转发给监听器
    @Override
    public final void onTimeout(long timeStamp, boolean isActive, boolean isTodayFirst) {
        if(listener != null){
            listener.onTimeout(timeStamp, isActive, isTodayFirst);
        }
    }

    //定时检查当前Activity并提交时间日志
    @Override
    public final void onTimerTick() {

        //Activity过期检查
        boolean expired = expireActivity(currentActivityId, true);

        // false means the current activity has no record (it was paused) or was renewed within
        // this millisecond.
        if(!expired){
            //当前Activity无记录时停止计时器
            timerHandler.stop();
        }

        //输出日志
        reportTimeLog();
    }

    /**
     * Runs at most once per collection period, because collecting stays true until reset. With
     * check true and READ_PHONE_STATE denied, the monitor does not start, yet startTime is fixed;
     * a later call with check false, as from StartCollectTask, starts it with that same start
     * time.
     */
    final void startCollect(boolean check) {
        if (!collecting) {
            if (startTime == 0l) {
                startTime = System.currentTimeMillis();
            }

            if(!check || hasPhoneStatePermission()){
                collecting = true;
                phoneStateMonitor.start(startTime, this);
            }
        }
    }

    /**
     * Before API 23, permissions are granted at install, and Context.checkSelfPermission only
     * exists from API 23 on.
     */
    private boolean hasPhoneStatePermission(){
        //如果是Android 6.0以前，直接返回true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        //检查READ_PHONE_STATE权限
        return appContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

}

/*
 * Queues a PayResultReportTask for the order and result, and starts the queue only when no task is
 * running. Otherwise the running task's finishTask starts it later through runNext.
 */
package zty.sdk.online.report;

import android.content.Context;

import zty.sdk.online.report.task.PayResultReportTask;
import zty.sdk.online.util.Logger2;

public class PayResultReporter {
    public static void report(Context context, String orderId, int payResult) {
			// 计费结果上报
			PayResultReportTask retTask = new PayResultReportTask(
					context, orderId, payResult);
			PayResultRTManager.enqueue(retTask);
			if(!PayResultRTManager.running) {
				PayResultRTManager.runNext();
			} else {
				Logger2.debug("", "PAY_RESULT_REPORT 当前是有上报任务正在执行，暂缓");
			}
    }

}

package zty.sdk.online.report;

import java.util.LinkedList;

import zty.sdk.online.report.task.PayResultReportTask;
import zty.sdk.online.util.Logger2;

public class PayResultRTManager {
    public static boolean running = false;

    /**
     * Static queue shared by all callers with no locking, so enqueue and runNext are expected on
     * cooperating threads.
     */
    private static LinkedList<PayResultReportTask> pendingTasks = new LinkedList<PayResultReportTask>();
    
    public static void runNext(){
		try{
			if(pendingTasks.size()>0&&!running){
				Logger2.info("", "PayResultRTManager 开始上报任务");
				// Taken off the queue and running set before the start, so a task that finishes at
				// once clears the flag and starts the next one.
				PayResultReportTask task = pendingTasks.getFirst();
				pendingTasks.remove(0);
				running = true;
				task.start();
			}else{
				// An empty queue, or a call while running is already true, both clear running.
				running = false;
				Logger2.info("", "PayResultRTManager 没有上报任务了");
			}
		}catch(Exception e){
			System.out.println(e.toString());
		}
	}
    
    public static void enqueue(PayResultReportTask task) {
        pendingTasks.add(task);
    }

}

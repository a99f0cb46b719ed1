/*
 * Runs queued fee request tasks one at a time through static, process-wide state: enqueueRequest
 * appends a task, and startNextRequest starts the head task only while no request is marked as
 * running.
 */
package zty.sdk.online.pay;

import java.util.LinkedList;

import zty.sdk.online.task.RequestFeeTask;
import zty.sdk.online.util.Logger2;

public class FeeRequestQueue {
	private static LinkedList<RequestFeeTask> requestTasks = new LinkedList<RequestFeeTask>();
	public static boolean requesting = false;
	
	/**
	 * A call made while requesting is true starts nothing and clears the flag, so the following
	 * call can start the head; a call on an empty queue also leaves the flag false.
	 */
	public static void startNextRequest() {
		
		if(requestTasks.size() > 0 && requesting == false){
			requesting = true;
			Logger2.log("", "RequestFeeManager 开始移动计费请求任务");
			requestTasks.getFirst().start();
			requestTasks.remove(0);
		}
		else {
			requesting = false;
			Logger2.log("", "RequestFeeManager 没有移动计费请求任务了");
		}
	}
	
	public static void enqueueRequest(RequestFeeTask requestFeeTask) {
		requestTasks.add(requestFeeTask);
	}
}

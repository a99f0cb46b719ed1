package zty.sdk.online.pay;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import zty.sdk.online.data.OrderInfo;
import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.util.Logger2;

/**
 * Process-wide static caches for pay results and in-flight fees; every method is synchronized on
 * the class, so access is serialized across threads.
 */
public class PayCacheManager {
	private static LinkedList<OrderInfo> callbackQueue = new LinkedList<OrderInfo>();
	private static HashMap<String,OrderInfo> callbackByOrderId = new HashMap<String,OrderInfo>();
	private static LinkedHashMap<String, FeeInfo> payingFees = new LinkedHashMap<String, FeeInfo>();
	
	/**
	 * Removes and returns the oldest queued callback, or null when the queue is empty.
	 */
	public synchronized static OrderInfo pollCallback() {
		OrderInfo orderInfo = null;
		if(callbackQueue.size() > 0){
			orderInfo = callbackQueue.get(0);
			callbackQueue.remove(0);
		}
		return orderInfo;
	}
	
	public synchronized static void removePayingFee(String orderId){
		Logger2.log("", "deletePayingFeeInfo() orderId: "+orderId);
		payingFees.remove(orderId);
	}
	
	/**
	 * A later put for the same orderId replaces the earlier entry.
	 */
	public synchronized static void putCallback(String orderId,OrderInfo orderInfo) {
		callbackByOrderId.put(orderId, orderInfo);
	}
	
	public synchronized static void addCallback(OrderInfo orderInfo) {
		callbackQueue.add(orderInfo);
	}
	
	/**
	 * Keyed by order id, so re-adding the same order replaces its fee and keeps its original
	 * insertion position.
	 */
	public synchronized static void addPayingFee(FeeInfo feeInfo) {
		payingFees.put(feeInfo.getOrderId(), feeInfo);
		Logger2.log("", "addPayingFeeInfo() orderId: "+feeInfo.getOrderId());
	}
	
	public synchronized static FeeInfo getPayingFee(String orderId) {
		return payingFees.get(orderId);
	}
	
	public synchronized static void removePayingFee(FeeInfo feeInfo) {
		removePayingFee(feeInfo.getOrderId());
	}
	
	/**
	 * Returns null when no callback was stored for this orderId.
	 */
	public synchronized static OrderInfo getCallback(String orderId) {
		if(callbackByOrderId != null)
			return callbackByOrderId.get(orderId);
		return null;
	}
}

/*
 * Holds process-wide caches for payment: a FIFO queue of OrderInfo, a map of OrderInfo by order
 * id, and an insertion-ordered map of FeeInfo still being paid, keyed by the fee's own order id.
 * Each public method is static synchronized, so all of them share the one lock on the class. The
 * queue and the by-id map are filled by separate calls; addOrder does not index an order by id.
 */
package zty.sdk.online.pay;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import zty.sdk.online.data.OrderInfo;
import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.util.Logger2;

public class PayCacheManager {
	private static LinkedList<OrderInfo> orderQueue = new LinkedList<OrderInfo>();
	private static HashMap<String,OrderInfo> orderByOrderId = new HashMap<String,OrderInfo>();
	/**
	 * Putting a fee whose order id is already present replaces the value but keeps the entry's
	 * original position.
	 */
	private static LinkedHashMap<String, FeeInfo> payingFees = new LinkedHashMap<String, FeeInfo>();
	
	/**
	 * Removes and returns the oldest queued order, or null when the queue is empty.
	 */
	public synchronized static OrderInfo pollOrder() {
		OrderInfo orderInfo = null;
		if(orderQueue.size() > 0){
			orderInfo = orderQueue.get(0);
			orderQueue.remove(0);
		}
		return orderInfo;
	}
	
	/**
	 * An unknown orderId changes nothing apart from the log line.
	 */
	public synchronized static void removePayingFee(String orderId){
		Logger2.log("", "deletePayingFeeInfo() orderId: "+orderId);
		payingFees.remove(orderId);
	}
	
	public synchronized static void putOrder(String orderId,OrderInfo orderInfo) {
		orderByOrderId.put(orderId, orderInfo);
	}
	
	public synchronized static void addOrder(OrderInfo orderInfo) {
		orderQueue.add(orderInfo);
	}
	
	public synchronized static void addPayingFee(FeeInfo feeInfo) {
		payingFees.put(feeInfo.getOrderId(), feeInfo);
		Logger2.log("", "addPayingFeeInfo() orderId: "+feeInfo.getOrderId());
	}
	
	public synchronized static FeeInfo getPayingFee(String orderId) {
		return payingFees.get(orderId);
	}
	
	/**
	 * Delegates to the String overload, which takes the same class lock again; Java monitors are
	 * reentrant, so this cannot block itself.
	 */
	public synchronized static void removePayingFee(FeeInfo feeInfo) {
		removePayingFee(feeInfo.getOrderId());
	}
	
	/**
	 * Returns null when no order was stored for this orderId.
	 */
	public synchronized static OrderInfo getOrder(String orderId) {
		if(orderByOrderId != null)
			return orderByOrderId.get(orderId);
		return null;
	}
}

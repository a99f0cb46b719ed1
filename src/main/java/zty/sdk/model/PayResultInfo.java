/*
 * Pairs a result code from PayInfoEnum.PayResult with a message, both as public fields.
 */
package zty.sdk.model;

import zty.sdk.model.em.PayInfoEnum;

public class PayResultInfo {
	public PayInfoEnum.PayResult retCode;
	public String retMsg;
}

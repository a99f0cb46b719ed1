/*
 * Holds the enums for recharge handling; PayResult lists the possible payment outcomes.
 */
package zty.sdk.model.em;

/**
 * 充值信息涉及到的枚举
 */

public class PayInfoEnum {

    /**
     * 充值结果类型
     */
    public enum  PayResult{
        PAY_SUCC,
        PAY_FAIL,
        PAY_CANCEL,
        PAY_UNKONW
    }

}

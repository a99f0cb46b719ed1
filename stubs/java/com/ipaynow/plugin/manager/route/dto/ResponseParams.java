/*
 * Stand-in for the iPayNow pay plug-in's ResponseParams (outside code that no registry serves): the
 * result that IpaynowPlugin hands its receiver.
 */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    /** "00" paid, "01" failed, "02" cancelled, "03" unknown. */
    public String respCode;
    public String errorCode;
    public String respMsg;
}

/*
 * Stand-in for the iPayNow pay plug-in's IpaynowLoading (outside code that no registry serves): the
 * type of a custom loading box; the app hands none.
 */
package com.ipaynow.plugin.view;

public interface IpaynowLoading {
}

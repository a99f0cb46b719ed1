/*
 * Makes the four kinds of event the SDK reports, each from its own fluent builder that fills a
 * shared GismEvent. An event carries a fixed type, category and action, plus a map of string
 * values. Its constructor names the keys that must be set, and checkParams tests only those. Each
 * builder's setters write into the map, and build returns the event.
 */
package com.elsavia.sdk;

import android.text.TextUtils;

import com.elsavia.sdk.event.IGismEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SDK's events: app open, page use, register and pay.
 */
public final class GismEventBuilder {

    private GismEventBuilder() {
    }

    public static OpenBuilder onOpenGismEvent() {
        return new OpenBuilder();
    }

    public static UseBuilder onUseGismEvent() {
        return new UseBuilder();
    }

    public static RegisterBuilder onRegisterEvent() {
        return new RegisterBuilder();
    }

    public static PayBuilder onPayEvent() {
        return new PayBuilder();
    }

    /**
     * An event is complete when each of its required values is set.
     */
    static final class GismEvent implements IGismEvent {
        private final String type;
        private final String category;
        private final String action;
        private final String[] required;
        /**
         * Every value is kept as text; a null argument is stored as the text "null", which counts
         * as set.
         */
        final Map<String, String> values = new HashMap<>();

        /**
         * The required keys are the trailing varargs; an event built with none always passes
         * checkParams.
         */
        GismEvent(String type, String category, String action, String... required) {
            this.type = type;
            this.category = category;
            this.action = action;
            this.required = required;
        }

        GismEvent put(String key, Object value) {
            values.put(key, String.valueOf(value));
            return this;
        }

        @Override
        public boolean checkParams() {
            // Only required keys are checked, so optional ones such as usedDetail or registerType
            // may be absent; a required key that is missing, or whose value is the empty string,
            // fails.
            for (String key : required) {
                if (TextUtils.isEmpty(values.get(key))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getCategory() {
            return category;
        }

        @Override
        public String getAction() {
            return action;
        }

        @Override
        public Map<String, String> getValues() {
            // Returns the live map, not a copy, so changes made through it show in the event.
            return values;
        }
    }

    public static final class OpenBuilder {
        /**
         * Example: onOpenGismEvent().openType("cold").build() gives type "open", category "app",
         * action "open" and values {openType=cold}, and it passes checkParams; without openType it
         * fails.
         */
        private final GismEvent event = new GismEvent("open", "app", "open", "openType");

        public OpenBuilder openType(String openType) {
            event.put("openType", openType);
            return this;
        }

        public IGismEvent build() {
            return event;
        }
    }

    public static final class UseBuilder {
        private final GismEvent event = new GismEvent("use", "app", "use", "usedTime");

        public UseBuilder usedTime(long usedTime) {
            event.put("usedTime", usedTime);
            return this;
        }

        public UseBuilder usedDetail(String usedDetail) {
            event.put("usedDetail", usedDetail);
            return this;
        }

        public IGismEvent build() {
            return event;
        }
    }

    public static final class RegisterBuilder {
        /**
         * isRegisterSuccess(false) stores "false", which is non-empty, so a failed register still
         * passes checkParams; the check is about presence, not outcome.
         */
        private final GismEvent event = new GismEvent("register", "user", "register", "isRegisterSuccess");

        public RegisterBuilder isRegisterSuccess(boolean success) {
            event.put("isRegisterSuccess", success);
            return this;
        }

        public RegisterBuilder registerType(String registerType) {
            event.put("registerType", registerType);
            return this;
        }

        public IGismEvent build() {
            return event;
        }
    }

    public static final class PayBuilder {
        /**
         * Both isPaySuccess and payAmount must be set; payAmount(0) stores "0", which passes. The
         * other three values are optional.
         */
        private final GismEvent event = new GismEvent("pay", "user", "pay", "isPaySuccess", "payAmount");

        public PayBuilder isPaySuccess(boolean success) {
            event.put("isPaySuccess", success);
            return this;
        }

        public PayBuilder payAmount(int payAmount) {
            event.put("payAmount", payAmount);
            return this;
        }

        public PayBuilder contentName(String contentName) {
            event.put("contentName", contentName);
            return this;
        }

        public PayBuilder payChannelName(String payChannelName) {
            event.put("payChannelName", payChannelName);
            return this;
        }

        public PayBuilder moneyType(String moneyType) {
            event.put("moneyType", moneyType);
            return this;
        }

        public IGismEvent build() {
            return event;
        }
    }
}

package com.elsavia.tagent;

/**
 * The agent's storage and upload settings and the app's identity sent with each upload.
 */
public final class TagentOptions {

    public long maxAgeSeconds = 3600 * 72;
    /**
     * One of TagentUploader's POLICY_ values.
     */
    public int uploadPolicy = TagentUploader.POLICY_ANY_NETWORK;
    public String appKey;
    public String appVersion;
    public String channel;
    public String sdkVersion;
    public String extraInfo;
    public int cacheLimit = 20;
    public long flushDelaySeconds = 30;

    @Override
    public String toString() {
        return "TagentOptions{maxAgeSeconds=" + maxAgeSeconds + ", uploadPolicy=" + uploadPolicy
                + ", appKey=" + appKey + ", appVersion=" + appVersion + ", channel=" + channel
                + ", sdkVersion=" + sdkVersion + ", extraInfo=" + extraInfo + ", cacheLimit=" + cacheLimit
                + ", flushDelaySeconds=" + flushDelaySeconds + "}";
    }
}

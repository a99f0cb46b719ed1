package zty.sdk.model;

/** The device id the server gives at init. */
public class InitializeResult {
	private final String deviceId;

	public InitializeResult(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}

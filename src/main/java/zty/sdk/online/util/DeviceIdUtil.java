/*
 * Finds the device's Wi-Fi MAC address, falling back first to a value stored in ConfigStore under
 * the key mac and then to MacAddressHelper. The result is cached in a static field that starts at
 * 02:00:00:00:00:00, the placeholder each fallback step tests for. Addresses read directly, or
 * returned by MacAddressHelper, are saved for later calls.
 */
package zty.sdk.online.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import zty.sdk.online.config.GameSdk;

public class DeviceIdUtil {
	private static String macAddress = "02:00:00:00:00:00";

	public static String getMacAddress(Context mContext )
			throws SocketException {
		String macSerial = "";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// 小于23，6.0之前
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (wifi == null? null :wifi.getConnectionInfo());
			if( info != null && info.getMacAddress()!= null ){
				macAddress = info.getMacAddress();
				saveMacAddress(mContext, macAddress );
			}
		} else {
			// From Android 6.0 on, the address is read from the network interfaces, and only the
			// interface named wlan0 is kept.
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces(); interfaces.hasMoreElements();) {
				NetworkInterface networkInterface = interfaces.nextElement();
				byte[] addr = networkInterface.getHardwareAddress();
				if (addr == null || addr.length == 0) {
					continue;
				}
				StringBuilder buf = new StringBuilder();
				for (byte b : addr) {
					// Each byte prints as two uppercase hex digits plus a colon, so bytes 0x0A and
					// 0xFF give "0A:FF:" before the trailing colon is removed.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String mac = buf.toString();
				if( networkInterface.getName().equals("wlan0") ){
					macSerial = mac;
					macAddress = macSerial;
					saveMacAddress( mContext, macAddress );
				}
			}
		}
		//无效的mac，则再从本地读取mac值
		if( macAddress.equals(("02:00:00:00:00:00") ) ){
			// Reached only while the placeholder remains; because macAddress is static, a valid
			// value from an earlier call skips this step even when this call found nothing.
			macAddress = readStoredMac( mContext );
			//仍无效，再通过MacAddressHelper获取
			if( macAddress.equals(("02:00:00:00:00:00") ) ){
				macSerial = MacAddressHelper.getMacAddress(":");
				if( ! TextUtils.isEmpty(macSerial)){
					macAddress = macSerial;
					saveMacAddress( mContext, macAddress );
				}
			}
		}
		Logger2.logError("", "getMacAddress() Build.VERSION.SDK_INT: "+Build.VERSION.SDK_INT + "  MAC: "+macAddress );
		return macAddress;
	}

	private static void saveMacAddress(Context mContext, String tmpMac){
		if( !TextUtils.isEmpty(tmpMac)) {
			ConfigStore configStore = GameSdk.getHelper();
			configStore.putString("mac", tmpMac );
		}
	}
	private static String readStoredMac(Context mContext){
		ConfigStore configStore = GameSdk.getHelper();
		return configStore.getString("mac", "02:00:00:00:00:00");
	}

}

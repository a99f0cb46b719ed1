/*
 * Static helpers that build the report posted at init and at activation, reading from Build,
 * ConnectivityManager, TelephonyManager, the package manager and AppIdentity. Most lookups that
 * can fail are caught one by one, so a missing permission or service leaves only its own field
 * unset and the report is still built. Lookups that could return null are turned into empty
 * strings.
 */
package zty.sdk.online.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.report.info.ReportInfo;

/**
 * Device queries for the server requests: network state, IMEI, IMSI, and the device, packet and SIM
 * sections of a report.
 */
public class DeviceInfo {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // cm is null when the service is missing, and either null gives false rather than
        // throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "" when the device does not give it (no permission, or no phone).
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission getDeviceId can throw SecurityException, and a null manager
            // throws NullPointerException. The catch turns both into an empty string.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Logger2.debug("", "getImei() " + e);
            return "";
        }
    }

    /**
     * "" when the device does not give it (no permission, or no SIM).
     */
    public static String getImsi(Context context) {
        try {
            String imsi = SimInfo.getImsi(context);
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            Logger2.debug("", "getImsi() " + e);
            return "";
        }
    }

    /**
     * A report with this device's device, packet and SIM sections filled.
     */
    public static ReportInfo getReportInfo(Context context) {
        ReportInfo report = new ReportInfo();
        report.getDeviceInfo().setPhoneBrand(Build.BRAND);
        report.getDeviceInfo().setPhoneModel(Build.MODEL);
        // Sent as text, for example "28" for API level 28.
        report.getDeviceInfo().setSysApi(String.valueOf(Build.VERSION.SDK_INT));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network != null) {
            // Stores the ConnectivityManager type constant. With no active network the field is
            // left unset.
            report.getDeviceInfo().setNetType(network.getType());
        }
        report.getDeviceInfo().setImei(getImei(context));
        try {
            // getMacAddress can throw, so it is caught here alone. The MAC then stays unset while
            // the rest of the report still fills.
            report.getDeviceInfo().setMac(DeviceIdUtil.getMacAddress(context));
        } catch (Exception e) {
            Logger2.debug("", "getMacAddress() " + e);
        }
        report.getPacketInfo().setAppNo(AppIdentity.getAppNo(context));
        // Prefers the packet number from the init answer. Before init, or when the answer gave
        // none, the next line falls back to AppIdentity.getPacketMeta.
        String packetNo = GameSdk.getHelper() == null ? "" : GameSdk.getHelper().getInitResponse().getPacketNo();
        report.getPacketInfo().setPacketNo(TextUtils.isEmpty(packetNo) ? AppIdentity.getPacketMeta(context) : packetNo);
        report.getPacketInfo().setGameName(AppIdentity.getAppName(context));
        try {
            // Looked up with flags 0. A failure only logs and leaves the version code unset.
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            report.getPacketInfo().setGameVerCode(String.valueOf(pkg.versionCode));
        } catch (Exception e) {
            Logger2.debug("", "getPackageInfo() " + e);
        }
        // getImsi already maps null and errors to an empty string, so this line never throws.
        report.getSimCardInfo().setImsi1(getImsi(context));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            report.getSimCardInfo().setSimop(tm.getSimOperator());
        }
        return report;
    }
}

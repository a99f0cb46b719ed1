/*
 * Persists SDK settings in a private SharedPreferences file named ZTY and maps the init response
 * to and from its keys. saveInitResponse writes six string fields and one int under fixed keys,
 * and getInitResponse reads the same keys back, so the two lists must keep matching names. Each
 * getInstance call builds a new wrapper over that same file.
 */
package zty.sdk.online.util;

import android.content.Context;
import android.content.SharedPreferences;

import zty.sdk.online.model.InitResponse;

public class ConfigStore {

    private SharedPreferences prefs;

    private ConfigStore(Context context){
        prefs = context.getSharedPreferences("ZTY",Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context){
        return new ConfigStore(context);
    }

    /**
     * The default is optional: with no extra argument a missing key yields the empty string;
     * otherwise only the first extra argument is used.
     */
    public String getString(String field,String... defaultValue){
        String defValue = "";
        if(defaultValue.length >= 1) {
            defValue = defaultValue[0];
        }
        return prefs.getString(field,defValue);
    }

    public InitResponse getInitResponse()
    {
        InitResponse resp = new InitResponse();
        resp.setPacketNo( getString("packetNo") );
        resp.setActivateUrl(getString("activateUrl"));
        resp.setPayInfoUrl(getString("payInfoUrl"));
        resp.setOnlineReportUrl(getString("onlineReportUrl"));
        resp.setExtraDataReportUrl(getString("extraDataReportUrl"));
        resp.setResultReportUrl(getString("resultReportUrl"));
        // -1 comes back when no outputLog value was ever saved.
        resp.setOutputLog(getInt("outputLog", -1));
        return resp;
    }


    public void putInt(String key,int value){
        // commit() writes synchronously, one key per call, so saveInitResponse makes seven separate
        // writes rather than one combined update.
        prefs.edit().putInt(key,value).commit();
    }


    public void putString(String key,String value){
        prefs.edit().putString(key,value).commit();
    }
    public void saveInitResponse(InitResponse resp)
    {
        putString("packetNo",resp.getPacketNo());
        putString("activateUrl",resp.getActivateUrl());
        putString("payInfoUrl",resp.getPayInfoUrl());
        putString("onlineReportUrl",resp.getOnlineReportUrl());
        putString("extraDataReportUrl",resp.getExtraDataReportUrl());
        putString("resultReportUrl",resp.getResultReportUrl());
        putInt("outputLog", resp.getOutputLog());
    }

    public int getInt(String key, int defaultValue){
        return prefs.getInt(key, defaultValue);
    }

}

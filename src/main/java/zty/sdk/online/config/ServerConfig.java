/*
 * Holds shared static settings: negative result codes, server base addresses, the debug flag key
 * and level, a log tag and a data file path. The endpoint addresses are built by joining a base
 * with a path when the class is first loaded, so changing a base later leaves them as they were.
 */
package zty.sdk.online.config;

/**
 * SDK 服务器URL配置类
 * 
 */
public class ServerConfig {

	public static int unsetCode = -1;
	
	public static int failedCode = -2;
	
	public static int cancelCode = -3;
	
	public static String serverUrl = "http://203.0.113.10:8081";
	
	public static String iosServerUrl = "https://ios.gamesdk.example/sdk";
		
	/**
	 * GameSdk sets this first from app metadata and then from the server init response.
	 */
	public static int debugMode = 0;
	
	// Key of the debug flag
	public static String debugFlagName = "DEBUG";
	
	// Name of the debug tag, which makes it easier for debugging
	public static String logTag = "LINILQTEST";
	
	public static String dataFilePath = "/sdcard/mzu8.data";
	
	/**
	 * 初始化的URL
	 */
	public static final String initUrl = serverUrl+"/sdk/sdkreq/init1.action";
	/**
	 * 激活接口
	 */
	public static final String activateUrl = serverUrl+"/sdk/sdkreq/activate.action";
	
	public static final String requestUrl = serverUrl+"/sdk/sdkreq/req.action";
	
	public static final String payRetUrl = serverUrl+"/sdk/sdkreq/payret.action";
	/**
	 * 在线时长上报URL
	 */
	public static final String onlineTimeReportUrl = serverUrl+"/sdk/sdkreq/onlinetimereport.action";
		
	public static final String submitExtraDataUrl = serverUrl+"/sdk/sdkreq/submitExtraData.action";
	
	public static final String wexInitUrl = iosServerUrl+"/wexInit";
	
	public static final String wexActivateUrl = iosServerUrl+"/wexActivate";
	
	public static final String wexInitUrlAlt = iosServerUrl+"/wexInit";
	
	public static final String wexRegisterUrl = iosServerUrl+"/wexRegister";
	
	//获取文件
	public static final String userGameFileUrl = iosServerUrl+"/gameArchive/userGameFile.do";
}

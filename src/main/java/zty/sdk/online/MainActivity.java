/*
 * Hosts an Egret native runtime that loads an H5 game from a remote entry page. It bridges the
 * page's script calls to a channel GameSDK for login, payment, role data and exit, and installs
 * resource updates into the runtime's preload folder. On create it reads the bundled version,
 * unpacks the bundled asset pack once per apk version, configures and starts the runtime,
 * registers the script callbacks and starts the SDK, then overlays a splash image that the script
 * later removes. Updates run as a chain: the script reports server and client versions through
 * "checkupdateAD", compareVersion picks a full or patch pack, a worker thread sizes the pack and
 * asks the script to show a dialog, and "updateGame" then downloads it, unzips it and records the
 * new version in SharedPreferences. Download and unzip run off the main thread and share loadLen
 * and totalLen with a main-thread Handler that turns them into progress text for the script.
 */
package zty.sdk.online;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.u8.sdk.UserExtraData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.online.listener.GameSDKInitListener;
import zty.sdk.online.listener.GameSDKLoginListener;
import zty.sdk.online.listener.GameSDKOnExitListener;
import zty.sdk.online.listener.GameSDKPayResultListener;

public class MainActivity extends Activity {
    private final String TAG = "MainActivity";
    /**
     * Created in onCreate; onPause only pauses the runtime when this is non-null.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * checkPermission checks only the first entry, and requestPermissions sends the whole array
     * with request code 111.
     */
    private static String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Login result cached after the first SDK login success or account change; while it is set,
     * gameInitComplete resends it instead of logging in again.
     */
    private JSONObject sdkLoginInfo;

    /**
     * Splash overlay added by addImg; the "removeImg" script call detaches it and sets this back
     * to null.
     */
    ImageView image = null;
    private Activity activity;

    boolean isLandscape = false;

    /**
     * 游戏入口地址
     */
    private final String _gameUrl = "http://res.game-host.example/update_channel/index.html";
    /**
     * 完整资源包地址，增量包为空时改用此地址
     */
    private final String localUrl = "http://res.game-host.example/update_channel/game.zip";
    /**
     * Base for update pack URLs: checkUpdate appends "game.zip" for a full pack, which then equals
     * localUrl, or "game<server>_<client>.zip" for a patch.
     */
    private final String zipDownLoadUrl = "http://res.game-host.example/update_channel/";
    /**
     * 资源预加载路径
     */
    private String preloadPath = "";
    /**
     * Built while the activity is constructed on the main thread, so messages posted by the
     * download and unzip threads are handled on the UI thread and forwarded to the script as
     * progress text. Message 0 formats the shared byte counters; message 1 carries ready-made text
     * in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        // 下载进度，总大小较小时以kb显示
                        String unit = "Mb";
                        int divisor = 1024000;
                        // Below 5120000 total bytes the counts show in kb. For example, 3072 of
                        // 4096000 bytes reads "(3kb/4000kb)", while 2048000 of 10240000 reads
                        // "(2Mb/10Mb)". Integer division drops remainders.
                        if (totalLen < 5120000) {
                            unit = "kb";
                            divisor = 1024;
                        }
                        String txt = "加载中...(" + loadLen / divisor + unit + "/" + totalLen / divisor + unit + ")";
                        updateUpdateProsss(txt);
                        break;
                    case 1:
                        updateUpdateProsss(msg.obj.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Opened on the "VersionData" file in initValue; it holds "localVer" and is also read for the
     * per-apk-version unzip flag.
     */
    private SharedPreferences sharedPreferences;

    /**
     * 当前客户端版本
     */
    public static String apkVersionH5 	= "";
    /**
     * 当前服务器版本
     */
    public static String serverVersionH5 = "";
    /**
     * 当前H5版本
     */
    private String versionJson = "2.1.27";
    /**
     * 当前下载的更新包地址
     */
    private String curVersionStr = "";
    /**
     * 本地记录的版本
     */
    private String clientVersionH5 = "";
    /**
     * True between a handled onPause and the next onResume, so the runtime is paused and resumed
     * once per trip to the background.
     */
    public boolean isBackground = false;
    /**
     * Byte counters written by the download and unzip threads and read by the Handler. totalLen is
     * the pack's Content-Length; loadLen is reset to zero at the start of each phase.
     */
    private int loadLen = 0, totalLen = 0;
    /**
     * Set when an update asks for the storage permission, so onRequestPermissionsResult knows to
     * start the download once it is granted; the startup request leaves it false.
     */
    private boolean isNotInitReq = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initValue and getApkVersion must run first, because unZipAssests reads
        // sharedPreferences, preloadPath and apkVersionH5.
        initValue();
        getApkVersion();
        // Runs before the GL check, so the bundled pack is unpacked even on devices that then stop
        // at that check.
        unZipAssests();
        nativeAndroid = new EgretNativeAndroid(this);
        // On failure the method returns early, so no script interfaces, SDK or content view are
        // set up.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        // With true, this only asks for the storage permission when it is missing; it never starts
        // a download at startup.
        checkPermission(true);
        /**
         * 设置游戏数据存储根路径
         */
        nativeAndroid.config.cachePath = this.getFilesDir().getAbsolutePath();

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;

        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        /**
         * 设置预加载路径并启动游戏 url
         */
        nativeAndroid.config.preloadPath = this.getExternalFilesDir("").getPath();
        // The runtime's preloadPath and the field preloadPath both point at the app's external
        // files dir, so packs unpacked by unZipAssests and unzip land in the folder handed to the
        // runtime.
        if (!nativeAndroid.initialize(_gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // Script callbacks are registered only after initialize has succeeded.
        setExternalInterfaces();
        callServerForVersion();

        // The init listener's onOpenDark starts the first SDK login.
        GameSDK.initSDK(this, getInitListener(), getPayResultListener());
        this.setContentView(nativeAndroid.getRootFrameLayout());
        // Must follow setContentView, because addContentView stacks the splash over the runtime's
        // root layout.
        addImg();
    }

    private void addImg() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.FILL;
        image = new ImageView(this);
        // CENTER_CROP scales the picture to cover its view and crops the overflow instead of
        // distorting it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.openscenepic);
        addContentView(image, param);
        System.out.println("image 界面出来啦~~~~~~~！");
    }

    /**
     * Registers "checkupdateAD"; the version JSON sent by the script starts the update check
     * through setVersion.
     */
    private void callServerForVersion() {
        nativeAndroid.setExternalInterface("checkupdateAD", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                setVersion(param);
            }
        });
    }

    /**
     * Downloads curVersionStr into the local mirror of the entry URL's folder, creating the folder
     * if missing. It is reached only through checkPermission(false) or a granted permission
     * result, after checkUpdate has chosen the pack.
     */
    private void preloadGame() {
        String fileName = getFileDirByUrl(_gameUrl);
        String filesPath = preloadPath + File.separator + fileName;
        File f = new File(filesPath);
        if(!f.exists()) {
            f.mkdirs();
        }
        downloadGameRes(curVersionStr, filesPath);
    }

    /**
     * 把地址转换成本地的目录结构
     */
    private static String getFileDirByUrl(String url) {
        int sep = url.lastIndexOf('/');
        url = url.substring(0, sep + 1);
        url = url.replaceFirst("://", "/");
        url = url.replace(":", "#0A");
        return url;
    }

    /**
     * 根据上传来的版本设置下载源
     *
     * @param webVersion
     */
    private void setVersion(String webVersion) {
        // Parsed with fastjson; "version" supplies the server side and "ciosversion" the client
        // side of the comparison.
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(webVersion);
        serverVersionH5 = dataJson.getString("version");
        clientVersionH5 = dataJson.getString("ciosversion");
        checkUpdate();
    }

    /**
     * Does nothing when the two versions match. Otherwise compareVersion(server, client) picks the
     * pack against client 2.1.27: 3.0.0 gives -1 and 2.2.0 gives 0, both a full pack; 2.1.28 gives
     * 1, the patch "game2.1.28_2.1.27.zip"; 2.1.26 gives 2, and only the server version is
     * recorded.
     */
    public void checkUpdate() {
        if(!serverVersionH5.equals(clientVersionH5)) {
            int reVal = compareVersion(serverVersionH5, clientVersionH5);
            if(reVal == 0 || reVal == -1) {
                // 更新
                curVersionStr = zipDownLoadUrl + "game.zip";
                // Removes an earlier pack at the download location before the size check.
                String fullZip = preloadPath + File.separator + getFileDirByUrl(zipDownLoadUrl) + "game.zip";
                checkLocalFile(fullZip);
                checkZipSize(curVersionStr);
            } else if(reVal == 1) {
                curVersionStr = zipDownLoadUrl+"game"+serverVersionH5+"_"+clientVersionH5+".zip";
                String patchZip = preloadPath + File.separator + getFileDirByUrl(zipDownLoadUrl) + "game"+serverVersionH5+"_"+clientVersionH5+".zip";
                String fullZip = preloadPath + File.separator + getFileDirByUrl(zipDownLoadUrl) + "game.zip";
                // Both the patch-named file and game.zip under the mirror folder are deleted if
                // present.
                checkLocalFile(patchZip);
                checkLocalFile(fullZip);
                checkZipSize(curVersionStr);
            } else  {
                // 不更新
                writeVersionToLocal();
            }
        }
    }

    /**
     * On a worker thread, reads the pack's Content-Length and asks the script, through
     * "showUpdateDialog", to offer the pack with its size. Sizes above 1024000 bytes show whole M
     * and smaller ones whole K, so 3500000 gives "3M" and 800000 gives "781K".
     */
    private void checkZipSize(final String ver) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                String txt = "";
                try {
                    URL url = new URL(ver);
                    conn = (HttpURLConnection) url.openConnection();
                    int filesize = conn.getContentLength();
                    conn.disconnect();
                    int ceilSize = 0;
                    if(filesize > 1024000) {
                        ceilSize = filesize / 1024000;
                        txt = "" + ceilSize + "M";
                    } else {
                        ceilSize = filesize / 1024;
                        txt = "" + ceilSize + "K";
                    }
                    // Only a patch pack falls back to the full pack; the full pack itself is offered as it is.
                    if(ceilSize == 0 && !localUrl.equals(ver)) {
                        curVersionStr = localUrl;
                        checkZipSize(curVersionStr);
                    } else {
                        nativeAndroid.callExternalInterface("showUpdateDialog", "1|有新的资源需要更新（" + txt + "），是否立即更新？");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Deletes the file at path if present; a missing file is ignored.
     */
    private void checkLocalFile(String path) {
        File file = new File(path);
        Log.i("查找文件==", path);
        if (file.exists()) {
            Log.i("删除文件==", path);
            file.delete();
        }
    }
    /**
     * 比较版本号：主版本号前者大返回-1，主版本号相同而次版本号前者大返回0，主次版本号相同而修订号前者大返回1，
     * 否则返回2；缺少的段按0算；前者为空或两者相同时返回0
     *
     * @param version1
     * @param version2
     * @return
     */
    public int compareVersion(String version1, String version2) {

        // An empty server version returns 0, which checkUpdate treats as a full update.
        if("".equals(version1))
            return 0;

        if (version1.equals(version2)) {
            return 0;
        }
        // ".0.0" gives a version of fewer than three parts its missing ones
        String[] version1Array = (version1 + ".0.0").split("[._]");
        String[] version2Array = (version2 + ".0.0").split("[._]");
        // Both strings split on '.' or '_', so "2.1" + ".0.0" gives [2,1,0,0]. Only the first
        // three parts are compared, and a non-numeric part makes parseInt throw
        // NumberFormatException.
        int index = 0;
        if ((Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) > 0){
            return -1;
        } else if ((Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) < 0) {
            return 2;
        } else if (( Integer.parseInt(version1Array[index + 1]) - Integer.parseInt(version2Array[index + 1])) > 0) {
            return 0;
        } else if (( Integer.parseInt(version1Array[index + 1]) - Integer.parseInt(version2Array[index + 1])) < 0) {
            return 2;
        } else if (( Integer.parseInt(version1Array[index + 2]) - Integer.parseInt(version2Array[index + 2])) > 0) {
            return 1;
        } else {
            return 2;
        }
    }
    /**
     * Streams zipUrl into "game.zip" inside dirsPath, so a patch is saved under that name too.
     * dirsPath must end with a separator, as getFileDirByUrl's result does. Only an HTTP 200 is
     * written, and each read of up to 4 KB adds to loadLen and posts a progress message. Any
     * failure sends "3|…" to the script and skips unzipping; on success the same worker thread
     * unzips.
     */
    private void downloadGameRes(final String zipUrl, final String dirsPath) {
        System.out.println("this.serverVerSion========="  + serverVersionH5);
        final String path = dirsPath + "game.zip";
        final File temp = new File(path);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream inStream = null;
                FileOutputStream out = null;
                boolean isOK = true;
                try {
                    URL url = new URL(zipUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inStream = conn.getInputStream();
                        // Passing false truncates any earlier file at this path.
                        out = new FileOutputStream(temp, false);
                        totalLen = conn.getContentLength();
                        // 创建数据缓冲区
                        byte buf[] = new byte[1024 * 4];
                        int offset = 0;

                        loadLen = 0;
                        // 写入到文件中
                        while ((offset = inStream.read(buf)) != -1) {
                            out.write(buf, 0, offset);
                            loadLen += offset;
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // Routes non-200 answers to the catch below, which reports the error to
                        // the script.
                        throw new IOException("update download answered " + conn.getResponseCode());
                    }
                } catch (Exception e) {
                    isOK = false;
                    e.printStackTrace();
                    updateUpdateTxt("3|更新出错，请检查网络是否连接");
                } finally {
                    // 关闭资源
                    try {
                        if(out != null)
                            out.close();
                        if(inStream != null)
                            inStream.close();
                        if((conn != null ))
                            conn.disconnect();
                    } catch (Exception e) {
                        // A failure while closing also cancels the unzip.
                        isOK = false;
                        e.printStackTrace();
                    }
                }
                if(isOK) {
                    unzip(temp);
                }
            }
        };

        // Sent on the caller's thread before the worker starts.
        updateUpdateTxt("0|更新加载中...");
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the SDK first, then to the activity.
        GameSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.e("U8SDK", "onBackPressed()");
        // When the channel supports "exit", the SDK runs its own exit flow; otherwise a plain
        // dialog asks the player.
        if (GameSDK.isSupport("exit")) {
            GameSDK.onExit(new GameSDKOnExitListener() {
                @Override
                public void onExitCancel() {
                }

                @Override
                public void onExitConfirm() {
                    // userData is set only by setUserInfo and cleared by changeUser, so exit data
                    // is sent only for a known role.
                    if (userData != null) {
                        userData.setDataType(UserExtraData.DataType.TYPE_EXIT_GAME);
                        GameSDK.submitExtraData(userData);
                    }
                    finish();
                    // System.exit after finish ends the whole process, including the runtime's
                    // threads.
                    System.exit(0);
                }
            });
        } else {
            // The neutral button exits; the positive "取消" button has no listener and only
            // dismisses the dialog.
            new AlertDialog.Builder(this).setTitle("退出游戏")
                    .setMessage("您要退出游戏吗？")
                    .setNeutralButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            System.exit(0);
                        }
                    }).setPositiveButton("取消", null).setCancelable(true).show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        GameSDK.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        GameSDK.onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        GameSDK.onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        GameSDK.onResume();
        super.onResume();
        // Captured before the block below clears the flag, so the runtime still resumes
        // afterwards. isBackground is set only when nativeAndroid exists, so a runtime is present
        // for that later call.
        boolean fromBackground = isBackground;
        if (isBackground) {
            if (nativeAndroid != null) {
                isBackground = false;
                // The script hooks run before the runtime itself resumes.
                nativeAndroid.callExternalInterface("rusumeSound", "");
                Log.i("ACTIVITY", "程序从后台唤醒");
                nativeAndroid.callExternalInterface("showopenTime", "");
            }
        }
        if (fromBackground) {
            nativeAndroid.resume();
        }
    }

    @Override
    protected void onPause() {
        GameSDK.onPause();
        super.onPause();
        // The flag keeps the pause from running twice without an onResume in between.
        if (!isBackground) {
            if (nativeAndroid != null) {
                nativeAndroid.callExternalInterface("pauseSound", "");
                nativeAndroid.pause();
                isBackground = true;
                Log.i("ACTIVITY", "程序从前台退出");
            }
        }
    }

    @Override
    protected void onStop() {
        GameSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        GameSDK.onDestroy();
        super.onDestroy();
    }

    private void gameInitComplete() {
        // The first call logs in through the SDK; later calls resend the cached result to the
        // script as "sdkLoginRes".
        if (sdkLoginInfo == null) {
            GameSDK.login(getLoginListener());
        } else {
            nativeAndroid.callExternalInterface("sdkLoginRes", sdkLoginInfo.toString());
        }
    }

    private GameSDKInitListener getInitListener() {
        com.u8.sdk.log.Log.e("tag","进入侦听11111111111111111111");
        return new GameSDKInitListener() {
            @Override
            public void onOpenDark(int buyDescMode, int confirmBtnMode, int secondConfirmMode, int popWindowMode, int pitfallMode) {
                Log.e("sky", "getOpenDark() buyDescMode: " + buyDescMode + " confirmBtnMode: " + confirmBtnMode
                        + " secondConfirmMode: " + secondConfirmMode + " popWindowMode: " + popWindowMode + " pitfallMode: " + pitfallMode);
                com.u8.sdk.log.Log.e("tag","进入侦听22222222222222222222222");
                // Each onOpenDark starts a login; the script's "login" and "loginSDKAndroid" calls
                // can also start one while no result is cached.
                GameSDK.login(getLoginListener());
            }

        };
    }

    private GameSDKLoginListener getLoginListener() {
        com.u8.sdk.log.Log.e("tag","进入侦听3333333333333333");
        return new GameSDKLoginListener() {

            @Override
            public void onLoginSucc(String uid, String channelType) {
                com.u8.sdk.log.Log.e("tag","进入侦听44444444444444444444444");
                com.u8.sdk.log.Log.e("tag........",uid);
                com.u8.sdk.log.Log.e("tag.........",channelType);
                Map<String, String> loginInfo = new HashMap<String, String>();
                // An empty uid or channel is replaced by a fixed fallback value before the result
                // is cached and sent.
                if (uid.equals("")) {
                    loginInfo.put("uid", "522253");
                } else {
                    loginInfo.put("uid", uid);
                }
                if (channelType.equals("")) {
                    loginInfo.put("channel", "12");
                } else {
                    loginInfo.put("channel", channelType);
                }

                // This cached copy is what gameInitComplete resends on later script requests.
                sdkLoginInfo = new JSONObject(loginInfo);
                nativeAndroid.callExternalInterface("sdkLoginRes", sdkLoginInfo.toString());
            }

            @Override
            public void onLoginFail() {
            }

            @Override
            public void onLoginChange(String uid, String channel) {
                // Uses the same fallbacks as a login success, but the script is told through
                // "refreshGame" instead of "sdkLoginRes".
                Map<String, String> loginInfo = new HashMap<String, String>();
                if (uid.equals("")) {
                    loginInfo.put("uid", "522253");
                } else {
                    loginInfo.put("uid", uid);
                }
                if (channel.equals("")) {
                    loginInfo.put("channel", "12");
                } else {
                    loginInfo.put("channel", channel);
                }

                sdkLoginInfo = new JSONObject(loginInfo);
                nativeAndroid.callExternalInterface("refreshGame", sdkLoginInfo.toString());
            }
        };
    }

    private GameSDKPayResultListener getPayResultListener() {

        return new GameSDKPayResultListener() {

            @Override
            public void onPayResult(JSONObject payResultInfo) {
                int requestAmount = payResultInfo.optInt("requestAmount");
                int productIndex = payResultInfo.optInt("productIndex");
                String cpOrderId = payResultInfo.optString("cpOrderId");//订单号
                int payResult = payResultInfo.optInt("payResult");
                String retMsg = payResultInfo.optString("retMsg");//支付状态信息
                switch (payResult) {
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Registers the script-to-native entry points; each callback receives the string the script
     * sent.
     */
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity", "Get message: " + message);
                // Echoes the message back to the script through "sendToJS".
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });
        // "@onState", "@onError" and "@onJSError" are only logged.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Get @onState: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Get @onError: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Get @onJSError: " + message);
            }
        });
        // "loginSDKAndroid" and the "login" interface below both go to gameInitComplete.
        nativeAndroid.setExternalInterface("loginSDKAndroid", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                gameInitComplete();
            }
        });
        nativeAndroid.setExternalInterface("startPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                mzywpay(js);
            }
        });
        nativeAndroid.setExternalInterface("sdkUserInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                setUserInfo(js);
            }
        });

        /**
         * 切换账号
         */
        nativeAndroid.setExternalInterface("changeUsn", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                changeUser();
            }
        });
        nativeAndroid.setExternalInterface("login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                gameInitComplete();
            }
        });

        // "showinit" text is forwarded to "updateChange" and "updateTxt" text to "updateProess",
        // the same channels the update code writes to.
        nativeAndroid.setExternalInterface("showinit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                updateUpdateTxt(js);

            }
        });
        nativeAndroid.setExternalInterface("updateTxt", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                updateUpdateProsss(js);
            }
        });
        // Starts the download chosen by checkUpdate, asking for the storage permission first if it
        // is missing.
        nativeAndroid.setExternalInterface("updateGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                checkPermission(false);
            }
        });
        /**
         * 退出游戏
         */
        nativeAndroid.setExternalInterface("exitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String js) {
                // Role data, if any, is reported before the runtime stops and the process is
                // killed.
                if (userData!=null) {
                    userData.setDataType(UserExtraData.DataType.TYPE_EXIT_GAME);
                    GameSDK.submitExtraData(userData);
                }
                nativeAndroid.exitGame();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        /**
         * 删除背景图片
         */
        nativeAndroid.setExternalInterface("removeImg", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                // Detaches the splash from its parent and drops the reference so the bitmap can be
                // released.
                image.setImageBitmap(null);
                ViewGroup parent = ((ViewGroup) image.getParent());
                parent.removeView(image);
                image.setVisibility(View.GONE);
                image = null;
                System.out.println("删除背景图片成功======");
            }
        });
    }

    /**
     * Last role data sent by the script; reused for exit reports and cleared on an account switch.
     */
    UserExtraData userData;

    /**
     * 玩家数据上传
     *
     * @param js
     */
    private void setUserInfo(String js) {
        // Expects roleid, roleName, roleLv, serverId, serverName, stageName and sendType;
        // fastjson's getIntValue yields 0 when serverId is absent.
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(js);
        userData = new UserExtraData();
        String roleid = dataJson.getString("roleid");
        String roleName = dataJson.getString("roleName");
        String roleLv = dataJson.getString("roleLv");
        int serverId = dataJson.getIntValue("serverId");
        String serverName = dataJson.getString("serverName");
        String stageName = dataJson.getString("stageName");

        String sendType = dataJson.getString("sendType");
        // "1" marks role creation, "0" entering the game, and any other value a level-up.
        if (sendType.equals("1")) {
            userData.setDataType(UserExtraData.DataType.TYPE_CREATE_ROLE);
        } else if(sendType.equals("0")) {
            userData.setDataType(UserExtraData.DataType.TYPE_ENTER_GAME);

        }else {
            userData.setDataType(UserExtraData.DataType.TYPE_LEVEL_UP);
        }
        userData.setRoleID(roleid);
        userData.setRoleName(roleName);
        userData.setRoleLevel(roleLv);

        userData.setServerID(serverId);
        userData.setServerName(serverName);
        userData.setStageName(stageName);
        // Each call replaces userData and submits it to the SDK at once.
        GameSDK.submitExtraData(userData);
    }


    /**
     * 支付
     */
    private void mzywpay(String jsonStr) {
        // Copies the four order fields from fastjson into an org.json object for GameSDK.startPay,
        // with absent amounts and indexes becoming 0. A new result listener is created for each
        // order.
        com.alibaba.fastjson.JSONObject dataJson = JSON.parseObject(jsonStr);
        int requestAmount = dataJson.getIntValue("requestAmount");
        int productIndex = dataJson.getIntValue("productIndex");
        String productName = dataJson.getString("productName");
        String cpOrderId = dataJson.getString("cpOrderId");
        JSONObject data = new JSONObject();
        try {
            data.put("requestAmount", requestAmount);
            data.put("productIndex", productIndex);
            data.put("productName", productName);
            data.put("cpOrderId", cpOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameSDK.startPay(getPayResultListener(), data);
    }

    /**
     *切换账号
     */
    private void changeUser() {
        // Cleared first so that an exit after switching does not report the old role; channels
        // without "switchLogin" get only this reset.
        userData=null;
        if (GameSDK.isSupport("switchLogin")) {
            //如果渠道支持切换账号调用的函数
            GameSDK.switchLogin();
        }
    }

    /**
     * 更新过程中的文字变换
     */
    private void updateUpdateTxt(String txt) {
        // Status text for the script; the messages sent here carry a numeric code before '|', such
        // as "0|", "2|" or "3|".
        nativeAndroid.callExternalInterface("updateChange", txt);
    }

    /**
     * 更新过程中的进度
     *
     * @param txt
     */
    private void updateUpdateProsss(String txt) {
        // Progress text for the script, sent by the Handler and by the "updateTxt" callback.
        nativeAndroid.callExternalInterface("updateProess", txt);
    }

    /**
     * 解压完成
     */
    private void start() {
        // Runs after a complete unzip: records the server version, then tells the script the
        // update is done.
        writeVersionToLocal();
        updateUpdateTxt("2|游戏更新完成，请重新启动游戏");
    }
    private void writeVersionToLocal() {
        // Stores serverVersionH5 as "localVer"; commit writes synchronously.
        if(sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("localVer", serverVersionH5);
            editor.commit();
        }
    }

    private void initValue() {
        // Must run before unZipAssests and preloadGame, both of which read these values.
        this.sharedPreferences = getSharedPreferences("VersionData", MODE_PRIVATE);
        preloadPath = this.getExternalFilesDir("").getPath();
    }

    /**
     * Extracts each entry next to the zip, in the mirror folder, on the calling download thread.
     * Any entry error sends "0|解压更新包出错" and returns, so the zip is kept and no version is
     * recorded. The zip is deleted and start is called only after every entry succeeds.
     */
    private void unzip(final File zipFile) {
        String filePath = zipFile.getParent() + "/";
        String fileName = getFileDirByUrl(_gameUrl);
        String filesPath = preloadPath + File.separator + fileName;
        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(zipFile.getAbsolutePath());
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry = null;
            loadLen = 0;

            while((entry = zis.getNextEntry()) != null) {
                try {
                    BufferedOutputStream bos = null;
                    int count = 0;
                    byte data[] = new byte[1024 * 4];
                    String name = entry.getName();
                    File file = new File(filePath + name);
                    // The canonical-path check rejects names such as "../x" that would land
                    // outside the folder, and the first such entry stops the whole unzip.
                    if(!isInsideDir(file, new File(filePath))) {
                        throw new IOException("Zip entry outside target directory: " + name);
                    }
                    // Entries ending in '/' are folders; for files the parent folders are made
                    // first, because a zip may list a file before its folder.
                    if(name.endsWith("/")) {
                        // 文件夹
                        file.mkdirs();
                    } else {
                        File parfile = new File(file.getParent());
                        if(!parfile.exists()) {
                            parfile.mkdirs();
                        }

                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos, 1024 * 4);
                        while((count = zis.read(data, 0, 1024 * 4)) != -1) {
                            bos.write(data, 0, count);
                            this.loadLen += count;
                        }

                        // loadLen counts unpacked bytes while totalLen is the downloaded size, so
                        // the figure can pass 100 and is clamped: 5000000 unpacked bytes of a
                        // 4000000-byte pack gives 124, shown as 100%. One message is posted per
                        // file.
                        float progress = (float) this.loadLen / (this.totalLen + 2048) * 100;
                        int percent = (int) progress;
                        if(percent > 100) percent = 100;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "解压中..." + percent + "%";
                        Log.i("ACTIVITY", "执行解压" + this.loadLen + "/" + this.totalLen + " p:" + progress);
                        handler.sendMessage(msg);
                        bos.flush();
                        // Each file's stream is closed here; fos still refers to the last file for
                        // the finally block.
                        bos.close();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    updateUpdateTxt("0|解压更新包出错");
                    return;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            updateUpdateTxt("0|解压更新包出错");
            return;
        } finally {
            // on an error too: the entry being written and the zip
            try {
                if(fos != null) fos.close();
                if(zis != null) zis.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        zipFile.delete();

        start();
    }

    /**
     * Compares canonical paths, which resolve ".." and links. The added separator keeps a sibling
     * such as "/data/ab" from passing for the folder "/data/a"; the folder itself also passes.
     */
    private static boolean isInsideDir(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.equals(dirPath) || target.startsWith(dirPath + File.separator);
    }

    /**
     * Below API 23 only the update path can start a download here. With isInit true it never
     * preloads; with false it preloads now, or after a grant if the permission must be requested.
     */
    public void checkPermission(boolean isInit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ActivityCompat.checkSelfPermission(this, permissions[0]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(isInit);
            }else {
                if (!isInit) {
                    preloadGame();
                }
                Log.i("ACTIVITY", "执行预加载");
            }
        }else {
            if (!isInit) {
                preloadGame();
            }
        }

    }

    public void requestPermissions(boolean isInit) {
        if (!isInit) {
            isNotInitReq = true;
        }
        // Request code 111 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for an update-time request starts the download; a denial starts nothing.
        if (requestCode == 111 && isNotInitReq && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isNotInitReq = false;
            preloadGame();
        }
    }

    /**
     * Hands the bundled "game.zip" asset to ZipUtils.unZip, with the preload mirror folder as
     * target, whenever the "isHadUnzip<apk version>" entry in VersionData is empty. Failures are
     * only logged.
     */
    private void unZipAssests() {
        System.out.println("检测解压文件~~~~~~~！1");
        String fileName = getFileDirByUrl(_gameUrl);
        String filesPath = preloadPath + File.separator + fileName;
        // Keying the flag by apk version means an apk with a different version unpacks again.
        String key = "isHadUnzip"+apkVersionH5;
        String result = sharedPreferences.getString(key, "");
        System.out.println(filesPath);
        if (TextUtils.isEmpty(result))
            try {
                ZipUtils.unZip(this, "game.zip", filesPath, true);
                System.out.println("解压文件咯~~~~~~~！1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        else {
            System.out.println("oyo不用解压咯~~~~~~~！1");
        }
    }
    /**
     * Joins the lines of assets/gameVersion.json and keeps its "version"; if the asset is missing
     * or empty, apkVersionH5 stays "".
     */
    public void getApkVersion() {
        String result = "";
        BufferedReader reader = null;
        try {
            InputStream is = getResources().getAssets().open("gameVersion.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(isr);
            String str = "";
            while ((str = reader.readLine()) != null) {
                result += str;
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader!=null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(result)) {
            apkVersionH5 = JSON.parseObject(result).getString("version");
        }
    }
}

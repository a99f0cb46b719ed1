/*
 * Shows a message center: a WebView loads a fixed HTML page, a badge shows the unread count
 * fetched from the SDK, and header buttons switch to other fragments. The page calls native code
 * through the "ContactJs" bridge, which returns account fields and starts either a gallery pick or
 * a camera capture. Each chosen image goes to ProcessActivity. Its resulting path is read from the
 * SDK in onActivityResult and used in onResume, where the image is Base64-encoded and uploaded on
 * a worker thread together with the id the page passed in. The outcome is reported to the page
 * through its updateMsg function, and comeFrom, set by handleMessage, decides where back
 * navigation leads.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.UnreadNewsListener;
import zty.sdk.model.ImagePath;
import zty.sdk.model.QuestionInfo;
import zty.sdk.model.UnreadNewsInfo;
import zty.sdk.paeser.NewsRows;
import zty.sdk.photo.ProcessActivity;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ImageManager;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.Util_G;

/**
 * Every clickable view registered in initView uses this fragment as its listener, and onClick
 * dispatches by comparing resource ids resolved by name.
 */
public class NewsCenterFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    private LinearLayout lin_lb, lin_xx, lin_smrz, lin_back;
    private ImageView img_lb, img_xx, img_smrz, img_back, img_userimage, img_vip;
    ProgressBar pb;
    private TextView txt_exit, txt_lb, txt_xx, txt_smrz, txt_news_num;
    private WebView web_news;

    /**
     * Origin code stored by handleMessage; goback acts only on 2 through 8, so with the default 0
     * back navigation does nothing.
     */
    private int comeFrom;
    /**
     * Base64 text of the latest image, written in onResume and read by the upload thread started
     * in SubNews.
     */
    private String imageurl = "";
    /**
     * onActivityResult compares requestCode against these three constants, so they must stay
     * distinct: IMAGE_OPEN for the gallery pick, GET_DATA for ProcessActivity, TAKE_PHOTO for the
     * camera.
     */
    private final int IMAGE_OPEN = 1;// 打开图片标记
    private final int GET_DATA = 2;
    private final int TAKE_PHOTO = 3;// 拍照

    /**
     * File Uri of the capture target set by openCamera; after a TAKE_PHOTO result it is sent in
     * the media-scan broadcast.
     */
    private Uri imageUri;

    public NewsCenterFrag() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        // The layout is chosen once, from the orientation at creation time, and layout and view
        // ids are resolved by name through Helper at run time.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(Helper.getLayoutId(activity, "news_center"), container, false);
        } else {
            view = inflater.inflate(Helper.getLayoutId(activity, "news_center_port"), container, false);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no SDK instance is returned, none of the views, listeners, WebView settings or bridge
        // are set up. initView must run first because showVip and initData use img_vip, web_news
        // and pb, which it assigns.
        sdk = GameSDK.getOkInstance();
        if (sdk != null) {
            initView();
            showVip();
            showNews();
            initData();
        }
    }

    /**
     * Asks the SDK for unread counts for the current user id and usn, and shows their sum on the
     * badge when the call succeeds.
     */
    private void showNews() {
        txt_news_num = (TextView) findViewById(Helper.getResId(activity, "txt_news_num"));
        sdk.selUnreadNews(sdk.account.getUserid(), sdk.account.getUsn(), new UnreadNewsListener() {

            @Override
            public void UnreadNewsSucc(UnreadNewsInfo info) {
                if (info.isRet()) {
                    // The rows are re-serialized and parsed as NewsRows. For example, service_sum
                    // 2 and sum 3 give num 5 and the badge reads "5"; a sum of 0 leaves the badge
                    // with whatever visibility the layout gives it.
                    NewsRows newsRows = JSON.parseObject(info.getRows().toString(), NewsRows.class);
                    Util_G.debug(newsRows.getService_sum());
                    Util_G.debug(newsRows.getSum());
                    int num = newsRows.getService_sum() + newsRows.getSum();
                    Util_G.debug(num);
                    if (num == 0) {
                        return;
                    } else {
                        txt_news_num.setVisibility(View.VISIBLE);
                        txt_news_num.setText(String.valueOf(num));
                    }
                } else {
                    // When ret is false, the server's message is shown as a toast and the badge is
                    // left unchanged.
                    sdk.makeToast(info.getMsg());
                }
            }

            @Override
            public void UnreadNewsError(int errorCode, String errorMessage) {
                sdk.makeToast(errorMessage);
            }
        }, activity);
    }

    private void showVip() {
        // getIsauto selects which ShowVipUtil method draws the VIP level; any value other than 0
        // or 1 leaves img_vip untouched.
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_levle(sdk.account.getVip_level(), activity, img_vip);
        }

    }

    private void initData() {
        // Recreated on each activity creation; onResume appends one map per processed image,
        // holding the bitmap and its path.
        imageItem = new ArrayList<HashMap<String, Object>>();
        // An empty shared list gets a single null entry. After a successful upload SubNews clears
        // the list, so the next initData adds the null entry again.
        if (sdk.imagePaths.size() == 0) {
            sdk.imagePaths.add(null);
        }
        web_news.getSettings().setJavaScriptEnabled(true);
        web_news.getSettings().setSupportZoom(true);
        web_news.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every load of the page go to the network.
        web_news.getSettings().setCacheMode(web_news.getSettings().LOAD_NO_CACHE);
        web_news.loadUrl("https://news.example/htmlsupport/androidH5/online.html");
        web_news.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("usfun://")) {
                    System.out.println("--------------" + url);
                    BuoyFrag buoyFrag = new BuoyFrag();
                    // Message 23 is queued on the new BuoyFrag's handler before startFragment, the
                    // same pattern onClick uses with other fragments.
                    buoyFrag.handler.sendEmptyMessage(23);
                    startFragment(buoyFrag);
                    view.loadUrl(url);
                    return true;
                }

                // 如果不是http://，https://开头的，则说明是其他协议
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 没有应用能打开该协议，页面保持不变
                    }
                    return true;

                } else {
                    view.loadUrl(url);
                    return false;
                }
            }

            //系统接口，加载错误的页面
            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                web_news.loadUrl("");
                Util_G.debug(errorCode);
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    Util_G.debug("没有网络啦..");
                    sdk.makeToast("请连接网络后重试");
                    return;
                }
            }
        });
        web_news.setWebChromeClient(new WebChromeClient() {
            // Progress runs from 0 to 100, matching the max set in initView. The bar is hidden at
            // 100, and nothing here shows it again for later loads.
            @Override public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                if (newProgress == 100)
                    pb.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });

        // The page reaches the Contact methods marked @JavascriptInterface as ContactJs. On API 17
        // and up, unannotated methods such as cameraIsCanUse are not callable from JavaScript.
        web_news.addJavascriptInterface(new Contact(), "ContactJs");

    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Util_G.debug("666");
        // Code 2 matches the requestPermissions call in takePhoto. The grant is only logged; the
        // capture is not restarted, so the page has to call takePhoto again.
        switch (requestCode) {
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("111111");
                } else {
                    System.out.println("222222");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_OPEN) {
            Uri uri = data.getData();

            if (!TextUtils.isEmpty(uri.getAuthority())) {
                // 查询选择图片
                Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                // 返回 没找到选择图片
                if (null == cursor) {
                    return;
                }
                // 光标移动至开头 获取图片路径
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                Intent intent = new Intent(activity, ProcessActivity.class);
                intent.putExtra("path", path);
                // Both branches pass a file path to ProcessActivity under "path" and wait for its
                // result under GET_DATA.
                startActivityForResult(intent, GET_DATA);
            } else {
                Intent intent = new Intent(activity, ProcessActivity.class);
                intent.putExtra("path", uri.getPath());
                startActivityForResult(intent, GET_DATA);
            }

        }

        // The GET_DATA result intent is not read. The processed path comes from GameSDK info, and
        // the upload waits for onResume, which runs when this fragment comes back to the
        // foreground.
        if (resultCode == Activity.RESULT_OK && requestCode == GET_DATA) {
            pathImage = GameSDK.getOkInstance().info.getPricePath();
            System.out.println("--------------图片上传");
        }
        // Camera result: a media-scan broadcast is sent for imageUri, then the capture file path
        // set in openCamera goes to ProcessActivity like a gallery pick.
        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            Intent intentBc = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intentBc.setData(imageUri);
            activity.sendBroadcast(intentBc);
            Intent intentPut = new Intent(activity, ProcessActivity.class);
            intentPut.putExtra("path", pathTakePhoto);
            startActivityForResult(intentPut, GET_DATA);

        }
    }

    /**
     * Each entry maps "itemImage" to a Bitmap and "pathImage" to its file path.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    /**
     * Non-null only between a GET_DATA result and the next onResume, which uses it and then sets
     * it to null.
     */
    private String pathImage;
    /**
     * Id the page passed to takePhoto or picture; it is sent with the upload so the server can
     * match the image to it.
     */
    private String webId;
    private String pathTakePhoto;

    /**
     * Because pathImage is set to null after use, a later resume without a new result does not
     * upload again. The bitmap is recorded in imageItem, encoded into imageurl, appended to the
     * shared sdk.imagePaths list, and then uploaded.
     */
    @Override public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pathImage)) {
            Bitmap newBitmap = BitmapFactory.decodeFile(pathImage);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", newBitmap);
            map.put("pathImage", pathImage);
            imageItem.add(map);
            pathImage = null;
            imageurl = bitmaptoString(newBitmap);
            ImagePath imagePath = new ImagePath();
            imagePath.setImageurl(imageurl);
            sdk.imagePaths.add(imagePath);
            SubNews();
        }
    }

    @Override public void onPause() {
        super.onPause();
        Util_G.debug("我离开了这个页面");
    }

    /**
     * The network call runs on a new thread, and UI work is posted through handler. A parsed ret
     * of "true" clears sdk.imagePaths and calls updateMsg(1). Any other ret, or any exception such
     * as a null response failing on toString, calls updateMsg(2). If parsing yields null, nothing
     * is posted.
     */
    private void SubNews() {

        new Thread() {
            public void run() {
                Object object = ImageManager.setNewsImgByStr(imageurl, webId);
                System.out.println("-------------" + object);
                try {
                    final QuestionInfo questionInfo = JSON.parseObject(object.toString(), QuestionInfo.class);
                    if (questionInfo != null) {
                        handler.post(new Runnable() {
                            @Override public void run() {
                                // The comparison is against the string "true", so ret must arrive
                                // as that exact text.
                                if (questionInfo.getRet().equals("true")) {
                                    sdk.imagePaths.clear();
                                    sdk.makeToast("发送成功");
                                    web_news.loadUrl("javascript:updateMsg(1)");
                                } else {
                                    sdk.makeToast("图片上传失败");
                                    web_news.loadUrl("javascript:updateMsg(2)");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override public void run() {
                            sdk.makeToast("图片上传失败");
                            web_news.loadUrl("javascript:updateMsg(2)");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    private String bitmaptoString(Bitmap bitmap) {
        // PNG is lossless, so the quality argument 100 has no effect. Base64.DEFAULT wraps the
        // output with line breaks, so the uploaded string contains newlines.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Ids are looked up by name through Helper. Every view given a listener here needs a matching
     * branch in onClick to do anything when clicked.
     */
    private void initView() {
        txt_exit = (TextView) findViewById(Helper.getResId(activity, "txt_exit"));
        txt_exit.setOnClickListener(this);
        web_news = (WebView) findViewById(Helper.getResId(activity, "web_news"));
        pb = (ProgressBar) findViewById(Helper.getResId(activity, "pb"));
        pb.setMax(100);
        img_vip = (ImageView) findViewById(Helper.getResId(activity, "img_vip"));
        lin_lb = (LinearLayout) findViewById(Helper.getResId(activity, "lin_lb"));
        img_lb = (ImageView) findViewById(Helper.getResId(activity, "img_lb"));
        txt_lb = (TextView) findViewById(Helper.getResId(activity, "txt_lb"));
        lin_xx = (LinearLayout) findViewById(Helper.getResId(activity, "lin_xx"));
        img_xx = (ImageView) findViewById(Helper.getResId(activity, "img_xx"));
        txt_xx = (TextView) findViewById(Helper.getResId(activity, "txt_xx"));
        lin_smrz = (LinearLayout) findViewById(Helper.getResId(activity, "lin_smrz"));
        img_smrz = (ImageView) findViewById(Helper.getResId(activity, "img_smrz"));
        txt_smrz = (TextView) findViewById(Helper.getResId(activity, "txt_smrz"));
        img_back = (ImageView) findViewById(Helper.getResId(activity, "img_back"));
        lin_back = (LinearLayout) findViewById(Helper.getResId(activity, "lin_back"));
        img_userimage = (ImageView) findViewById(Helper.getResId(activity, "img_userimage"));
        img_userimage.setOnClickListener(this);
        img_back.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        img_smrz.setOnClickListener(this);
        img_lb.setOnClickListener(this);
        img_xx.setOnClickListener(this);
        txt_smrz.setOnClickListener(this);
        txt_lb.setOnClickListener(this);
        txt_xx.setOnClickListener(this);
        lin_smrz.setOnClickListener(this);
        lin_lb.setOnClickListener(this);
        lin_xx.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int tempId = v.getId();
        // Ids are resolved again on each click. The lin_xx, img_xx and txt_xx ids match no branch,
        // so clicks on them do nothing.
        if (tempId == Helper.getResId(activity, "img_back") || tempId == Helper.getResId(activity, "lin_back")) {
            goback();
        } else if (tempId == Helper.getResId(activity, "txt_exit")) {
            activity.finish();
        } else if (tempId == Helper.getResId(activity, "lin_smrz") || tempId == Helper.getResId(activity, "img_smrz") || tempId == Helper.getResId(activity, "txt_smrz")) {
            BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
            // Message 2 is queued on the new fragment's handler before it is started; PackectFrag
            // below gets 3 the same way.
            buoyRealNameFrag.handler.sendEmptyMessage(2);
            startFragment(buoyRealNameFrag);
        } else if (tempId == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());
        } else if (tempId == Helper.getResId(activity, "lin_lb") || tempId == Helper.getResId(activity, "img_lb") || tempId == Helper.getResId(activity, "txt_lb")) {
            PackectFrag packectFrag = new PackectFrag();
            packectFrag.handler.sendEmptyMessage(3);
            startFragment(packectFrag);

        }

    }

    /**
     * Maps comeFrom to a new fragment: 2 PackectFrag, 3 BuoyFrag, 4 BuoyChangePsdFrag, 5
     * BuoyMZPayFrag, 6 BuoyBindFrag, 7 BuoyUpgradeFrag, 8 BuoyAgreementFrag. Any other value
     * leaves the screen as it is.
     */
    private void goback() {
        System.out.println("------------------" + comeFrom);
        if (comeFrom == 3) {
            BuoyFrag buoyFrag = new BuoyFrag();
            startFragment(buoyFrag);
        } else if (comeFrom == 2) {
            PackectFrag packectFrag = new PackectFrag();
            startFragment(packectFrag);
        } else if (comeFrom == 4) {
            BuoyChangePsdFrag buoyChangePsdFrag = new BuoyChangePsdFrag();
            startFragment(buoyChangePsdFrag);
        } else if (comeFrom == 5) {
            BuoyMZPayFrag buoyMZPayFrag = new BuoyMZPayFrag();
            startFragment(buoyMZPayFrag);
        } else if (comeFrom == 6) {
            BuoyBindFrag buoyBindFrag = new BuoyBindFrag();
            startFragment(buoyBindFrag);
        } else if (comeFrom == 7) {
            BuoyUpgradeFrag buoyUpgradeFrag = new BuoyUpgradeFrag();
            startFragment(buoyUpgradeFrag);
        } else if (comeFrom == 8) {
            BuoyAgreementFrag buoyAgreementFrag = new BuoyAgreementFrag();
            startFragment(buoyAgreementFrag);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Values below 100 are kept as the origin code; every message, including these, is also
        // passed to the superclass. For example, a sender that queues 5 makes back lead to
        // BuoyMZPayFrag.
        if (msg.what < 100)
            comeFrom = msg.what;
        return super.handleMessage(msg);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key always goes through goback. The method returns false for every key,
            // this one included.
            case KeyEvent.KEYCODE_BACK:

                goback();
                break;
        }
        return false;
    }

    /**
     * Bridge object exposed to the page; its annotated methods return account data or start native
     * image flows that write webId for the later upload.
     */
    private final class Contact {

        @JavascriptInterface public String getUsername() {
            // Returns the current account's usn, the same value showNews sends with the unread
            // query.
            return sdk.account.getUsn();
        }

        @JavascriptInterface public void mzBack() {
            startFragment(new BuoyFrag());
        }

        @JavascriptInterface
        public String getGameId() {
            return sdk.gameId;
        }

        @JavascriptInterface
        public String getAccountId() {
            return sdk.account.getUserid();
        }

        @JavascriptInterface public String getUserIcon() {
            // Returns a fixed relative path string; no image is loaded here.
            return "/res/drawable/float_dark.png";
        }

        /**
         * 拍照获取图片
         */

        @JavascriptInterface public void takePhoto(String id) {

            // If the camera probe succeeds, the capture starts. Otherwise CAMERA is requested with
            // code 2 and a dialog offers the app settings; the page must call again after the
            // permission is granted.
            if (cameraIsCanUse())// 检查是否有摄像权限
            {
                System.out.println("-----------通过权限获取到了相机");
                openCamera(id);
            } else {
                System.out.println("-----------用户没有给予相机权限");
                ActivityCompat.requestPermissions(activity, new String[] { android.Manifest.permission.CAMERA },2);
                DialogUtil.DialogCallBack[] callbacks = getCallBacks();
                // The notice text comes from the string resource "bind_dialog_notice_str". The
                // callbacks array is passed with positive at index 0 and negative at index 1.
                DialogUtil.showNormalDialog(activity, getResources().getString(Helper.getResStr(activity, "bind_dialog_notice_str")), callbacks, 4);
            }

        }

        private DialogUtil.DialogCallBack[] getCallBacks() {
            DialogUtil.DialogCallBack[] callbacks = new DialogUtil.DialogCallBack[2];
            DialogUtil.DialogCallBack positiveCb = new DialogUtil.DialogCallBack() {
                @Override public void callBack() {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The two conditions cover every API level: GINGERBREAD and above use the
                    // app-details settings action with a package: Uri, and FROYO and below name
                    // the settings component directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                    }
                    startActivity(localIntent);
                }
            };
            // The negative choice only dismisses the dialog.
            DialogUtil.DialogCallBack negtiveCb = new DialogUtil.DialogCallBack() {
                @Override public void callBack() {
                }
            };
            callbacks[0] = positiveCb;
            callbacks[1] = negtiveCb;
            return callbacks;
        }

        /**
         * 检查是否有摄像权限
         */
        public boolean cameraIsCanUse() {
            // Reports false if opening or configuring the camera throws. The camera is held only
            // for this probe and released if it was opened; a failing release is logged and the
            // probe result is returned unchanged.
            boolean isCanUse = true;
            Camera mCamera = null;
            try {
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                isCanUse = false;
            }

            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    return isCanUse;
                }
            }
            return isCanUse;
        }

        /**
         * 打开相机
         * 
         * @param id
         */
        private void openCamera(String id) {
            // Stored so the upload after processing is tagged with the page's id.
            webId = id;
            // 拍照接收到一个照片和一个输出的地方 获得一个地址
            File outputImage = new File(Environment.getExternalStorageDirectory(), "suishoupai_image.jpg");
            // Fixed file name at the external storage root; it is deleted and recreated, so each
            // capture overwrites the previous one. The path is kept for the TAKE_PHOTO result.
            pathTakePhoto = outputImage.toString();
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 将File对象转换为Uri并启动照相程序；Android 7 起相机只收 FileProvider 的 content Uri
            imageUri = Uri.fromFile(outputImage);
            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 照相
            // The FileProvider authority, package name plus ".fileprovider", must match a provider
            // declared in the manifest, or getUriForFile throws.
            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outputImage) : imageUri); // 指定图片输出路径
            // Lets the camera app write to the content Uri passed as EXTRA_OUTPUT.
            intentPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intentPhoto, TAKE_PHOTO);
        }

        @JavascriptInterface
        public void picture(String id) {
            System.out.println("-----------" + id);
            System.out.println("-----------获取图片");
            webId = id;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, IMAGE_OPEN);
        }
    }

}

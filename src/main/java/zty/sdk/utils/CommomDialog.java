/*
 * Shows a dialog whose body is a WebView that loads the content string as a URL, with an optional
 * title and submit label. setTitle and setPositiveButton only store values, which initView applies
 * when onCreate runs, so they have to be called before the dialog is first shown. A click on the
 * submit view reports confirm=true to the OnCloseListener, which decides whether to dismiss.
 */
package zty.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class CommomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;
    private TextView  submitTxt, titleTxt;
    private WebView contentTxt;
    private int num;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;

    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;

    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog  setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog  setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(mContext, "dialog_commom"));
        // Outside touches do not close it, but the back key still can, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (WebView) findViewById(Helper.getResId(mContext, "content"));
        titleTxt = (TextView) findViewById(Helper.getResId(mContext, "title"));
        submitTxt = (TextView) findViewById(Helper.getResId(mContext, "submit"));

        submitTxt.setOnClickListener(this);

        // content is loaded as a URL, not shown as text.
        contentTxt.loadUrl(content);

        // An empty or null label keeps the layout's own text.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        int tempId = v.getId();
        // Without a listener a submit click does nothing, since the dialog never dismisses itself.
        if (tempId == Helper.getResId(mContext, "submit")) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }
}

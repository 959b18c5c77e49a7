/*
 * startWebActivity packs the title, url, content and fitContent into the intent. initView builds
 * the WebView in code inside the frame layout, turns on JavaScript and DOM storage, and registers
 * the bridge. initData, which needs mWebView from initView, loads either the url or the content
 * string. onDestroy detaches the WebView and destroys it.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.them.Eyes;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.utils.AndroidtoJs;

/**
 * Shows a web page under a title: the url when one is given, otherwise the given HTML content.
 * Pages can call AndroidtoJs under the name AndroidtoJs.METHOD_NAME.
 */
public class Web extends BaseActivity {

    @BindView(R.id.linearLayout)
    FrameLayout mLinearLayout;
    @BindView(R.id.allview)
    LinearLayout allview;

    private WebView mWebView;

    /**
     * Same as the five-argument form with fitContent false, so content is loaded as given.
     */
    public static void startWebActivity(Context context, String title, String url, String content) {
        startWebActivity(context, title, url, content, false);
    }

    /**
     * @param fitContent true when content is a rich-text fragment (a category's description): it
     *                   is put in a page sized to the screen, with pictures no wider than the
     *                   screen
     */
    public static void startWebActivity(Context context, String title, String url, String content, boolean fitContent) {
        Intent intent = new Intent(context, Web.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("fitContent", fitContent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean isNeedLogin() {
        // Agreement pages open from the login screens.
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The status bar is transparent over the layout, so the page starts below it.
        allview.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created with the activity as its context and added to fill the frame.
        mWebView = new WebView(this);
        mLinearLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Registered before anything loads, so scripts can reach the object from their first run.
        mWebView.addJavascriptInterface(new AndroidtoJs(this), AndroidtoJs.METHOD_NAME);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        // A non-empty url wins, and content is then ignored even when given.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            if (getIntent().getBooleanExtra("fitContent", false)) {
                // Content "<p>Hi</p>" becomes a full page with a device-width viewport and an img
                // rule capping width at 100%, so a wide picture shrinks to the screen.
                content = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                        + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                        + (content == null ? "" : content) + "</body></html>";
            }
            // With no base URL the page loads as given, and null content still yields a blank page
            // instead of an exception.
            mWebView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened in the WebView before it closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Detached before destroy so the view tree no longer holds it. Clearing the field
            // makes the null check in onBackPressed skip it afterwards.
            mLinearLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}

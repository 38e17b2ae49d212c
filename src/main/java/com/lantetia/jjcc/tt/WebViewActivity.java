/*
 * Shows the page named by the "url" extra in a WebView, with the page title in the header and a
 * progress bar while it loads. initView reads the URL and views, then init sets up the progress
 * bar, both clients and the settings before calling loadUrl, so the listeners are in place before
 * the first load. Back, from either the system key or the header arrow, steps back through WebView
 * history first and closes the activity only when there is nothing left to go back to.
 */
package com.lantetia.jjcc.tt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantetia.jjcc.R;

/**
 * webView页面
 */
public  class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private TextView tv_title;
    private ProgressBar mPageLoadingProgressBar = null;
    private String url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        url = getIntent().getStringExtra("url");
        mWebView = find(R.id.webView);
        tv_title = find(R.id.tv_title);
        find(R.id.iv_back).setOnClickListener(this);
        init();
    }
    private void initProgressBar() {
        mPageLoadingProgressBar = findViewById(R.id.progressBar1);
        // A 0 to 100 scale matches the newProgress values that WebChromeClient reports.
        mPageLoadingProgressBar.setMax(100);
        final Drawable drawable = getResources().getDrawable(
                R.drawable.color_progressbar);
        mPageLoadingProgressBar.setProgressDrawable(drawable);
    }

    private void init() {
        initProgressBar();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            /*
             * 获取网页标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }

            /*
             * 设置加载进度条
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mPageLoadingProgressBar.setProgress(newProgress);
                // The bar appears at 10 or below and hides at 99 or above; values in between leave
                // it as it is, so a reload that reports 10 or less shows it again.
                if (newProgress <= 10) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress >= 99) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        // Scripts on the loaded pages are allowed to run.
        settings.setJavaScriptEnabled(true);

        mWebView.loadUrl(url);//加载url

    }
    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity goes; the null check covers an
        // activity that never reached initView.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
    /**
     * 返回操作
     */
    public void backType() {
        // Both the system back key and the header arrow come here, so history navigation behaves
        // the same for either.
        if (mWebView.canGoBack()) {
            mWebView.goBack();//返回上一页面
        } else {
            finish();//关闭页面
        }
    }
    @Override
    public void onBackPressed() {
        backType();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                backType();
                break;
        }
    }

}

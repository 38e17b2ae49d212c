/*
 * A WebView that takes a link from its first styleable attribute and, when present, enables
 * JavaScript and passes the link to HttpUtil, loading whatever URL string comes back. Every
 * constructor runs init, so this happens once at inflation. Navigations the page starts afterwards
 * open WebViewActivity with the target in the "url" extra instead.
 */
package com.lantetia.jjcc.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantetia.jjcc.R;
import com.lantetia.jjcc.tt.WebViewActivity;
import com.lantetia.jjcc.util.HttpUtil;

public class AdWebView extends WebView {
    /**
     * Stays empty when the attribute is absent, which leaves the view with no settings changed and
     * nothing loaded.
     */
    private String link = "";
    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AdWebView);
        if (typedArray.hasValue(0)){
            link = typedArray.getString(0);
        }
        typedArray.recycle();
        if (!TextUtils.isEmpty(link)){
            getSettings().setJavaScriptEnabled(true);
            setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", request.getUrl().toString());
                    getContext().startActivity(intent);
                    // Returning true stops this WebView from loading the target itself.
                    return true;
                }
            });
            // The method reference means each string HttpUtil delivers is loaded into this view.
            HttpUtil.getHtml(link, this::loadUrl);
        }
    }
}

/*
 * A clickable span for consent text. When tapped, it starts WebViewActivity with a url extra that
 * points at a bundled asset page chosen by type.
 */
package com.lantetia.jjcc.view;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lantetia.jjcc.tt.WebViewActivity;

/**
 * A tappable link in the consent text: type 1 opens the user agreement, type 2 the privacy policy.
 */
public class ShuoMClickableSpan extends ClickableSpan {

    private final int type;
    private final Context context;

    public ShuoMClickableSpan(String text, int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Only type 1 opens the agreement page; every other value, not just 2, opens the privacy
        // page.
        if (type == 1) {
            intent.putExtra("url", "file:///android_asset/webpage/protocol.html");
        } else {
            intent.putExtra("url", "file:///android_asset/webpage/private_t.html");
        }
        context.startActivity(intent);
    }
}

/*
 * Settings screen that shows the app version from PackageUtils and handles each row tap. The
 * privacy and agreement rows open WebViewActivity with a bundled asset page in the "url" extra,
 * the contact row fires a VIEW intent for a chat URI, and the version row only shows a toast.
 * onResume and onPause report page start, page end and session timing to the MobclickAgent
 * analytics.
 */
package com.lantetia.jjcc.tt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.util.PackageUtils;
import com.lantetia.jjcc.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_version;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        tv_version = find(R.id.tv_version);
        find(R.id.iv_back).setOnClickListener(this);
        find(R.id.version).setOnClickListener(this);
        find(R.id.tv_connect).setOnClickListener(this);
        find(R.id.tv_private).setOnClickListener(this);
        find(R.id.tv_xy).setOnClickListener(this);
        tv_version.setText(PackageUtils.getAppVersionName(context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.version:
                // There is no update check; this row always shows the same toast.
                ToastUtils.show(getApplicationContext(),"已是最新版本");
                break;
            case R.id.tv_private:
                Intent intent1 = new Intent(context,WebViewActivity.class);
                intent1.putExtra("url","file:///android_asset/webpage/private_t.html");
                context.startActivity(intent1);
                break;
            case R.id.tv_xy:
                // 用户协议
                Intent intent2 = new Intent(context,WebViewActivity.class);
                intent2.putExtra("url","file:///android_asset/webpage/protocol.html");
                context.startActivity(intent2);
                break;
            case R.id.tv_connect:
                // startActivity throws when no installed app handles this URI scheme; the catch
                // turns that into a toast asking the user to install the chat app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(this,"你还没有安装手机QQ，请先安装");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one given to onPageStart so the analytics can pair the
        // start and end events.
        MobclickAgent.onPageEnd("设置页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置页"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }


}

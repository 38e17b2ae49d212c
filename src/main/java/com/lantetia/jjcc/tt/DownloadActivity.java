/*
 * Shows a list of problems, passed in as JSON, in a two-column grid and saves the grid's container
 * view to the photo album on request. `initView` builds the adapter, and `initData` then parses
 * the intent extra into that adapter. Tapping save checks the storage write permission. If it is
 * held, `ViewUtil.downloadDCIM` saves the container and the activity recreates itself. Otherwise
 * the permission is requested with code 100, and the EasyPermissions callbacks either repeat the
 * save or show a toast and, after a permanent denial, a settings dialog.
 */
package com.lantetia.jjcc.tt;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.jjcc.R;
import com.lantetia.jjcc.adapter.DownloadAdapter;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DownloadActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private DownloadAdapter adapter;
    private RecyclerView rlv_content;
    private String dataListStr;
    private List<WorkModel> mList;
    private TextView tv_save;
    /**
     * The view that gets saved to the album; it is handed to `downloadDCIM` in both save paths.
     */
    private FrameLayout container;

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).init();
        find(R.id.iv_back).setOnClickListener(this);
        tv_save = find(R.id.tv_save);
        container = find(R.id.container);
        tv_save.setOnClickListener(this);
        rlv_content = find(R.id.rlv_content);
        adapter = new DownloadAdapter(R.layout.item_download_layout);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        rlv_content.setLayoutManager(manager);
        rlv_content.setAdapter(adapter);

        // Must run after the adapter is created, because `initData` calls `adapter.addData`.
        initData();
    }

    private void initData() {
        // JSON produced by the caller from a list of `WorkModel`; may be absent if the caller did
        // not set the extra.
        dataListStr = getIntent().getStringExtra("dataListStr");

        mList = new ArrayList<>();
        try {
            // A malformed extra makes Gson throw, and an absent one makes `fromJson` return null
            // so `addAll` throws. Either way the catch leaves an empty list, and the grid shows
            // nothing instead of crashing.
            mList.addAll(new Gson().fromJson(dataListStr, new TypeToken<List<WorkModel>>() {
            }.getType()));
        } catch (Exception e) {
            mList = new ArrayList<>();
        }

        adapter.addData(mList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    private void saveAlbum() {
        try {

            if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // The file name is the current epoch time in milliseconds, so each save gets a
                // fresh name. `recreate()` then rebuilds the activity from the same intent.
                ViewUtil.INSTANCE.downloadDCIM(this, container, String.valueOf(System.currentTimeMillis()));
                recreate();


            } else {
                // Request code 100 must match the check in `onPermissionsGranted`, or a grant
                // would not trigger the save.
                EasyPermissions.requestPermissions(context, "\"" + context.getString(R.string.app_name) + "\"" + "需要获取相关权限才能正常使用,请确认", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * view转bitmap
     */
    private Bitmap captureView(View view) throws Throwable {
        // The bitmap takes the view's current laid-out size at 4 bytes per pixel. A view not yet
        // measured has zero size, and `createBitmap` rejects zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 按原尺寸复制图片（newWidth、newHeight 未使用）
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // An identity matrix with the full source rectangle yields a copy at the original width
        // and height.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to EasyPermissions, which calls back `onPermissionsGranted` or
        // `onPermissionsDenied` on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-checks the permission so the save runs only when write access is actually held for
        // this request.
        if (requestCode == 100 && EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                ViewUtil.INSTANCE.downloadDCIM(this, container, String.valueOf(System.currentTimeMillis()));
                recreate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show(context, "拒绝授权");
        try {

            // The settings dialog appears only after a permanent denial, since the system prompt
            // will no longer show in that case.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限请求")
                        .setRationale(getString(R.string.app_name) + "需要获取相关权限才能正常使用")
                        .build()
                        .show();
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveAlbum();
                break;

        }
    }

    private void saveImage(Context context, Bitmap bmp) {
    }

}

/*
 * Renders a View off screen into a JPEG with a white background, and adds helpers for collecting
 * child views, picking random colors by brightness and tuning ViewPager2 drag sensitivity. To
 * render, the view is first measured and laid out by layoutView, then drawn at that size by
 * loadBitmapFromView. download writes the image into the app's files directory and returns its
 * path, while downloadDCIM passes the image to BitmapUtil.saveBitmap. getLightColor and
 * getDarkColor keep drawing getRandColor results until isLightColor2 or isLightColor accepts one.
 */
package com.lantetia.jjcc.tt

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.util.Random

object ViewUtil {

    @SuppressLint("ServiceCast")
    fun download(
        activity: Activity,
        view: View,
        fileName: String
    ):String {
        val localDisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(localDisplayMetrics)
        // Width is three quarters of the screen width, divided first: a 1080 px screen gives 1080
        // / 4 * 3 = 810. Screen height is only an upper bound for the measured height.
        layoutView(view, localDisplayMetrics.widthPixels / 4 * 3, localDisplayMetrics.heightPixels)
        val bitmap = loadBitmapFromView(view)
        val localPath =
            activity.filesDir.absolutePath + File.separator + fileName + ".jpg"
        var file = File(localPath)
        // Any file with the same name is removed, so each call replaces the earlier image.
        if (file.exists()) {
            file.delete()
        }
        try {
            // use closes the stream even when compress or flush throws.
            BufferedOutputStream(FileOutputStream(file)).use { bufferedOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
                bufferedOutputStream.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Nothing whole was written, so no path is handed back.
            return ""
        }
        return file.absolutePath
    }

    /**
     * 下载图片
     */
    @SuppressLint("ServiceCast")
    fun downloadDCIM(
        activity: Activity,
        view: View,
        fileName: String
    ) {
        val localDisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(localDisplayMetrics)
        // Lays the view out again at its current on-screen size, so it should already have been
        // laid out.
        layoutView(
            view, view.width,
            view.height
        )
        val bitmap: Bitmap = loadBitmapFromView(view)
        BitmapUtil
            .saveBitmap(view.context, bitmap, "$fileName.jpg")
    }

    /**
     * Layout view.
     *
     * @param view   the view
     * @param width  the width
     * @param height the height
     */
    private fun layoutView(
        view: View,
        width: Int,
        height: Int
    ) {
        // validate view
        view.layout(0, 0, width, height)
        // Width is forced, but height may shrink to fit the content. The second layout call
        // applies the measured size, which then sets the bitmap's height.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Load bitmap from view.
     *
     * @param v the v
     * @return the bitmap
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        var w = v.width
        var h = v.height
        // The bitmap takes the view's laid-out size, so layoutView must run before this.
        var bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.layout(0, 0, w, h)
        v.draw(c)
        return bmp
    }

    //找到所有的子view//////////////////////////////////////////////
    //使用递归找到所有的子view
    fun getAllChildViews(view: View): List<View> {
        // Builds the list depth first: each child is followed at once by its own descendants. The
        // root itself is left out, and a view that is not a ViewGroup gives an empty list.
        val allChildren: MutableList<View> = ArrayList()
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                allChildren.add(child)
                allChildren.addAll(getAllChildViews(child))
            }
        }
        return allChildren
    }

    fun getRandColor(): String {
        var r: String //字符串类型
        var g: String
        var b: String
        val random = Random() //生成随机对象
        // nextInt(256) gives 0 to 255, which is one or two hex digits, so 10 becomes "A" and then
        // "0A" below.
        r = Integer.toHexString(random.nextInt(256)).uppercase() //生成ff以内的十六进制数再转化成字符串 //这是R
        g = Integer.toHexString(random.nextInt(256)).uppercase() //这是G
        b = Integer.toHexString(random.nextInt(256)).uppercase() //这是B
        r =
            if (r.length == 1) "0$r" else r //如果生成数为个位，十六进制需要0补齐
        g =
            if (g.length == 1) "0$g" else g
        b =
            if (b.length == 1) "0$b" else b
        // Gives the form "#RRGGBB", which Color.parseColor accepts.
        return "#$r$g$b" //拼完返回结果
    }

    fun isLightColor(color: Int): Boolean { //暗度低于0.4是亮色
        // Darkness is 1 minus the weighted luminance over 255: white gives 0, black gives 1, and
        // gray 128 gives about 0.498, which is not light.
        var darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
            color
        )) / 255
        return darkness < 0.4
    }

    fun isLightColor2(color: Int): Boolean { //暗度低于0.1是明亮色
        var darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
            color
        )) / 255
        // This threshold is stricter, so luminance must be above about 229.5 of 255.
        return darkness < 0.1
    }
    fun getLightColor(): String {
        val randColor = getRandColor()
        // Calls itself with a new random color until one has darkness below 0.1.
        return if(!isLightColor2(Color.parseColor(randColor))) getLightColor() else randColor
    }
    fun getDarkColor(): String {
        val randColor = getRandColor()
        // Calls itself again until the color has darkness of at least 0.4.
        return if(isLightColor(Color.parseColor(randColor))) getDarkColor() else randColor
    }

    //控制ViewPager2的滑动灵敏度
    fun setViewpager2(viewpager2: ViewPager2) {
        var mRecyclerView: RecyclerView? = null
        try {
            //控制滑动灵敏度
            val field: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            mRecyclerView = field.get(viewpager2) as RecyclerView
            val touchSlop: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlop.setAccessible(true)
            val mTouchSlop = touchSlop[mRecyclerView] as Int
            // With double the touch slop, a finger must move twice as far before a drag starts
            // paging. Any exception is caught, and the pager is then left as it was.
            touchSlop[mRecyclerView] = mTouchSlop * 2
        } catch (e: Exception) {
        }
    }

}

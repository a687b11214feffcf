/*
 * Loads images from URLs or local files into ImageView widgets through Glide, each request bound
 * to the application instance rather than to the view's screen. The overloads differ in
 * placeholder and error image, cross-fade, caching and transformation. The File overloads bypass
 * both memory and disk cache, so a file rewritten at the same path shows its new content.
 * showRoundImage applies GlideCircleImage and lets the caller decide whether to cache.
 */
package cn.midetor.fupinban.utils;

import android.util.Log;
import android.widget.ImageView;

import cn.midetor.fupinban.MyApplication;
import cn.midetor.fupinban.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * A null imageView is ignored silently. placeHolderRes serves as both the loading image and
     * the error image.
     */
    public static void show(ImageView imageView, String uri, int placeHolderRes) {
        if (imageView != null) {
            Glide.with(MyApplication.getInstance())
                    .load(uri)
                    .crossFade()
                    .placeholder(placeHolderRes)
                    .error(placeHolderRes)
                    .into(imageView);
        }
    }

    /**
     * Logs a null imageView together with its URL instead of loading. gray_dot is both the
     * placeholder and the error image.
     */
    public static void show(ImageView imageView, String uri) {
        if (imageView == null) {
            Log.e(TAG, "imageView = null, url = " + uri);
        } else {
            Glide.with(MyApplication.getInstance())
                    .load(uri)
                    .placeholder(R.drawable.gray_dot)
                    .error(R.drawable.gray_dot)
                    .into(imageView);
        }

    }

    /**
     * 加载本地图片文件(忽略缓存)
     */
    public static void show(ImageView imageView, File imageFile, int placeHolderRes) {
        // Both Glide caches are skipped, so every call rereads the file from storage.
        if (imageView != null) {
            Glide.with(MyApplication.getInstance())
                    .load(imageFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeHolderRes)
                    .error(placeHolderRes)
                    .into(imageView);
        }
    }
    /**
     * 加载本地图片文件(忽略缓存)
     */
    public static void show(ImageView imageView, File imageFile, int placeHolderRes, BitmapTransformation transformation) {
        // Uncached like the File overload above, with the given BitmapTransformation applied to
        // the decoded image.
        if (imageView != null) {
            Glide.with(MyApplication.getInstance())
                    .load(imageFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(transformation)
                    .placeholder(placeHolderRes)
                    .error(placeHolderRes)
                    .into(imageView);
        }
    }

    /**
     * 显示圆图
     * @param imageView 图片控件
     * @param uri 图片地址
     * @param placeHolderRes Placeholder图片
     */
    public static void showRoundImage(ImageView imageView, String uri, int placeHolderRes) {
        showRoundImage(imageView, uri, placeHolderRes, true);
    }

    /**
     * 显示圆图
     * @param imageView 图片控件
     * @param uri 图片地址
     * @param placeHolderRes Placeholder图片
     * @param cached 是否缓存
     */
    public static void showRoundImage(ImageView imageView, String uri, int placeHolderRes, boolean cached) {
        // No null check on imageView and no error image here; only the placeholder is set.
        DrawableRequestBuilder builder = Glide.with(MyApplication.getInstance())
                .load(uri)
                .transform(new GlideCircleImage(MyApplication.getInstance()))
                .placeholder(placeHolderRes);
        // With cached false, both the memory cache and the disk cache are switched off for this
        // request.
        if (!cached) builder = builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(imageView);
    }
}

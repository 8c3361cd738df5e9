/*
 * Funnels image loading through Glide with one shared instance whose context comes from
 * SmartHomeApplication. It takes URLs, resource ids or files and delivers them into ImageViews,
 * LiveData/ObservableField holders or caller targets. Overloads differ in placeholder, error
 * image, disk caching, fixed size and circular cropping. Because every request is built with that
 * single stored context, loads are not tied to an activity's lifecycle.
 */
package com.skt.sh.util;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.skt.sh.SmartHomeApplication;

import java.io.File;

public class ImageLoader {

    /**
     * The lint warning for a Context held through a static field is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static ImageLoader instance;
    /**
     * Initialised when the instance is constructed, so getAppContext() must already return a
     * context at the first getInstance() call.
     */
    private Context context = SmartHomeApplication.getAppContext();

    /**
     * Created lazily without synchronisation, so the first call should come from a single thread.
     */
    public static ImageLoader getInstance() {
        if(instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }


    private ImageLoader() {
    }

    /**
     * Decodes to a Bitmap, caches the source on disk and wraps the result in a BitmapDrawable.
     * setValue needs the main thread, which is where Glide delivers onResourceReady. No failure
     * callback is overridden, so on error the LiveData keeps its old value.
     */
    public void display(final MutableLiveData<Drawable> target, String url) {
        BitmapTypeRequest<String> request = Glide
                .with(context)
                .load(url)
                .asBitmap();

        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                target.setValue(new BitmapDrawable(context.getResources(), resource));
            }
        });
    }

    /**
     * The placeholder goes to the target's onLoadStarted, which this anonymous target does not
     * override.
     */
    public void display(final MutableLiveData<Drawable> target, String url, int holder) {
        BitmapTypeRequest<String> request = Glide
                .with(context)
                .load(url)
                .asBitmap();

        request.placeholder(holder);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                target.setValue(new BitmapDrawable(context.getResources(), resource));
            }
        });
    }

    /**
     * Passes 0 for the placeholder and, through the next overload, for the error image.
     */
    public void display(final ObservableField<Drawable> target, String url) {
        display(target, url, 0);
    }

    public void display(final ObservableField<Drawable> target, String url, int holder) {
        display(target, url, holder, 0);
    }

    /**
     * The only overload here that overrides onLoadFailed. It reports the exception and sets the
     * holder to errorDrawable, which may be null when no error image resolves.
     */
    public void display(final ObservableField<Drawable> target, String url, int holder, int error) {
        BitmapTypeRequest<String> request = Glide
                .with(context)
                .load(url)
                .asBitmap();

        request.placeholder(holder);
        request.error(error);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                target.set(new BitmapDrawable(context.getResources(), resource));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                AppLogger.report(e);
                target.set(errorDrawable);
            }
        });
    }

    /**
     * Uses Glide's default caching; the target view is handed straight to Glide.
     */
    public void display(ImageView imageView, int res) {
        Glide.with(context)
                .load(res)
                .into(imageView);
    }

    public void display(ImageView imageView, File file) {
        Glide.with(context)
                .load(file)
                .into(imageView);
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * placeholder 와 error 둘다 주어야 됨.
     * @param imageView
     * @param url
     */


    public void display(ImageView imageView, String url, int placeholder, int error) {
        // Both ids are always applied, matching the Javadoc's requirement.
        DrawableRequestBuilder request = Glide.with(context)
                .load(url);

        request.placeholder(placeholder);
        request.error(error);

        request.into(imageView);
    }

    public void display(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        DrawableRequestBuilder request = Glide.with(context)
                .load(url);

        request.placeholder(placeholder);
        request.error(error);

        request.into(imageView);
    }

    /**
     * Note the parameter order: the error image comes before the placeholder, the reverse of the
     * ImageView overloads.
     */
    public void display(SimpleTarget target, String url, int errorPlaceHolder, int placeHolder) {
        BitmapTypeRequest<String> request = Glide
                .with(context)
                .load(url)
                .asBitmap();

        request.error(errorPlaceHolder);
        request.placeholder(placeHolder);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(target);
    }

    /**
     * 50 x 50
     * @param imageView
     * @param url
     */
    public void displayByFixSize(ImageView imageView, String url) {
        // Decodes at 50×50 pixels and center-crops, regardless of the view's size.
        DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);

        request.override(50, 50);
        request.centerCrop();
        request.into(imageView);
    }

    /**
     * w and h are pixel sizes passed to override before center-cropping.
     */
    public void displayByReSize(ImageView imageView, String url, int w, int h) {
        DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);

        request.override(w, h);
        request.centerCrop();
        request.into(imageView);
    }

    /**
     * 오류 시 표시할 이미지 설정
     * @param imageView
     * @param url
     * @param errorDrawable
     */
    public void displayIncludeError(ImageView imageView, String url, int errorDrawable) {
        DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);
        request.error(errorDrawable);

        request.into(imageView);
    }

    public void displayIncludeError(ImageView imageView, String url, Drawable errorDrawable) {
        DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);
        request.error(errorDrawable);

        request.into(imageView);
    }

    /**
     * 로딩중 표시할 이미지 설정
     * @param imageView
     * @param url
     * @param placeHolderDrawable
     */
    public void displayIncludeHolder(ImageView imageView, String url, int placeHolderDrawable) {
        // Unlike the Drawable overload below, this one caches the source and disables the
        // crossfade, so the two overloads behave differently.
        DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);
        request.placeholder(placeHolderDrawable);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.dontAnimate();
        request.into(imageView);
    }

    public void displayIncludeHolder(ImageView imageView, String url, Drawable placeHolderDrawable) {
        DrawableRequestBuilder request = Glide
                .with(context)
                .load(url);
        request.placeholder(placeHolderDrawable);

        request.into(imageView);
    }


    /**
     * The radius is half the bitmap width: a square image becomes a circle and a non-square one
     * gets rounded ends. The context parameter shadows the field and supplies the Resources. The
     * drawable is set on the captured imageView.
     */
    public BitmapImageViewTarget getRoundedImageTarget(final Context context, ImageView imageView)
    {
        return new BitmapImageViewTarget(imageView)
        {
            @Override
            protected void setResource(Bitmap resource) {
                int radius;
                radius = resource.getWidth() / 2;

                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                rounded.setCornerRadius(radius);


                imageView.setImageDrawable(rounded);
            }
        };
    }

    public void roundDisplay(ImageView imageView, String url) {
        BitmapTypeRequest<String> request = Glide
                .with(context)
                .load(url)
                .asBitmap();

        // No error image and default disk caching are used.
        request.into(getRoundedImageTarget(context, imageView));
    }

    /**
     * Loads a drawable resource id as a Bitmap, caching the decoded source on disk.
     */
    public void roundDisplayError(ImageView imageView, int res, int error) {
        BitmapTypeRequest<Integer> request = Glide
                .with(context)
                .load(res)
                .asBitmap();

        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.error(error);
        request.into(getRoundedImageTarget(context, imageView));
    }
    public void roundDisplayError(ImageView imageView, String url,  int error) {
        BitmapTypeRequest<String> request = Glide
                .with(context)
                .load(url)
                .asBitmap();

        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.error(error);
        request.into(getRoundedImageTarget(context, imageView));
    }
}

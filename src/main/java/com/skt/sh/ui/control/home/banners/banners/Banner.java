/*
 * Describes one banner slide: an id, its position, an image scale type and click and touch
 * callbacks, with setters that return the same instance so calls can be chained. Only id, position
 * and scale type cross a Parcel, and the two listeners are not carried over. writeToParcel and the
 * Parcel constructor must keep the same order (int, int, value), or the fields read back shifted.
 */
package com.skt.sh.ui.control.home.banners.banners;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.skt.sh.ui.control.home.banners.events.OnBannerClickListener;

public class Banner implements Parcelable {

    private int id;
    private int position;
    /**
     * Stays FIT_XY unless setScaleType is called, including after unparceling a Banner written
     * with the default.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private OnBannerClickListener onBannerClickListener;
    private View.OnTouchListener onTouchListener;

    public Banner() {}

    public Banner(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        // readValue returns Object, so the enum written by writeValue is cast back here.
        scaleType = (ImageView.ScaleType) in.readValue(ImageView.ScaleType.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a Banner or an array of them from a Parcel.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public int getId() {
        return id;
    }

    public OnBannerClickListener getOnBannerClickListener() {
        return onBannerClickListener;
    }

    public View.OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    public int getPosition() {
        return position;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Banner setId(int id) {
        this.id = id;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public Banner setPosition(int position) {
        this.position = position;
        return this;
    }

    public Banner setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeValue(scaleType);
    }
}

/*
 * Banner whose image is an int drawable value, with an optional link URL. Its parcel form holds
 * only these two fields, since neither writeToParcel nor the Parcel constructor passes through
 * Banner's id, position or scale type. The drawable is written twice, as a boxed value and then as
 * an int, and must be read back the same way.
 */
package com.skt.sh.ui.control.home.banners.banners;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class DrawableBanner extends Banner implements Parcelable {

    private int drawable;
    private String linkUrl;

    /**
     * linkUrl stays null with this constructor.
     */
    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    public DrawableBanner(int drawable, String linkUrl ) {
        this.drawable = drawable;
        this.linkUrl = linkUrl;
    }

    protected DrawableBanner(Parcel in) {
        // The value read here is overwritten on the next line, but the read is still needed to
        // step past the boxed copy written first.
        drawable = (Integer) in.readValue(Drawable.class.getClassLoader());
        drawable = in.readInt();
        linkUrl = in.readString();
    }

    public static final Creator<DrawableBanner> CREATOR = new Creator<DrawableBanner>() {
        @Override
        public DrawableBanner createFromParcel(Parcel in) {
            return new DrawableBanner(in);
        }

        @Override
        public DrawableBanner[] newArray(int size) {
            return new DrawableBanner[size];
        }
    };

    public int getDrawable() {
        return drawable;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(drawable);
        dest.writeInt(drawable);
        dest.writeString(linkUrl);
    }
}

/*
 * Creates six typefaces from asset files and keeps each one in its enum constant. Those typefaces
 * are applied to a single TextView or to every TextView inside a view tree. loadFonts must run
 * before any getter or setter; until then every typeface field is null, getters return null and
 * setters apply a null typeface.
 */
package com.skt.sh.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtil {

    public enum Type {
        NotoThin,
        NotoRegular,
        NotoMedium,

        RobotoThin,
        RobotoLight,
        RobotoRegular;

        /**
         * Process-wide state per constant, written only by init.
         */
        Typeface typeface;

        void init(Context context, String path) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
        }
    }

    public static Typeface getFontNM() {
        return Type.NotoMedium.typeface;
    }

    public static Typeface getFontNR() {
        return Type.NotoRegular.typeface;
    }

    public static Typeface getFontRL() {
        return Type.RobotoLight.typeface;
    }

    public static Typeface getFontRobotoRegular() {
        return Type.RobotoRegular.typeface;
    }

    public static Typeface getFontRobotoThin() {
        return Type.RobotoThin.typeface;
    }

    /**
     * Walks the tree depth-first. TextView is checked first, so its subclasses are styled too.
     * Other views, including null, are ignored.
     */
    private static void applyFont(Type type, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(type.typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyFont(type, viewGroup.getChildAt(i));
            }
        }
    }

    public static void setFontNM(Activity activity, int res) {
        // findViewById returns null for an id that is not in the layout, and applyFont then does
        // nothing.
        setFontNM(activity.findViewById(res));
    }

    public static void setFontNM(View view) {
        applyFont(Type.NotoMedium, view);
    }

    public static void setFontNR(Activity activity, int res) {
        setFontNR(activity.findViewById(res));
    }

    public static void setFontNR(View view) {
        applyFont(Type.NotoRegular, view);
    }

    public static void setFontNT(View view) {
        applyFont(Type.NotoThin, view);
    }

    public static void setFontRL(View view) {
        applyFont(Type.RobotoLight, view);
    }

    public static void setFontRR(View view) {
        applyFont(Type.RobotoRegular, view);
    }
    public static void setFontRR(Activity activity, int res) {
        setFontRR(activity.findViewById(res));
    }

    public static void setFontRT(View view) {
        applyFont(Type.RobotoThin, view);
    }

    /**
     * Each call re-reads all six assets and replaces the stored typefaces, so a single call is
     * enough. A missing asset file makes createFromAsset throw.
     */
    public static void loadFonts(Context context) {
        Type.NotoThin.init(context, "NotoSans-SKPv1.2-Thin.ttf");
        Type.NotoRegular.init(context, "SourceHanSansKR-SKPv1-Regular.ttf");
        Type.NotoMedium.init(context, "NotoSansCJKkr-Medium.ttf");

        Type.RobotoThin.init(context, "Roboto-Thin.ttf");
        Type.RobotoLight.init(context, "Roboto-Light.ttf");
        Type.RobotoRegular.init(context, "Roboto-Regular.ttf");
    }
}

/*
 * Bitmap helpers built around the native ImageProcessing library. Thin Java wrappers allocate an
 * ARGB_8888 output and let a native routine fill it (flips, crop, alpha copy), and trim crops to a
 * natively computed bounding box. Android glue loads, rotates and saves images. Loading goes from
 * an Intent's URI through getFilePathByUri to a two-pass BitmapFactory decode and a final rescale.
 * Saving writes PNG files, and one saveAlphaBitmapToFile overload also writes the mask to a
 * sibling file.
 */
package com.skplanet.beanstalk.graphics.ip.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgProcUtil {
    public static final int RETURN_ONLY_RESULT = 1;
    public static final int RETURN_WITH_HIGHLIGHT_RESULT = 2;
    public static final int RETURN_WITH_CONTOUR_RESULT = 3;
    public static final int RETURN_WITH_BACKGROUND = 4;
    public static final int RETURN_WITH_BLURRED_BACKGROUND = 5;

    // Load native library
    static {
        // Loads the same library that BorderEffector uses; every native method below resolves
        // against it once the class is initialized.
        System.loadLibrary("ImageProcessing");
    }

    public static native void convertGrayImg(Bitmap src, Bitmap dst);

    public static native void copyAlpha(Bitmap src, Bitmap dst, int alpha);
    public static void copyAlpha(Bitmap src, Bitmap dst) {
        // Passes 0 as the native alpha argument when the caller gives none.
        copyAlpha(src, dst, 0);
    }
    public static void saveAlphaBitmapToFile(Bitmap src, Bitmap mask, String orgPath) {
        // Inserts "_alpha" before the last four characters, which the code assumes are an
        // extension such as ".png". For example, "/dir/a.png" gives "/dir/a_alpha.png". Paths
        // shorter than four characters make substring throw StringIndexOutOfBoundsException.
        String maskPath = orgPath.substring(0, orgPath.length() - 4) + "_alpha" + orgPath.substring(orgPath.length() - 4);

        saveBitmapToFileCache(src, orgPath);

        saveBitmapToFileCache(mask, maskPath);
    }
    public static void saveAlphaBitmapToFile(Bitmap src, String orgPath) {
        saveBitmapToFileCache(src, orgPath);
    }
    public static native Bitmap alphaBlending(Bitmap fg, Bitmap bg);


    /**
     * trimalphabitmap fills rect as left, top, right, bottom, which is why width and height are
     * taken as rect[2]-rect[0] and rect[3]-rect[1]. When the box has zero or negative width or
     * height, src itself is returned instead of a copy.
     */
    public static Bitmap trim(Bitmap src) {
        int rect[] = new int[4];
        trimalphabitmap(src, rect);
        Bitmap dst;
        if (rect[2]-rect[0] > 0 && rect[3]-rect[1] > 0)
        {
            dst = Bitmap.createBitmap(src, rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);

            return dst;
        } else {
            return src;
        }
    }
    public static native Bitmap cropbitmap(Bitmap src, Bitmap dst, int offsetX, int offsetY);
    /**
     * Returns src untouched when the request covers the whole image. Otherwise the output size is
     * clamped to the part of src past the offset. For example, a 100x80 source with offset 30,10
     * and a requested 100x100 gives a 70x70 output. The result is whatever cropbitmap returns.
     */
    public static Bitmap cropAlphaBitmap(Bitmap src, int offsetX, int offsetY, int dstWidth, int dstHeight) {
        if (offsetX == 0 && offsetY == 0 && dstWidth == src.getWidth()
                && dstHeight == src.getHeight())
            return src;

        Bitmap dst = Bitmap.createBitmap((dstWidth + offsetX <= src.getWidth()) ? dstWidth : (src.getWidth() - offsetX),
                (dstHeight + offsetY <= src.getHeight()) ? dstHeight : (src.getHeight() - offsetY),
                Bitmap.Config.ARGB_8888);
        dst = cropbitmap(src, dst, offsetX, offsetY);
        return dst;
    }


    public static native void trimalphabitmap(Bitmap src, int[] dst);
    public static native void hflip(Bitmap src, Bitmap dst);
    /**
     * Allocates a same-size ARGB_8888 output for the native flip, leaving src unchanged; vflip
     * below follows the same pattern.
     */
    public static Bitmap hflip(Bitmap src) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        hflip(src, dst);
        return dst;
    }
    public static native void vflip(Bitmap src, Bitmap dst);
    public static Bitmap vflip(Bitmap src) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        vflip(src, dst);
        return dst;
    }

    public static native Bitmap chgDepthAlphaColor(Bitmap src, int color, int threshold);
    public static native Bitmap regression(Bitmap src, Bitmap tar);

    /**
     * Decodes in two passes. The first reads only the dimensions and picks a power-of-two
     * subsample against the screen size. The second decodes at that subsample, then rescales so
     * the longer side equals maxdim, keeping the aspect ratio. Any exception, including a failed
     * decode leaving bmp null, prints a stack trace and yields null.
     */
    public static Bitmap loadImageFromIntent(Activity activity, Intent data, int maxdim) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        Bitmap bmp = null;
        try {
            Uri currImageURI = data.getData();
            String filePath =  ImgProcUtil.getFilePathByUri(activity, currImageURI);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            final int REQUIRED_WIDTH = screenWidth;
            final int REQUIRED_HIGHT = screenHeight;
            int scale = 1;
            double widthRatio = (float) options.outWidth / REQUIRED_WIDTH;
            double heightRatio = (float) options.outHeight / REQUIRED_HIGHT;
            double optimalRatio = Math.max(widthRatio, heightRatio);
            // Truncating log2 picks the largest power of two not above the ratio. For example, a
            // 4000x3000 image on a 1080x1920 screen gives ratios 3.70 and 1.56, logN 1 and scale
            // 2. For images under half the screen, logN goes negative and scale becomes 0, which
            // BitmapFactory treats the same as 1.
            int logN = (int) (Math.log(optimalRatio) / Math.log(2));
            scale = (int) Math.pow(2,logN);

            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bmp = BitmapFactory.decodeFile(filePath, options);
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            float scaleWidth = ((float) maxdim) / width;
            float scaleHeight = ((float) maxdim) / height;

            // The smaller ratio fits both sides within maxdim and can scale up as well as down.
            // For example, 2000x1500 with maxdim 1024 gives a ratio of 0.512 and a 1024x768
            // result.
            float scaleratio = Math.min(scaleWidth, scaleHeight);
            int newWidth = (int)(width * scaleratio);
            int newHeight = (int)(height * scaleratio);

            bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight , true);

            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes PNG, so the quality value 100 has no effect. Failures are printed rather than thrown,
     * so callers cannot tell whether the file was written. The finally block flushes and closes
     * the stream whenever it was opened.
     */
    public static void saveBitmapToFileCache(Bitmap bitmap, String strFilePath) {
        FileOutputStream fileOutputStream = null;

        File fileCacheItem = new File(strFilePath);
        try {
            fileOutputStream = new FileOutputStream(fileCacheItem);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fileOutputStream != null){
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only the three plain rotations map to degrees; every other value, including the mirrored
     * orientations, yields 0.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Rotates about the centre with filtering. A zero degree, a null src, or any error during
     * creation (including OutOfMemoryError) returns the original bitmap instead.
     */
    public static Bitmap rotate(Bitmap src,  int degree) {
        if (degree != 0 && src != null) {
            Matrix m = new Matrix();
            m.setRotate(degree, (float) src.getWidth() / 2, (float) src.getHeight() / 2);

            try {
                Bitmap converted = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src
                        .getHeight(), m, true);
                if (src != converted) {
                    src = converted;
                }
            } catch (OutOfMemoryError ex) {
            } catch (Exception e) {
            }
            return src;
        } else {
            return src;
        }
    }

    /**
     * For content URIs, reads the MediaStore DATA column of the first row, keeping "unknown" if
     * the cursor is empty. For file URIs it uses the path, and for other or null schemes the URI
     * string. Any exception, such as a null cursor or a missing column, also falls back to the URI
     * string.
     */
    public static String getFilePathByUri(Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        String path = "unknown";
        try {
            if (scheme != null && scheme.compareTo("content") == 0) {
                ContentResolver resolver = activity.getContentResolver();
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    Uri resolvedUri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                    path = resolvedUri.toString();
                }
            } else if (scheme != null && scheme.compareTo("file") == 0) {
                path = uri.getPath();
            } else {
                path = uri.toString();
            }
        } catch (Exception e) {
            path = uri.toString();
        }
        return path;
    }

    /**
     * Follows the same path resolution without exception handling: a null scheme throws
     * NullPointerException. Unrecognised schemes return the URI string prefixed with "unknown_".
     */
    public static String getFilePathByUri(ContentResolver resolver, Uri uri) {
        String path = "unknown";
        if (uri.getScheme().toString().compareTo("content") == 0) {
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                Uri resolvedUri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                path = resolvedUri.toString();
            }
        } else if (uri.getScheme().compareTo("file") == 0) {
            path = uri.getPath();
        } else {
            path = "unknown_"+uri.toString();
        }
        return path;
    }

    public static Bitmap decodeAlphaBitmapFromFile(String fname) {
        // A sample size of 1 decodes at full resolution.
        return decodeAlphaBitmapFromFile(fname, 1);
    }

    /**
     * Requests ARGB_8888 so the alpha channel is kept. Returns null when decodeFile cannot decode
     * the file or throws.
     */
    public static Bitmap decodeAlphaBitmapFromFile(String fname, int sampleSize) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inSampleSize = sampleSize;

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(fname, newOpts);
        }catch(Exception e){
            e.printStackTrace();
            bm = null;
        }
        return bm;
    }
}

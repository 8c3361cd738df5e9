/*
 * Static helpers, with no state of their own, that screens and services call for device and
 * telephony queries, launching other apps and system screens, string and JSON formatting, bitmap
 * and file conversion, keyboard control and WebView SSL prompts. Helpers that take no Context get
 * one from SmartHomeApplication's app context or current activity, so they need the application to
 * have set these up first. Some helpers work in pairs: getPhoneNumber(Activity, int) starts a
 * contact pick, and sendSmsDirect(Context, Intent, String) reads the result intent from that pick.
 * getApplicationInfo backs the store launchers that startStoreForUpdate chooses between.
 * getBase64DecodedFile goes through getFileByBitmap, which always writes to one shared temporary
 * path. Most failures are caught and turned into false, null, "" or "0" rather than thrown.
 */
package com.skt.sh.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.widget.EditText;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.IntroActivity;
import com.skt.sh.ui.popup.OverSimplePopup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class CommonUtils {
    public final static String TAG = "CommonUtils";

    public final static String DataSeparator = "::";

    /**
     * Hard-coded package name rather than context.getPackageName(); the badge broadcasts and the
     * store-update path both use it.
     */
    private final static String SMARTHOME_PACKAGE_NAME = "com.skt.sh";
    private final static String ONESTORE_PACKAGE_NAME = "com.skt.skaf.A000Z00040";
    private final static String GOOGLE_PLAY_STORE_PACKAGE_NAME = "com.android.vending";

    /**
     * Asks a launcher that listens for the BADGE_COUNT_UPDATE broadcast to show badgeCount on the
     * icon of className. Nothing is returned and delivery is not confirmed, so a launcher without
     * a receiver simply ignores it.
     */
    public static void addBadge(Context appContext, String className, int badgeCount) {
        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", SMARTHOME_PACKAGE_NAME);
        intent.putExtra("badge_count_class_name", className);
        intent.putExtra("badge_count", badgeCount);
        appContext.sendBroadcast(intent);
    }

    /**
     * Sends the same broadcast as addBadge but always with a count of 0; the badgeCount argument
     * is ignored.
     */
    public static void removeBadge(Context appContext, String className, int badgeCount) {
        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", SMARTHOME_PACKAGE_NAME);
        intent.putExtra("badge_count_class_name", className);
        intent.putExtra("badge_count", 0);
        appContext.sendBroadcast(intent);
    }

    /**
     * Cancels every notification posted by this app, using the application context so it works
     * without an activity.
     */
    public static void clearNotification() {
        Context context = SmartHomeApplication.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIMEI(Context conext) {
        TelephonyManager telephonyManager = (TelephonyManager) conext.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") String deviceId = telephonyManager.getDeviceId();
        return deviceId;
    }

    /**
     * Parses symbolNum and maps the values 1 to 6 to list profile drawables. Text that is not a
     * number skips the switch through the caught NumberFormatException and returns -999.
     */
    public static int getMemberListProfileDefault(String symbolNum) {
        int defaultImage = -999;
        try {
            defaultImage = Integer.valueOf(symbolNum);
            switch (defaultImage) {
                case 1:
                    defaultImage = R.drawable.list_profile_01;
                    break;
                case 2:
                    defaultImage = R.drawable.list_profile_02;
                    break;
                case 3:
                    defaultImage = R.drawable.list_profile_03;
                    break;
                case 4:
                    defaultImage = R.drawable.list_profile_04;
                    break;
                case 5:
                    defaultImage = R.drawable.list_profile_05;
                    break;
                case 6:
                    defaultImage = R.drawable.list_profile_06;
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {

        }

        return defaultImage;
    }

    /**
     * Decodes the popup profile drawable for symbolNum. Returns null when there is no current
     * activity to supply resources, or when the id lookup returned its -999 sentinel, which the
     * resourceId > 0 test rejects.
     */
    public static Bitmap getMemberProfileDefaultBitmap(int symbolNum) {
        Bitmap bitmap = null;
        int resourceId = getMemberProfileDefaultDrawableId(symbolNum);
        Activity activity = SmartHomeApplication.getCurrentActivity();
        if (activity != null && resourceId > 0) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
        }
        return bitmap;
    }

    /**
     * Maps the values 1 to 5 to popup profile drawables; any other value returns -999, and callers
     * test for that with a positive-id check.
     */
    public static int getMemberProfileDefaultDrawableId(int symbolNum) {
        int resourceId = -999;
        switch (symbolNum) {
            case 1:
                resourceId = R.drawable.popup_profile_01_n;
                break;
            case 2:
                resourceId = R.drawable.popup_profile_02_n;
                break;
            case 3:
                resourceId = R.drawable.popup_profile_03_n;
                break;
            case 4:
                resourceId = R.drawable.popup_profile_04_n;
                break;
            case 5:
                resourceId = R.drawable.popup_profile_05_n;
                break;
            default:
                break;
        }

        return resourceId;
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum = telephonyManager.getLine1Number();

        if (phoneNum != null && phoneNum.length() > 0) {
            phoneNum = phoneNum.replace("+82", "0");
        }

        if (phoneNum == null || phoneNum.equals("null")) {
            phoneNum = "";
        }
        return phoneNum;
    }

    /**
     * Opens the contacts picker limited to phone rows. The chosen row comes back in
     * onActivityResult under requestCode, and sendSmsDirect(Context, Intent, String) can read its
     * number.
     */
    public static void getPhoneNumber(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only SIM_STATE_READY counts as present, so a SIM that is locked behind a PIN or not yet
     * loaded is reported as absent.
     */
    public static boolean isUsimExist(Context context) {
        TelephonyManager pMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = pMgr.getSimState();
        boolean isSimExist = false;

        if (simState == TelephonyManager.SIM_STATE_READY) {
            isSimExist = true;
        }

        return isSimExist;
    }

    /**
     * Returns the installer package name recorded by PackageManager; for an app that no store
     * installed this may be null, which wasInstalledFromOneStore treats as not matching.
     */
    private static String getInstallationSource(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        return packageManager.getInstallerPackageName(packageName);
    }

    private static boolean wasInstalledFromOneStore(Context appContext) {
        return ONESTORE_PACKAGE_NAME.equals(
                getInstallationSource(appContext));
    }

    /**
     * Opens the store the app was installed from: the store named by ONESTORE_PACKAGE_NAME with a
     * fixed product id, otherwise the Play store page for SMARTHOME_PACKAGE_NAME. When that store
     * app is missing or disabled, it shows a popup whose message names the store it tried, and
     * returns false.
     */
    public static boolean startStoreForUpdate(Context context) {
        final boolean isOnStore = wasInstalledFromOneStore(context);
        boolean success;
        if (wasInstalledFromOneStore(context)) {
            success = startOneStore(context, "0000687485");
        } else {
            success = startGooglePlayStore(context, SMARTHOME_PACKAGE_NAME);
        }

        if (!success) {
            new OverSimplePopup(context, context.getString(
                    (isOnStore ? R.string.onestore_disable : R.string.google_market_disable)), null, null).show();
        }

        return success;
    }

    /**
     * Returns null instead of throwing when the package is not installed, and logs the exception;
     * isPackageInstalled and the store launchers depend on this null.
     */
    public static ApplicationInfo getApplicationInfo(Context context, final String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.exception(e);
            applicationInfo = null;
        }

        return applicationInfo;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getApplicationInfo(context, packageName) != null;
    }

    public static boolean startGooglePlayStore(Context context, String packageName) {
        ApplicationInfo ai = CommonUtils.getApplicationInfo(context,
                GOOGLE_PLAY_STORE_PACKAGE_NAME);

        if (ai != null && ai.enabled) {
            final String appPackageName = packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + appPackageName));
            intent.setPackage(GOOGLE_PLAY_STORE_PACKAGE_NAME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like startGooglePlayStore but for the store named by ONESTORE_PACKAGE_NAME, building
     * its product URI from productId.
     */
    public static boolean startOneStore(Context context, String productId) {
        ApplicationInfo ai = CommonUtils.getApplicationInfo(context,
                ONESTORE_PACKAGE_NAME);

        if (ai != null && ai.enabled) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "onestore://common/product/" + productId));
            intent.setPackage(ONESTORE_PACKAGE_NAME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * True whenever an active network is reported, even if it is still connecting; no connectivity
     * check beyond that is made.
     */
    public static boolean isAvailableNetwork() {
        final Context context = SmartHomeApplication.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return true;
        }

        return false;
    }

    /**
     * Below Android M, overlay permission is granted at install time, so this returns true without
     * asking Settings.
     */
    public static boolean isSystemAlertPermissionGranted(Context context) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Tells environments apart by comparing the configured API server string: an exact match with
     * the stage host gives "stage", the empty value gives "dev", and anything else is treated as
     * "pro".
     */
    public static String getServerType() {
        if (ServerEnvironmentKt.getSmartHomeApiServer().equalsIgnoreCase("")) {
            return "dev";
        }
        if (ServerEnvironmentKt.getSmartHomeApiServer().equalsIgnoreCase("https://stage.api-host.example:9002")) {
            return "stage";
        }
        return "pro";
    }

    /**
     * Builds a one-entry JSONObject. Because the return is in finally, a failing put, for example
     * with a null key, still returns the empty object created just before it.
     */
    public static JSONObject getSimpleJson(String key, String value) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return jsonObject;
        }
    }

    // json key value 구하기
    public static String getJsonKeyValue(Object bodyData, String key) {
        String tmp = "";
        try {
            JSONObject jsonObject = new JSONObject((String) bodyData);

            if (jsonObject.has(key)) {
                tmp = jsonObject.getString(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tmp = "";
        } finally {

            return tmp;
        }
    }

    /**
     * Returns "" for null, empty or text starting with "-", and returns the input unchanged when
     * PhoneNumberUtils does not see a dialable number. Otherwise it formats the number, using the
     * Korean country code on Lollipop and later.
     */
    public static String formatMDN(String mdn) {
        if (mdn == null || mdn.length() == 0 || mdn.startsWith("-")) {
            return "";
        }

        if (!PhoneNumberUtils.isGlobalPhoneNumber(mdn)) {
            return mdn;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PhoneNumberUtils.formatNumber(mdn, Locale.KOREA.getCountry());
        } else {
            return PhoneNumberUtils.formatNumber(mdn);
        }
    }

    /**
     * Strips existing hyphens, then re-inserts them before index 3 and before the last four
     * digits. For example, "01012345678" (length 11) gets hyphens at 3 and 7, giving
     * "010-1234-5678". A 10-digit number gets them at 3 and 6, giving "021-234-5678". Any other
     * length, or any non-digit, returns the original input untouched.
     */
    public static String getHypenMobileNumber(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }

        String retNum = "";
        String number = phoneNum.trim().replace("-", "");
        int numLen;

        if (number == null) {
            numLen = 0;
        } else {
            numLen = number.length();
        }

        if (TextUtils.isDigitsOnly(number) && (numLen == 10 || numLen == 11)) {
            for (int i = 0; i < numLen; i++) {
                if (i == 3 || i == numLen - 4) {
                    retNum += "-";
                }

                retNum += number.charAt(i);
            }
        } else {
            retNum = phoneNum;
        }

        return retNum;
    }

    // Splits the text into chunks of the given length joined by the separator
    public static String getPeriodicHypenString(String text, String separator, int period) {
        // Each pass takes the next min(period, remaining) characters, and the separator goes
        // before every chunk except the first; for example "abcdefg" with "-" and 3 gives
        // "abc-def-g". Null text returns "".
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            int chunkLength = -1;
            while (text.length() > 0) {
                if (chunkLength != -1) {
                    builder.append(separator);
                }

                if (text.length() >= period) {
                    chunkLength = period;
                } else {
                    chunkLength = text.length();
                }

                builder.append(text.substring(0, chunkLength));
                text = text.substring(chunkLength);
            }
        }
        return builder.toString();
    }

    /**
     * Returns false for a null context or an empty URL. Any exception from starting the viewer,
     * such as having no app to handle the URI, is caught and also gives false.
     */
    public static boolean showBrowser(Context context, String url) {
        if (context == null) {
            return false;
        }

        boolean okay = false;

        try {
            if (url != null && url.length() > 0) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                okay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return okay;
    }

    /**
     * Uses the current activity, which may be null, so the overload below falls back to the
     * application context.
     */
    public static boolean showCalling(final String phoneNum) {
        Activity activity = SmartHomeApplication.getCurrentActivity();
        return showCalling(activity, phoneNum);

    }

    /**
     * Without CALL_PHONE permission, this requests it with request code 11 and returns false
     * without calling, so the caller has to try again after the grant result. Once permission is
     * in place it returns true even if starting the call then fails, since that exception is only
     * logged.
     */
    public static boolean showCalling(Activity activity, final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        if (activity != null && !PermissionHelper.hasPermission(activity, "android.permission.CALL_PHONE")) {
            int GRANT_PHONE_PERMISSON = 11;
            PermissionHelper.requestPermission(activity, "android.permission.CALL_PHONE", GRANT_PHONE_PERMISSON);
            return false;
        }
        Uri phoneNumUri = Uri.parse(String.format("tel:%s", phoneNum));
        Intent intent = new Intent(Intent.ACTION_CALL, phoneNumUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (activity == null) {
                Context appContext = SmartHomeApplication.getAppContext();
                if (appContext != null) {
                    appContext.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppLogger.e(TAG, "Exception: " + e.getMessage());
        }
        return true;
    }

    /**
     * Opens the dialer pre-filled but does not place the call, so no permission is needed. Text
     * that already contains "tel:" is parsed as it stands, so the prefix is not doubled.
     */
    public static boolean showDialing(Context context, String phoneNum) {
        if (context == null) {
            return false;
        }

        boolean okay = false;

        if (phoneNum != null && phoneNum.length() > 0) {
            Uri phoneNumUri;
            if (phoneNum.contains("tel:")) {
                phoneNumUri = Uri.parse(phoneNum);
            } else {
                phoneNumUri = Uri.parse(String.format("tel:%s", phoneNum));
            }

            Intent intent = new Intent(Intent.ACTION_DIAL, phoneNumUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            okay = true;
        }

        return okay;
    }

    /**
     * intent must be the result of the contact pick started by getPhoneNumber(Activity, int). Its
     * data URI is queried for the NUMBER column, and the first row is sent the message silently
     * through SmsManager with no delivery callbacks.
     */
    public static boolean sendSmsDirect(Context context, Intent intent, String msg) {
        Cursor c = context.getContentResolver()
                .query(intent.getData(),
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        null,
                        null,
                        null);

        // The cursor is closed as soon as the number is copied out, before any sending.
        c.moveToFirst();
        String phoneNo = c.getString(0);
        c.close();

        SmsManager sms = SmsManager.getDefault();
        if (phoneNo != null && phoneNo.trim().length() > 0) {
            sms.sendTextMessage(phoneNo, null, msg, null, null);
            return true;
        }
        return false;
    }

    /**
     * Sends msg straight to phoneNum with no UI; a blank number returns false without sending.
     */
    public static boolean sendSmsDirect(Context context, String phoneNum, String msg) {
        SmsManager sms = SmsManager.getDefault();
        if (phoneNum != null && phoneNum.trim().length() > 0) {
            sms.sendTextMessage(phoneNum, null, msg, null, null);
            return true;
        }
        return false;
    }

    /**
     * Opens the messaging app addressed to phoneNum through an smsto: URI, with msg pre-filled
     * under the sms_body extra when it is not empty. No NEW_TASK flag is added, so context should
     * be an Activity.
     */
    public static boolean showSmsClient(Context context, String phoneNum, String msg) {
        if (context == null) {
            return false;
        }

        if (phoneNum != null && phoneNum.trim().length() > 0) {
            Uri smsToUri = Uri.parse(String.format("smsto:%s", phoneNum));

            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            if (msg != null && msg.length() > 0) {
                intent.putExtra("sms_body", msg);
            }

            context.startActivity(intent);

            return true;
        }
        return false;
    }

    /**
     * Both patterns are read with the default locale, and a dateString that does not match
     * fromFormat throws ParseException to the caller.
     */
    public static String convertDateFormat(String dateString, String fromFormat, String toFormat) throws ParseException {
        SimpleDateFormat desiredFormat;
        SimpleDateFormat dateParser = new SimpleDateFormat(fromFormat);
        Date date = dateParser.parse(dateString);
        desiredFormat = new SimpleDateFormat(toFormat);
        return desiredFormat.format(date);
    }

    /**
     * Formats a fixed epoch-millisecond constant as "yyyy-MM-dd HH:mm" in the device's default
     * time zone, so the text shown depends on where the device is.
     */
    public static String getApplicationBuildTime() {
        String retTime = "";

        try {
            long buildTime = 1595996404084L;
            Date buildDate = new Date(buildTime);

            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            retTime = formatDate.format(buildDate);
        } catch (Exception e) {

        }
        return retTime;
    }

    /**
     * Returns the manifest versionName, or "0" when the context is null or the package lookup
     * fails.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "0";
        }
        String version = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (Exception ex) {
        }
        return version;
    }

    /**
     * Always writes to the single path SmartHomeConstants.tmpFullFileName, as a JPEG at quality
     * 100, so each call overwrites the previous file. A null bitmap or a write error is caught and
     * returns null.
     */
    public static File getFileByBitmap(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(SmartHomeConstants.tmpFullFileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return new File(SmartHomeConstants.tmpFullFileName);

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decodes Base64 text in DEFAULT mode, which matches getBase64EncodedString. If the bytes are
     * not an image, decodeStream returns null and getFileByBitmap then returns null.
     */
    public static File getBase64DecodedFile(String base64EncodedImage) {
        byte[] bytes = Base64.decode(base64EncodedImage, Base64.DEFAULT);
        Bitmap decodedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
        return getFileByBitmap(decodedBitmap);
    }

    /**
     * With a null uri, this queries every external image sorted by DATE_MODIFIED descending, so
     * the first row is the most recently modified image. Returns null when there is no app context
     * or the query finds no rows.
     */
    public static File getImageFile(Uri uri) {
        String[] cols = {MediaStore.Images.Media.DATA};

        if (uri == null) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        Context context = SmartHomeApplication.getAppContext();
        if (context == null) {
            return null;
        }

        Cursor cursor = context.getContentResolver()
                .query(uri, cols, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        if (cursor != null && cursor.getCount() >= 1) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            String path = cursor.getString(columnIndex);
            if (cursor != null) {
                cursor.close();
            }

            return new File(path);
        } else {
            return null;
        }
    }

    /**
     * Scales dp by densityDpi / 160 and truncates; for example, 10 dp at 480 dpi gives 10 × 3 = 30
     * px.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) ((float) dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Compresses to JPEG at quality 100. Base64.DEFAULT inserts line breaks into the output, and
     * getBase64DecodedFile accepts that form.
     */
    public static String getBase64EncodedString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();

        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Draws an opaque rounded rectangle with corner radius width/2 as a mask, then draws the
     * source with SRC_IN so only the pixels inside the mask survive. A 200×200 bitmap gets radius
     * 100 and becomes a circle. The source bitmap is not changed.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap circledBitmap;
        circledBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        AppLogger.i("", "!! width : " + bitmap.getWidth() + " height : " + bitmap.getHeight());
        int dividedLadius = bitmap.getWidth() / 2;
        Canvas canvas = new Canvas(circledBitmap);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectf = new RectF(rect);
        float radius = Float.valueOf(String.valueOf(dividedLadius));

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectf, radius, radius, paint);

        /*
         * Draw the original bitmap
         */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return circledBitmap;
    }

    /**
     * requestFocus must come first because showSoftInput applies only to the focused view.
     */
    public static void showKeypad(final Context context, final View view) {
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the keyboard through the view's window token, so the view must be attached to a
     * window.
     */
    public static void hideKeypad(final Context context, final View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Flips the keyboard state: it shows the keyboard when hidden and hides it when shown.
     */
    public static void toggleKeypad(final Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Walks the view tree recursively and gives every view that is not an EditText, layout
     * containers included, an OutsideTouchListener. setOnTouchListener replaces any touch listener
     * those views already had.
     */
    public static void outsideTouchEditTextOption(View view, Context context) {
        // Set up touch listener for non-text box viewers to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new OutsideTouchListener(context, view));
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                outsideTouchEditTextOption(innerView, context);
            }
        }
    }

    /**
     * Hides the keyboard attached to targetView and returns false, which for a touch handler means
     * the event is not consumed and normal handling continues.
     */
    static boolean handleOutsideTouchEditText(Context context, View targetView, View view, MotionEvent event) {
        CommonUtils.hideKeypad(context, targetView);
        return false;
    }

    /**
     * Counts Wi-Fi as on when it is CONNECTED or still CONNECTING. A null service or a null
     * network info object is caught as a NullPointerException and reported as false.
     */
    public static boolean isWifiState() {
        Context appContext = SmartHomeApplication.getAppContext();
        boolean isWifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo.State wifi = info.getState();
            isWifi = (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING);
        } catch (NullPointerException e) {
            isWifi = false;
        }

        return isWifi;
    }

    /**
     * Assumes an on-screen navigation bar when the device has no hardware BACK key.
     */
    public static boolean isExistSoftBackKey() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * Returns the MAC address that WifiInfo reports, or null when there is no connection info.
     * Going through the application context avoids tying the service to an activity.
     */
    public static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();

        if (info != null) {
            return info.getMacAddress();
        } else {
            return null;
        }
    }

    /**
     * True when any running service matches serviceClass by fully qualified class name, whether in
     * the foreground or not.
     */
    public static boolean isRunningService(Context context, Class<?> serviceClass) {
        ActivityManager.RunningServiceInfo runningServiceInfo = getRunningServiceInfo(context, serviceClass);
        if (runningServiceInfo != null) {
            return true;
        }
        return false;
    }

    public static boolean isForegroundService(Context context, Class<?> serviceClass) {
        final ActivityManager.RunningServiceInfo runningServiceInfo = getRunningServiceInfo(context, serviceClass);

        if (runningServiceInfo != null) {
            return runningServiceInfo.foreground;
        } else {
            return false;
        }
    }

    /**
     * Asks for every running service (limit Integer.MAX_VALUE) and returns the first one whose
     * component class name equals serviceClass.getName(), or null when there is no match.
     */
    private static ActivityManager.RunningServiceInfo getRunningServiceInfo(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        if (runningServices == null)
            return null;

        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Fills size from Display.getSize on HONEYCOMB_MR2 and later, and from the older
     * getWidth/getHeight below that.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * "GPS" opens the location source settings and any other non-null value opens Wi-Fi settings.
     * A failure to start the screen is caught and printed.
     */
    public static void startSettingActivity(Context context, final String what) {
        if (context == null || what == null)
            return;
        Intent intent = new Intent();
        if ("GPS".equals(what)) {
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        } else {
            intent.setAction("android.settings.WIFI_SETTINGS");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at the top task and reports true when its base activity's class name contains
     * HomeActivity's simple name.
     */
    public static boolean isHomeActivityLaunched(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        if (taskInfo != null && taskInfo.size() > 0) {
            if (taskInfo.get(0).baseActivity.getClassName().contains(HomeActivity.class.getSimpleName())) {

                return true;
            }
        }
        return false;
    }

    /**
     * Copies every extra of the intent into a JSON object. It returns "" when the intent is null
     * or has no extras. Because the return is in finally, if put fails partway, the keys already
     * copied are still returned.
     */
    public static String getJsonStringForIntent(final Intent intent) {
        JSONObject jsonData = null;

        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();

                if (bundle != null && bundle.size() > 0) {
                    jsonData = new JSONObject();
                    for (String key : bundle.keySet()) {
                        jsonData.put(key, bundle.get(key));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            return (jsonData != null) ? jsonData.toString() : "";
        }
    }

    /**
     * "Y" only when cpnShowYn is not "Y" and paShowYn is "Y" (case-insensitive); for example ("N",
     * "Y") gives "Y", and ("Y", "Y") gives "N".
     */
    public static String shouldShowCpnYn(String cpnShowYn, String paShowYn) {
        if ("Y".equalsIgnoreCase(cpnShowYn)) {
            return "N";
        } else if ("Y".equalsIgnoreCase(paShowYn)) {
            return "Y";
        } else {
            return "N";
        }
    }

    /**
     * Only Android M and later have device idle mode, so earlier versions always report false. The
     * state found is logged each time.
     */
    public static boolean dozeModeCheck(Context context) {
        boolean isDozeMode = false;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pm.isDeviceIdleMode()) {
                isDozeMode = true;
                AppLogger.d(TAG, "OS-M : DOZE MODE");
            } else {
                isDozeMode = false;
                AppLogger.d(TAG, "OS-M :  ACTIVE MODE");
            }
        } else {
            isDozeMode = false;
            AppLogger.d(TAG, "OS-not M :  ACTIVE MODE");
        }

        return isDozeMode;
    }


    /**
     * Masks the part before "@", keeping its first three characters and turning each later
     * character into "*", then adds "@" and the domain. A local part of six characters becomes
     * three kept characters plus three asterisks. Input without "@" fails at splitId[1] before
     * anything is appended, so it is returned unchanged.
     */
    public static String idEncrypt(String mId) {
        StringBuilder idEncrypt = new StringBuilder();
        try {
            final String[] splitId = mId.split("@");
            String id = splitId[0];
            String domain = splitId[1];

            for (int i = 0; i < id.toCharArray().length; i++) {
                if (i < 3) {
                    idEncrypt.append(id.charAt(i));
                } else {
                    idEncrypt.append("*");
                }
            }

            idEncrypt.append("@");
            idEncrypt.append(domain);

        } catch (Exception e) {
            e.printStackTrace();
            idEncrypt.append(mId);
        }

        return idEncrypt.toString();
    }

    public static boolean stringMemberEquals(Object a, Object b) {
        return stringMemberEquals(a, b, null);
    }

    /**
     * 객체의 멤버변수 중 String 형식만 같은지 비교
     *
     * @param a             : 비교 객체a
     * @param b             : 비교 객체b
     * @param excludeFields : 제외 시킬 member field 명
     */
    public static boolean stringMemberEquals(Object a, Object b, ArrayList<String> excludeFields) {
        Field[] fields = a.getClass().getFields();

        for (int i = 0; i < fields.length; i++) {

            Field field = fields[i];
            String fieldName = field.getName();

            if (excludeFields != null && excludeFields.contains(fieldName)) {
                continue;
            }

            try {
                Object v1 = field.get(a);
                Object v2 = field.get(b);

                if (v1 != null && v2 != null && v1 instanceof ArrayList && v2 instanceof ArrayList) {
                    if (((ArrayList) v1).size() != ((ArrayList) v2).size()) {
                        return false;
                    }
                    for (int j = 0; j < ((ArrayList) v1).size(); j++) {
                        if (!stringMemberEquals(((ArrayList) v1).get(j), ((ArrayList) v2).get(j), excludeFields)) {
                            return false;
                        }
                    }
                } else if (v1 instanceof String || v2 instanceof String) {
                    if (v1 == null && v2 == null) {
                        continue;
                    } else if (v1 == null && v2 != null) {
                        return false;
                    } else if (v1 != null && v2 == null) {
                        return false;
                    } else {
                        if (!TextUtils.equals(v1.toString(), v2.toString())) {
                            return false;
                        }
                    }
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    public static void startIntroActivity(Context context) {
        startIntroActivity(context, null);
    }

    /**
     * Starts IntroActivity from the application context, so FLAG_ACTIVITY_NEW_TASK is needed.
     * CLEAR_TASK removes the existing activities in that task. The bundle is merged after the
     * app_internal_launch extra, so a key with the same name in it overrides that flag.
     */
    public static void startIntroActivity(Context context, Bundle bundle) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("app_internal_launch", true); // 내부에 의해서 start한 activity

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        appContext.startActivity(intent);
    }

    // external share url 실행.
    public static void startOutlink(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void startMarketLink(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return;
        }

        String url = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * getPackageInfo throws when the package is not installed, and so does a failed launch. Either
     * exception falls through to opening the package's market page, and an error there is caught
     * and ignored.
     */
    public static void startDeviceAppOrMarket(Context context, String packageName) {
        if (context != null && packageName != null && !packageName.isEmpty()) {
            try {
                context.getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                context.startActivity(launchIntent);
            } catch (Exception e) {
                String url = "market://details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Does nothing when the activity is null or finishing, since a dialog cannot be shown then.
     * The message asks, in Korean, whether to continue despite an untrusted certificate. Yes and
     * No get SslErrorFirstClickListener and SslErrorSecondClickListener, each built around the
     * same handler.
     */
    public static void showSslErrorPopup(final Activity activity, final SslErrorHandler sslErrorHandler) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String message = "이 사이트의 보안 인증서는\n신뢰할 수 없습니다.\n계속 진행하시겠습니까?";

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        DialogInterface.OnClickListener positiveListener = new SslErrorFirstClickListener(sslErrorHandler);
        builder.setPositiveButton(activity.getString(R.string.yes), positiveListener);

        DialogInterface.OnClickListener negativeListener = new SslErrorSecondClickListener(sslErrorHandler);
        builder.setNegativeButton(activity.getString(R.string.no), negativeListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Continues loading the page despite the certificate error.
     */
    static void handleSslErrorFirst(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.proceed();
    }

    /**
     * Cancels the load that raised the SSL error.
     */
    static void handleSslErrorSecond(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
    }
}

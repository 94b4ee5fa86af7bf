/*
 * Gathers static helpers for reflective fragment creation, toasts, Glide image loading, hiding the
 * keyboard, bitmap downsampling, error reporting, date formatting and logout. Errors go through
 * reportError, which shows a toast with the message of the throwable or its cause when a host
 * screen is available. It then hands the throwable to sendToRaygun, which sends only server-side
 * HTTP failures. logout is the helper that changes shared state: it clears the caches, secure
 * storage, Components and DataStore in a fixed order. The private constructor keeps the class from
 * being instantiated.
 */
package com.jalvovo.android.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.ModelLoader;
import com.jalvovo.android.app.Components;
import com.jalvovo.android.data.DataCache;
import com.jalvovo.android.data.DataStore;
import com.jalvovo.android.storage.SecureStorage;
import com.jalvovo.android.storage.cache.CacheManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import main.java.com.mindscapehq.android.raygun4android.RaygunClient;

import retrofit2.adapter.rxjava.HttpException;

public class DialogUtils {

    private final static String TAG = DialogUtils.class.getSimpleName();

    private DialogUtils() {
    }

    /**
     * Builds a fragment from a fully qualified class name through its public no-argument
     * constructor. A missing class or constructor surfaces as one of the declared checked
     * exceptions. A class that is not a support Fragment fails at the cast with
     * ClassCastException.
     */
    public static Fragment newInstance(String s)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> fragmentClass = Class.forName(s);
        Constructor<?> ctor = fragmentClass.getConstructor();
        return (Fragment) ctor.newInstance();
    }

    /**
     * Does nothing when context is null; otherwise shows a long toast centered vertically.
     */
    public static void showToast(Context context, String s) {
        if (context != null) {
            Toast toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    public static void showToast(Context context, int resourceId) {
        if (context != null) {
            // The resource lookup needs the context, so it sits inside the same null check.
            showToast(context, context.getResources().getString(resourceId));
        }
    }

    public static final void loadImage(Context context, ImageView imageView, String imageUrl) {

        loadImageInternal(context, imageView, imageUrl, null);
    }

    public static void loadImage(Context context,
                                 ImageView imageView,
                                 String imageUrl,
                                 Float sizeMultiplier) {

        loadImageInternal(context, imageView, imageUrl, sizeMultiplier);
    }

    /**
     * Both public overloads end up here. A null sizeMultiplier leaves the request at its natural
     * size.
     */
    private static void loadImageInternal(Context context,
                                          ImageView imageView,
                                          String imageUrl,
                                          Float sizeMultiplier) {

        RequestManager glide = Glide.with(context);
        // A null URL becomes an empty string so the request can still be built. The emptiness
        // check below then keeps that request from starting.
        if (imageUrl == null) {
            imageUrl = "";
        }
        ModelLoader primaryLoader = Glide.buildStreamModelLoader(String.class, context);
        ModelLoader secondaryLoader = Glide.buildFileDescriptorModelLoader(String.class, context);
        // Throws only when Glide has neither a stream loader nor a file descriptor loader
        // registered for String models.
        if (primaryLoader == null && secondaryLoader == null) {
            throw new IllegalArgumentException("Unknown type " + String.valueOf(String.class)
                    + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        DrawableTypeRequest<String> request = glide.load(imageUrl);
        // The request starts loading into the view only when there is a view and a non-empty URL.
        // Otherwise the built request is dropped.
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            // Only positive multipliers are applied: 0.5f loads at half size, while 0 or a
            // negative value is ignored.
            if (sizeMultiplier != null && sizeMultiplier > 0) {
                request.sizeMultiplier(sizeMultiplier.floatValue());
            }
            request.into(imageView);
        }
    }

    /**
     * Clears the user cache and data cache, resets and saves secure storage, and resets Components
     * before it checks DataStore. With an uninitialized DataStore, those earlier steps are already
     * done when the exception is thrown, and the DataStore and DataCache clears are skipped.
     */
    public static final void logout() throws NoSuchAlgorithmException, UnsupportedEncodingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            NoSuchPaddingException {

        SecureStorage storage = SecureStorage.getInstance();
        CacheManager.getInstance().userCache.clear();
        CacheManager.getInstance().dataCache.clearAll();
        // Reset the stored state but keep this one value across the logout
        String preservedValue = storage.state.preservedValue;
        storage.state = new SecureStorage.State();
        storage.state.preservedValue = preservedValue;
        // Saving must come after preservedValue is copied back, or the persisted state would lose
        // it.
        storage.save();

        Components.instance.reset();

        if (DataStore.instance == null) {
            throw new IllegalStateException("Call init before use.");
        }
        DataStore.instance.clear();

        DataCache.clear();
    }

    /**
     * Returns the name of the first "com.google" account AccountManager lists, or null when there
     * is none. With several accounts, the result depends on AccountManager's order.
     */
    public static String getGoogleAccountName(Context context) {

        String gmail = null;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        if (account != null) {
            gmail = account.name;
        }
        return gmail;
    }

    /**
     * Does nothing when the view or its context is null. Otherwise it hides the soft keyboard
     * using the view's application window token.
     */
    public static void hideKeyboard(View view) {

        if (view != null && view.getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view
                    .getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Decodes the file in two passes: the first reads only the image size, the second decodes with
     * an integer sample size. The image view must already be laid out with a nonzero width and
     * height, because both are used as divisors.
     */
    public static Bitmap decodeSampledBitmap(String photoPath, ImageView imageView) {

        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the imageView
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        return BitmapFactory.decodeFile(photoPath, bmOptions);
    }

    /**
     * Shows the toast only while the fragment is added and has an activity. The throwable always
     * goes to sendToRaygun, which decides whether to send it.
     */
    public static void reportError(Fragment fragment, Throwable throwable) {

        if (fragment.isAdded() && fragment.getActivity() != null) {
            showErrorToast(fragment.getActivity(), throwable);
        }
        sendToRaygun(throwable);
    }

    /**
     * Works like the fragment overload: a null activity skips only the toast.
     */
    public static void reportError(Activity activity, Throwable throwable) {

        if (activity != null) {
            showErrorToast(activity, throwable);
        }
        sendToRaygun(throwable);
    }

    /**
     * Prefers the cause's message over the throwable's own, so a wrapped exception shows the inner
     * message.
     */
    private static void showErrorToast(Activity activity, Throwable throwable) {

        String message;
        Throwable throwableCause = throwable.getCause();
        if (throwableCause == null) {
            message = throwable.getMessage();
        } else {
            message = throwableCause.getMessage();
        }
        showToast(activity, message);
    }

    private static void sendToRaygun(Throwable throwable) {

        // Only Retrofit HttpExceptions with status 500 or higher are sent. A 404 is dropped, a 503
        // is sent, and a throwable that is not an HttpException is never sent.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            RaygunClient.Send(throwable);
        }
    }

    /**
     * The email of the last sign-in, which logout keeps; null before the first one.
     */
    public static String getSavedEmail(Context context) {

        return SecureStorage.getInstance().state.preservedValue;
    }

    /**
     * True for null or a zero-length string; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String string) {

        return string == null || string.length() == 0;
    }

    /**
     * Throws ParseException when the input does not fit the pattern. The result reads as month
     * name, day and year, followed by a 12-hour time with AM or PM.
     */
    public static String formatDate(String dateString) throws ParseException {

        // The trailing Z is a quoted literal, so the string supplies no zone. The parser takes the
        // clock time as local time, and the offsets added below shift it by the local offset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        Date date = sdf.parse(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Offset to current time zone
        cal.add(Calendar.MILLISECOND, TimeZone.getDefault().getRawOffset());
        // Daylight time is judged at the parsed instant. In a zone with a one-hour raw offset and
        // one hour of daylight savings, a 10:30 input prints as 12:30 PM in daylight time and
        // 11:30 AM otherwise.
        if (TimeZone.getDefault().inDaylightTime(date)) {
            // add dst savings
            cal.add(Calendar.MILLISECOND, cal.getTimeZone().getDSTSavings());
        }
        SimpleDateFormat sdfCurrentTimeZone = new SimpleDateFormat("MMMM d, yyyy 'at' hh:mm aaa", Locale.ENGLISH);
        return sdfCurrentTimeZone.format(cal.getTime());
    }
}

/*
 * Collects stateless helpers used across the app: number and date formatting from second-based
 * timestamp strings, conversion between a "minutes.seconds" video time string and milliseconds,
 * AES/CTR cipher setup with one fixed key and IV, keyboard and focus control, network and screen
 * queries, Realm cleanup of stored user data, and loading a country-code list from a raw JSON
 * resource. No method uses instance state, so any Utils instance gives the same results;
 * callToMain is the only static field. The time-string helpers pair up: getTimeString produces the
 * form that getMillisecondsFromVideoTime and getFormattedTime read. The date helpers all expect
 * the seconds-since-epoch strings that getTimeStamp returns.
 */
package com.norbelia.jfh.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelia.jfh.R;
import com.norbelia.jfh.interfaces.PdToPf;
import com.norbelia.jfh.pojo.CountryCode;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    /**
     * Static, so a single value is shared by every Utils instance and every caller.
     */
    public static PdToPf callToMain;

    /**
     * Groups digits in threes with the default locale's separator and drops any fraction, e.g.
     * 1234567 becomes "1,234,567" in an English locale.
     */
    public String formatMoney(long money) {
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(money);
    }

    /**
     * Builds an AES cipher in CTR mode with no padding from the "BC" provider, using the same
     * fixed key and IV as getDecryptCipher and decryptByteArray, so either of those can decrypt
     * what this one encrypts. CTR keeps the output the same length as the input. Any setup failure
     * is only printed and null is returned, so callers must check for null.
     */
    public Cipher getEncryptCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789012345".getBytes(), "AES"), new IvParameterSpec("0123459876543210".getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * Decrypting counterpart of getEncryptCipher: with the same key and IV, CTR regenerates the
     * same keystream and so undoes that cipher's output. Returns null on any setup failure.
     */
    public Cipher getDecryptCipher() {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789012345".getBytes(), "AES"), new IvParameterSpec("0123459876543210".getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * Unlike the two getters, this lets every exception reach the caller. The input must be Base64
     * of the ciphertext; it is decoded with NO_PADDING and then decrypted in a single doFinal over
     * the whole array.
     */
    public static byte[] decryptByteArray(final String strToDecrypt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789012345".getBytes(), "AES"), new IvParameterSpec("0123459876543210".getBytes()));
        return cipher.doFinal(Base64.decode(strToDecrypt, Base64.NO_PADDING));
    }

    /**
     * Reads a "minutes.seconds" string whose seconds part is either two digits or a single tens
     * digit. For example, "3.5" gives 3 min + 50 s = 230000 ms and "3.05" gives 185000. A string
     * with no dot returns 0, and a non-numeric part throws NumberFormatException.
     */
    public long getMillisecondsFromVideoTime(String time) {
        String splitBy = "\\.";
        long milliseconds = 0;
        if (time.contains(".")) {
            String[] id = time.split(splitBy);
            long minMilSec = TimeUnit.MINUTES.toMillis(Integer.valueOf(id[0]));
            long secMilSec;
            if (id[1].length() == 2) {
                secMilSec = TimeUnit.SECONDS.toMillis(Integer.valueOf(id[1]));
            } else {
                String sec = id[1] + "0";
                secMilSec = TimeUnit.SECONDS.toMillis(Integer.valueOf(sec));
            }
            milliseconds = minMilSec + secMilSec;
        }
        return milliseconds;
    }

    /**
     * Turns the same "minutes.seconds" form into "mm:ss": "3.5" becomes "03:50". A bare minute
     * count becomes whole minutes, so "7" gives "07:00" and "12" gives "12:00".
     */
    public String getFormattedTime(String time) {
        String splitBy = "\\.";
        String formattedTime;
        if (time.contains(".")) {
            String[] id = time.split(splitBy);
            if (id[0].length() == 1) {
                id[0] = "0" + id[0];
            }
            if (id[1].length() == 1) {
                id[1] = id[1] + "0";
            }
            formattedTime = id[0] + ":" + id[1];
        } else {
            if (time.length() == 1) {
                formattedTime = "0" + time + ":00";
            } else {
                formattedTime = time + ":00";
            }
        }
        return formattedTime;
    }

    public String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        String s, sec;
        // Builds a zero-padded "mm.ss". For 230000 ms, the seconds are 230 % 60 = 50 and the
        // minutes are (230000 - 50) / 1000 / 60 = 3 with integer division, giving "03.50".
        sec = buf.append(String.format("%02d", (int) ((millis - (millis / 1000 % 60)) / 1000) / 60)).append(".").append(String.format("%02d", (millis / 1000) % 60)).toString();
        // Dropping one leading and one trailing zero turns "03.50" into "3.5", which
        // getMillisecondsFromVideoTime reads back as 230000. Minutes of 10 or more keep both
        // digits.
        if (sec.substring(0, 1).equals("0")) {
            sec = sec.substring(1);
        }
        if (sec.substring(sec.length() - 1, sec.length()).equals("0")) {
            sec = sec.substring(0, sec.length() - 1);
        }
        s = sec;
        return s;
    }

    /**
     * Casts the context to Activity to reach the window token; a non-Activity context throws
     * inside the try and is only printed. HIDE_NOT_ALWAYS does not hide a keyboard that was
     * explicitly shown.
     */
    public void hideKeyboard(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder binder = ((Activity) context).getWindow().getDecorView().getWindowToken();
            inputManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The soft-input mode is changed only if the view actually took focus, so a non-focusable view
     * leaves the keyboard setting untouched.
     */
    public void requestFocus(View view, AppCompatActivity appCompatActivity) {
        if (view.requestFocus()) {
            appCompatActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Uses the system display metrics rather than an activity's, and truncates the result: 10 dp
     * at density 2.625 gives 26 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Fills a Point with the default display's width (x) and height (y) in pixels.
     */
    public Point getScreenWidthandHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Every date helper below takes seconds since the epoch as a string and multiplies by 1000 for
     * Date. Formatting uses the default locale and time zone, and a non-numeric string throws
     * NumberFormatException.
     */
    public String getYear(String timestamp) {
        long dv = Long.parseLong(timestamp) * 1000;
        Date df = new Date(dv);
        return new SimpleDateFormat("yyyy").format(df);
    }

    /**
     * Gives the full month name, a space, then the four-digit year.
     */
    public String getMonthwithYear(String timestamp) {
        long dv = Long.parseLong(timestamp) * 1000;
        Date df = new Date(dv);
        return new SimpleDateFormat("MMMM").format(df) + " " + new SimpleDateFormat("yyyy").format(df);
    }


    /**
     * Gives the zero-padded day of month, the full month name and the year, separated by single
     * spaces.
     */
    public String getFullDate(String timestamp) {
        long dv = Long.parseLong(timestamp) * 1000;
        Date df = new Date(dv);
        return new SimpleDateFormat("dd").format(df) + " " + new SimpleDateFormat("MMMM").format(df) + " " + new SimpleDateFormat("yyyy").format(df);
    }

    /**
     * Same layout as getFullDate but with the abbreviated month name. Any failure, such as a
     * non-numeric timestamp, yields an empty string instead of throwing.
     */
    public String getFullDateSpeakr(String timestamp) {
        String fulldate = "";
        try {
            long dv = Long.parseLong(timestamp) * 1000;
            Date df = new Date(dv);
            fulldate = new SimpleDateFormat("dd").format(df) + " " + new SimpleDateFormat("MMM").format(df) + " " + new SimpleDateFormat("yyyy").format(df);
        } catch (Exception e) {
        }

        return fulldate;
    }

    /**
     * Uppercases the first character of each space-separated word and leaves the rest unchanged.
     * Words are rejoined with one space each, so "hello  world" keeps its double space and becomes
     * "Hello  World". Null gives an empty string.
     */
    public String getCapitalString(String str) {
        if (str != null) {
            StringBuffer tStr = new StringBuffer();
            String[] stArr = str.split(" ");
            for (String t : stArr) {
                char[] c = t.trim().toCharArray();
                // empty words come from repeated, leading or no spaces
                if (c.length > 0) {
                    c[0] = Character.toUpperCase(c[0]);
                }
                tStr.append(new String(c));
                tStr.append(" ");
            }
            return tStr.toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Builds "dd Mon yy". The month name is cut to its first three characters; if that cut fails,
     * the failure is only printed and the full name is kept. The year keeps its second half, so a
     * four-digit year keeps its last two digits.
     */
    public String getshortDate(String timestamp) {
        String shortdate;
        long dv = Long.parseLong(timestamp) * 1000;
        Date df = new Date(dv);
        String day = new SimpleDateFormat("dd").format(df);
        String monthname = new SimpleDateFormat("MMMM").format(df);
        try {
            monthname = monthname.substring(0, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fullyear = new SimpleDateFormat("yyyy").format(df);
        int yearlength = fullyear.length();
        String shortYear = fullyear.substring(yearlength / 2, yearlength);
        shortdate = day + " " + monthname + " " + shortYear;
        return shortdate;
    }

    public String getshortDateWithMinutes(String timestamp) {
        String shortdate;
        long dv = Long.parseLong(timestamp) * 1000;
        Date df = new Date(dv);
        String day = new SimpleDateFormat("dd").format(df);
        // Unlike getshortDate, a month name shorter than three characters throws here.
        String monthname = new SimpleDateFormat("MMMM").format(df).substring(0, 3);
        String fullyear = new SimpleDateFormat("yyyy").format(df);
        int yearlength = fullyear.length();
        String shortYear = fullyear.substring(yearlength / 2, yearlength);
        // Appends the 24-hour time, giving "dd Mon yy at HH:mm".
        shortdate = day + " " + monthname + " " + shortYear + " at " + new SimpleDateFormat("HH:mm").format(df);
        return shortdate;
    }

    /**
     * Whole seconds since the epoch as a decimal string, the unit every timestamp parser here
     * expects.
     */
    public String getTimeStamp() {
        return Long.valueOf(System.currentTimeMillis() / 1000).toString();
    }

    /**
     * Runs two separate transactions, first deleting every RegisteredUser and then every Questions
     * object, so a failure in the first does not stop the second. The one Realm instance stays
     * open until the second finally closes it. The stored "cookie" preference is removed last.
     */
    public void deleteUserDetails(Context context) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            final RealmResults<RegisteredUser> result = realm.where(RegisteredUser.class).findAll();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If a step threw before its commit, the still-open transaction is committed here.
            // Deletions already made therefore stay in place, and the Realm is not left
            // mid-transaction.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
        }
        try {
            realm.beginTransaction();
            final RealmResults<Questions> result = realm.where(Questions.class).findAll();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.close();
        }
        SharedPreferenceManager.remove("cookie");
    }

    /**
     * Returns true only for CONNECTED or CONNECTING. No active network, or any other state, gives
     * false.
     */
    public boolean checkNetworkState(Context context) {
        ConnectivityManager conn_mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo MobilenetInfo = conn_mgr.getActiveNetworkInfo();
        if (MobilenetInfo != null) {
            NetworkInfo.State mobile = MobilenetInfo.getState();
            switch (mobile) {
                case CONNECTED:
                    return true;
                case CONNECTING:
                    return true;
                case DISCONNECTED:
                    return false;
                case DISCONNECTING:
                    return false;
                case SUSPENDED:
                    return false;
                case UNKNOWN:
                    return false;
            }
        }
        return false;
    }

    /**
     * Shifts the current time back by the given date's day of year, then compares calendar years.
     * Example: with the timestamp on day 100 of year Y, "now" on day 50 of Y+1 moves into Y, so
     * the difference is 0 and the result is true. "Now" on day 150 of Y+1 stays in Y+1, so the
     * difference is 1 and the result is false.
     */
    public boolean isSessionExpired(String timestamp) {
        long dv = Long.parseLong(timestamp) * 1000;
        Date df = new Date(dv);
        boolean isExpired;

        Calendar then = GregorianCalendar.getInstance();
        Calendar now = GregorianCalendar.getInstance();
        // The current time goes through getTimeStamp, so it is cut to whole seconds like the
        // input.
        String timeStamp = getTimeStamp();
        long dv1 = Long.parseLong(timeStamp) * 1000;
        Date df1 = new Date(dv1);
        then.setTime(df);
        now.setTime(df1);
        now.add(Calendar.DAY_OF_YEAR, -then.get(Calendar.DAY_OF_YEAR));
        int diff = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        if (diff < 1) {
            isExpired = true;
        } else {
            isExpired = false;
        }
        return isExpired;
    }

    /**
     * Hides the keyboard for whichever view has focus in the activity, and does nothing if no view
     * has focus. The cast is not guarded, so a non-Activity context throws ClassCastException.
     */
    public void hideKeyboardFromFocus(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A view that is not attached to a window has no token, and then nothing is done.
     */
    public void hideKeyboardFromFocus(Context context, View view) {
        IBinder binder = view.getWindowToken();
        if (binder != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * Parses the raw countrycode JSON resource into a list of CountryCode with Gson. The TypeToken
     * keeps the generic element type that List.class alone would lose. The reader is closed in
     * finally whether parsing succeeds or throws, and a close failure is only printed.
     */
    public List<CountryCode> loadCc(Context context) {
        Gson gson = new Gson();
        InputStream inputStream = context.getResources().openRawResource(R.raw.countrycode);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        Type t = new TypeToken<List<CountryCode>>() {
        }.getType();
        try {
            return gson.fromJson(bufferedReader, t);
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Static wrapper around a single private preferences file named after the package. init must run
 * before any read, write or remove, because every method dereferences the static field, which
 * stays null until then. Writes use apply, so a new value is visible to reads at once while the
 * disk write happens in the background.
 */
package com.norbelia.jfh.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {



    private static SharedPreferences sharedPreferences;

    private SharedPreferenceManager() {}
    public static void init(Context context)
    {
        // Only the first call opens the file; later calls with other contexts change nothing.
        if(sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
    public static String read(String key,String defValue)
    {
        return sharedPreferences.getString(key,defValue);
    }
    public static void write(String key,String value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    public static boolean read(String key,boolean defValue)
    {
        return sharedPreferences.getBoolean(key,defValue);
    }
    public static void write(String key,boolean value)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static Integer read(String key,int defValue)
    {
        return sharedPreferences.getInt(key,defValue);
    }
    /**
     * The Integer is unboxed for putInt, so passing null throws a NullPointerException.
     */
    public static void write(String key,Integer value)
    {
        sharedPreferences.edit().putInt(key,value).apply();
    }
    public static void enableFinalActivityFinish()
    {
        write(Constants.SP_FINAL_FINISH,true);
    }
    public static void disableFinalActivityFinish()
    {
        write(Constants.SP_FINAL_FINISH,false);
    }
    public static void disableHomeActivityFinish()
    {
        write("home_finish",false);
    }
    public static void disableDrawerActivityFinish()
    {
        write(Constants.SP_DRAWER_FINISH,false);
    }

    /**
     * Logged in means the stored cookie is present and non-empty; a missing key reads as an empty
     * string.
     */
    public static boolean getLoginStatus(){
        return !sharedPreferences.getString(Constants.SP_COOKIE,"").isEmpty();
    }
    public static String getSession(){
        return sharedPreferences.getString(Constants.SP_COOKIE,"");
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

}

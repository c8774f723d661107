/*
 * Keeps the app's string settings in one private SharedPreferences file, reached through a single
 * enum constant. The preferences object and one editor are created lazily from the first Context
 * passed in and reused after that. setString writes through that editor and commits synchronously.
 * getString reads with an empty-string default, so an unset key and a stored empty string look the
 * same. The phone, id and pwd accessors are thin wrappers with fixed keys. getDeviceUUID is
 * separate: it works with its own file and computes an identifier once, then returns the stored
 * one.
 */
package com.nortano.goxwallet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public enum  PreferenceUtil {
    /**
     * The single constant, so pref and editor are shared by every caller.
     */
    Instance;

    private final String PREF_NAME = "CrowdPunding";

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private final String KEY_PHONE = "phone";

    private String KEY_ID = "id";
    private String KEY_PWD = "pwd";

    public SharedPreferences getPref(Context context) {
        if(pref == null) {
            // Only the first context creates the cached object; contexts passed in later are
            // ignored once it exists.
            pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return pref;
    }

    public SharedPreferences.Editor getEditor(Context context) {
        if(editor == null) {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // Cached like pref, so every setString call goes through this one editor.
            editor = pref.edit();
        }
        return editor;
    }

    public void setString(Context context, String key, String value) {
        getEditor(context).putString(key, value);
        // commit blocks until the write finishes; both calls return the same cached editor.
        getEditor(context).commit();
    }

    public String getString(Context context, String key) {
        // Returns an empty string, never null, for a missing key.
        return getPref(context).getString(key, "");
    }

    public void setPhone(Context context, String value) {setString(context, KEY_PHONE, value);}
    public String getPhone(Context context) {return getString(context, KEY_PHONE);}

    public void setId(Context context, String value) {setString(context, KEY_ID, value);}
    public String getId(Context context) {return getString(context, KEY_ID);}

    public void setPwd(Context context, String value) {setString(context, KEY_PWD, value);}
    public String getPwd(Context context) {return getString(context, KEY_PWD);}

    public static String getDeviceUUID(Context context){
        SharedPreferences sp = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        String s = null;
        UUID uuid;
        // A stored value takes precedence; UUID.fromString throws IllegalArgumentException if that
        // value is malformed.
        if(( s = sp.getString("uuid", null))!=null){
            uuid = UUID.fromString(s);
        }else{
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {
                // A null ANDROID_ID fails this equality, so getBytes throws NullPointerException,
                // which is caught below and leads to a random UUID.
                if (!"9774d56d682e549c".equals(androidId)){
                    // nameUUIDFromBytes builds a name-based UUID, so the same input bytes always
                    // give the same UUID.
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                }else{
                    // Without the required permission this throws SecurityException; a null device
                    // id falls back to a random UUID.
                    final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                // Java requires every platform to support UTF-8, so this branch is not expected to
                // run.
                throw new RuntimeException(e);
            }catch (SecurityException e) {
                e.printStackTrace();
                uuid = UUID.randomUUID();
            } catch (NullPointerException e) {
                e.printStackTrace();
                uuid = UUID.randomUUID();
            }
            // Persisting the UUID makes later calls return it unchanged, even one that was
            // generated at random.
            sp.edit().putString("uuid", uuid.toString()).commit();
        }
        return uuid.toString();
    }
}

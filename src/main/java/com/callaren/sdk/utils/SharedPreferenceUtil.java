/*
 * Wraps one SharedPreferences file, "r2cn_sp", with typed getters and setters for user fields, the
 * pay type and a saved account list. The file is opened lazily by whichever method runs first and
 * cached in a static field, so every later call uses it regardless of the context passed. Writes
 * use commit, which blocks until the value is stored. Accounts are kept as the serialized
 * LocalAccounts string under ACCOUNTS_KEY.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPreferenceUtil {

    public static SharedPreferences preferences;
    
    public static void putUsername(Context context, String username) {
    	putString(context, "username", username);
    }
    
    public static String getUsername(Context context) {
    	return getString(context, "username");
    }

    public static void putPassword(Context context, String password) {
    	putString(context, "password", password);
    }
    
    public static String getPassword(Context context) {
    	return getString(context, "password");
    }
    
    public static void putUserId(Context context, String userId) {
    	putString(context, "userid", userId);
    }
    
    public static String getUserId(Context context) {
    	return getString(context, "userid");
    }
    
    public static void putUserType(Context context, String userType) {
    	putString(context, "usertype", userType);
    }
    
    public static String getUserType(Context context) {
    	return getString(context, "usertype");
    }
    
    public static void putPayType(Context context, String payType) {
    	putString(context, "paytype", payType);
    }
    
    public static String getPayType(Context context) {
    	String payType = getString(context, "paytype");
    	// An empty or unset pay type falls back to "alipay".
    	payType = TextUtils.isEmpty(payType) ? "alipay" : payType;
    	return payType;
    }
    
    /**
     * save the accounts to the SharedPreferences
     * @param context
     * @param account
     */
    public static void putAccounts(Context context, LocalAccounts.Account account) {
    	// Read-modify-write: the stored list is loaded, updated under LocalAccounts rules (at most
    	// three entries, oldest dropped first), and written back as one string.
    	String data = getString(context, LocalAccounts.ACCOUNTS_KEY);
    	LocalAccounts la = new LocalAccounts(data);
    	la.saveAccount(account);
    	SharedPreferenceUtil.putString(context, LocalAccounts.ACCOUNTS_KEY, la.getSerialized());
    }
    
    public static Map<String, String> getAccounts(Context context) {
    	String serialized = getString(context, LocalAccounts.ACCOUNTS_KEY);
    	List<LocalAccounts.Account> list = new LocalAccounts(serialized).getAccounts();
    	// Keyed by username, so a repeated name keeps the last password, and the HashMap does not
    	// keep the saved order.
    	Map<String, String> map = new HashMap<String, String>();
    	for(int i = 0; i < list.size(); i++) {
    		map.put(list.get(i).username, list.get(i).password);
    	}
    	return map;
    }

    /**
     * Missing keys default to false, "" and a new empty set in the three getters that follow.
     */
    public static boolean getBoolean(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("r2cn_sp", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, false);
    }

    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("r2cn_sp", Context.MODE_PRIVATE);
        }
        // An unset key yields "" rather than null, which getPayType and LocalAccounts both treat
        // as empty.
        return preferences.getString(key, "");
    }

    public static Set<String> getStringSet(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("r2cn_sp", Context.MODE_PRIVATE);
        }
        return preferences.getStringSet(key, new HashSet<String>());
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("r2cn_sp", Context.MODE_PRIVATE);
        }
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("r2cn_sp", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }
}

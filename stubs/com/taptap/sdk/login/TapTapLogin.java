// Stand-in for the maker's sign-in service, which can't be had (no sign-in server): login makes an
// account on this device and keeps it in the app's preferences until logout.
package com.taptap.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.UUID;

public class TapTapLogin {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("taptap_login", Context.MODE_PRIVATE);
    }

    public static void login(Context context, TapTapCallback<TapTapAccount> callback) {
        TapTapAccount account = getCurrentAccount(context);
        if (account == null) {
            String openId = UUID.randomUUID().toString();
            prefs(context).edit()
                    .putString("openId", openId)
                    .putString("unionId", UUID.randomUUID().toString())
                    .putString("name", "Player " + openId.substring(0, 8))
                    .putString("avatar", "")
                    .apply();
            account = getCurrentAccount(context);
        }
        // onSuccess runs before login returns and onFail never runs, whereas the real sign-in
        // reports later, after the user authorizes in TapTap.
        callback.onSuccess(account);
    }

    public static TapTapAccount getCurrentAccount(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("openId")) return null;
        return new TapTapAccount(p.getString("openId", ""), p.getString("unionId", ""),
                p.getString("name", ""), p.getString("avatar", ""));
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}

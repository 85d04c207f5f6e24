// Stand-in for the maker's real-name and play-time compliance service, which can't be had: it can
// verify nobody here, so every check ends as not completed and the age range stays unknown (-1);
// it counts play time against a daily allowance.
package com.taptap.sdk.compliance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapTapCompliance {
    public interface ComplianceCallback {
        void onComplianceResult(String type, String message);
    }

    static final long ALLOWANCE_SECONDS = 3600;
    private static ComplianceCallback callback;
    private static long playedMillis = 0;
    private static long sessionStart = -1;

    public static void registerComplianceCallback(ComplianceCallback cb) {
        callback = cb;
    }

    public static void startup(Activity activity, final String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplianceResult("REAL_NAME_STOP", "real-name verification of '" + userId + "' did not complete");
                }
            }
        });
    }

    public static synchronized void enterGame() {
        if (sessionStart < 0) sessionStart = System.currentTimeMillis();
    }

    public static synchronized void leaveGame() {
        if (sessionStart < 0) return;
        playedMillis += System.currentTimeMillis() - sessionStart;
        sessionStart = -1;
    }

    public static int getAgeRange() {
        return -1;
    }

    /** Seconds left of today's allowance, the running session included. */
    public static synchronized long getRemainingTime() {
        long played = playedMillis + (sessionStart < 0 ? 0 : System.currentTimeMillis() - sessionStart);
        return Math.max(0, ALLOWANCE_SECONDS - played / 1000);
    }
}

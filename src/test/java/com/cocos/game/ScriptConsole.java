package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs the app under Robolectric as the engine would. Each JSON line on stdin
 * goes to native code as a script message; each message back is printed on its own line, as are
 * intents for other apps and permission requests. The Android log goes to stderr.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptConsole {
    private static final String EOF = "\u0000EOF";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ScriptConsole.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.err;
        ScriptSide script = new ScriptSide();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        ShadowActivity.PermissionsRequest printed = null;
        long endAt = Long.MAX_VALUE;
        while (System.currentTimeMillis() < endAt) {
            String line = lines.poll(10, TimeUnit.MILLISECONDS);
            if (EOF.equals(line)) endAt = System.currentTimeMillis() + 3000;
            else if (line != null && !line.trim().isEmpty()) script.send(line);
            script.idle();
            for (String reply; (reply = script.replies.poll()) != null; ) System.out.println(reply);
            for (Intent intent : script.startedIntents()) {
                // A permission request is printed below from the activity's own record.
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) System.out.println("startActivity " + intent.getAction() + " " + intent.getDataString());
            }
            ShadowActivity.PermissionsRequest request = shadowOf(script.activity).getLastRequestedPermission();
            if (request != null && request != printed) {
                printed = request;
                System.out.println("requestPermissions " + Arrays.toString(request.requestedPermissions));
            }
            System.out.flush();
        }
    }
}

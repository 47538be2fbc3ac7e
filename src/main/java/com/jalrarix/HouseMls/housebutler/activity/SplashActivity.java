/*
 * Decides where the app goes right after launch, using flags read from the UserProfile singleton.
 * Only when isFirst() is false does it open MainActivity. If isGuideFirst() is true it passes
 * next_frag 0; otherwise it may pass auto_login. The splash finishes itself right after launching,
 * so pressing back does not return to it.
 */
package com.jalrarix.HouseMls.housebutler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalrarix.HouseMls.housebutler.app.BaseFragmentActivity;
import com.jalrarix.HouseMls.housebutler.config.UserProfile;

public class SplashActivity extends BaseFragmentActivity {
    private static final String TAG = "SplashActivity";
    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "SplashActivity start time :" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        startSplash();
    }

    private void startSplash() {
        Intent intent = null;
        if (!UserProfile.getInstance(this).isFirst()) {
            if (UserProfile.getInstance(this).isGuideFirst()) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("next_frag", 0);
                startActivity(intent);
                finish();
                return;
            } else {
                intent = new Intent(this, MainActivity.class);
                // auto_login is added only when an account exists, that account is marked logged
                // out, and keep_login is set. Otherwise MainActivity starts with no extras.
                if (UserProfile.getInstance(this).getUserAccount()!=null && UserProfile.getInstance(this).getUserAccount().isIs_logout()) {
                    if (UserProfile.getInstance(this).getUserAccount().isKeep_login()) {
                        intent.putExtra("auto_login", true);
                    }
                }

            }

        }
        // intent is still null when isFirst() is true, and this guard then skips both
        // startActivity and finish().
        if (null != intent) {
            startActivity(intent);
            long mStarttimeMillis = System.currentTimeMillis();
            Log.v(TAG, "SplashActivity finish time :" + mStarttimeMillis);
            finish();
        }
    }


}

package com.talnoria.tjr_driver.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.storage.StorageUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Launch screen that opens the first real screen after a fixed delay.
 */
public class SplashActivity extends AppCompatActivity {
    private Activity mActivity;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView. Requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = SplashActivity.this;
        printKeyHash(mActivity);
        handlerWork();
    }

    /**
     * Prints a Base64 SHA-1 digest of each signing certificate to standard output. The flag,
     * Base64.DEFAULT, ends the string with a line break. Any exception is swallowed.
     */
    private void printKeyHash(Activity context) {
        try {
            String pack = context.getApplicationContext().getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(pack, PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println("key:- " + key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        } catch (NoSuchAlgorithmException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }
    }


    private void handlerWork() {
        /** Opens the main screen for a stored user, otherwise the welcome screen, after a delay. */
        handler = new Handler();
        // The no-argument Handler binds to this thread's looper, here the main thread, so run
        // executes there after 3000 ms.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent iNextActivity;
                if (new StorageUtil(getApplicationContext()).getUserInfo() != null) {
                    iNextActivity = new Intent(getApplicationContext(), MainActivity.class);
                } else {
                    iNextActivity = new Intent(getApplicationContext(), WelcomeActivityNew.class);
                }

                startActivity(iNextActivity);
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch, so a splash rotated or left during the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

package com.dorronor.common.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the sign-in screen: signing in is a service of the larger app, not rebuilt here. This
 * screen only opens.
 */
public class Login2Activity extends AppCompatActivity {

    public static void goLogin(Activity activity) {
        activity.startActivity(new Intent(activity, Login2Activity.class));
    }
}

/*
 * Signed in means Api.TOKEN is neither null nor empty.
 */
package com.dorronor.common.utils;

import android.text.TextUtils;

public class Auth {

    public static boolean hasLogin() {
        return !TextUtils.isEmpty(Api.TOKEN);
    }
}

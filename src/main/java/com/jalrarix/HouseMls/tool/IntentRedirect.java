/*
 * Declares a static link handler taking a type string and a Context; its body is empty.
 */
package com.jalrarix.HouseMls.tool;

import android.content.Context;

public class IntentRedirect {


    public static void infoLink(String type, Context context) {
    }

}

/* Stand-in for the channel SDK's constants, which no registry serves. */
package com.melvetro.unisdk.utils;

public class UniSdkStaticContent {

    public static final int SCREEN_DIRCTION_PROTRAIT = 1;
}

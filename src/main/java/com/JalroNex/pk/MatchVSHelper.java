/*
 * destory has an empty body, so calling it has no effect.
 */
package com.JalroNex.pk;

/**
 * The PK match helper. Nothing in this program starts a match, so there is nothing to release.
 */
public class MatchVSHelper {

    public static void destory() {
    }
}

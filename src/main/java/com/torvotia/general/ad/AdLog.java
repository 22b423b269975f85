/*
 * Appends an integer to the caller's builder, then logs the builder's whole text.
 */
package com.torvotia.general.ad;

import util.AdLogger;

public final class AdLog {

    public static void appendAndLog(StringBuilder sb, int value) {
        sb.append(value);
        AdLogger.log(sb.toString());
    }

}

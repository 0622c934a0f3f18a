package com.ixrivex.android;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's correction (robolectric.properties): Robolectric answers isNumericAddress true for any name it can resolve
 * ("localhost", the stand-in server's name), which sends the OSS client down its by-address branch; as on a phone, only
 * a literal address is numeric.
 */
@Implements(InetAddresses.class)
public class PhoneInetAddresses {
    @Implementation
    public static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+|.*:.*");
    }
}

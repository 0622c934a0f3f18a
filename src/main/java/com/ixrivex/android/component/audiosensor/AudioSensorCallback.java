/*
 * Declares an empty interface in the audio sensor package, with no methods.
 */
package com.ixrivex.android.component.audiosensor;

public interface AudioSensorCallback {
}

package com.ixrivex.android.call.event;

/**
 * The balance is too low for a voice call.
 */
public class CallNotEnoughCoinEvent {
}

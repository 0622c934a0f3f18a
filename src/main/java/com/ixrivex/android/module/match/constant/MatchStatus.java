package com.ixrivex.android.module.match.constant;

/**
 * States of the heartbeat auto-match button: not available, available but off, waiting for a
 * match, matched.
 */
public enum MatchStatus {
    LOCK,
    UNOPENED,
    MATCHING,
    MATCHED
}

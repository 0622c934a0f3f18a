// Stand-in for RongCloud IMLib io.rong.imlib.RongCommonDefine: direction of a history query.
package io.rong.imlib;

public class RongCommonDefine {
    public enum GetMessageDirection {
        /** Messages older than the base message, newest first. */
        FRONT,
        /** Messages newer than the base message, oldest first. */
        BEHIND
    }
}

// Stand-in for RongCloud IMLib io.rong.imlib.AnnotationNotFoundException: a message class without @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}

// Stand-in for RongCloud IMLib io.rong.imlib.MessageTag: names a message type (object name) and its store/count flags.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.message.MessageHandler;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;
    int STATUS = 16;

    String value() default "";

    int flag() default NONE;

    Class<? extends MessageHandler> messageHandler() default MessageHandler.class;
}

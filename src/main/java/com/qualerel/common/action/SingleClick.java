/*
 * Read at run time by SingleClickAspect.click, through reflection on the handler's onClick(View).
 */
package com.qualerel.common.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click handler whose second click on the same view within value() milliseconds is
 * dropped (SingleClickAspect).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /**
     * In milliseconds; a handler with no annotation also gets 1000.
     */
    long value() default 1000;
}

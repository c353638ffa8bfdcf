/*
 * Tags a type with an int array. The annotation is kept in class files but is not readable at
 * runtime.
 */
package com.sdk.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class tag {0, 1, group, id}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassInfo {
    int[] value() default {};
}

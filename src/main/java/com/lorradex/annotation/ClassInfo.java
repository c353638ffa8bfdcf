package com.lorradex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class tag {0, 1, group, id}; the files name the same tag under four element names.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassInfo {
    int[] value() default {};

    int[] created() default {};

    int[] versions() default {};

    int[] version() default {};
}

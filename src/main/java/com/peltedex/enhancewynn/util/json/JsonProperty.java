/*
 * Runtime field marker naming the JSON key; unmarked fields are ignored and only public fields are
 * read.
 */
package com.peltedex.enhancewynn.util.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonProperty {
    String name() default "";
}

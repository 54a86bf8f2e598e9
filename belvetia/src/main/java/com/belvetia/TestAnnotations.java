/*
 * Marks methods with a required test ID and an optional priority, both readable by reflection at
 * runtime.
 */
package com.belvetia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TestAnnotations {
    /**
     * Has no default, so every annotated method must supply it.
     */
    String testID();
    int priority() default 0;

}

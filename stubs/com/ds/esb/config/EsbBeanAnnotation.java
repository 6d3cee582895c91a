// Stand-in of the host.
package com.ds.esb.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EsbBeanAnnotation {
    String id() default "";

    String name() default "";

    String[] expressionArr() default {};

    EsbFlowType flowType() default EsbFlowType.none;

    String desc() default "";
}

// Stand-in of the host.
package com.ds.web.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class AnnotationUtil {
    public static <A extends Annotation> A getMethodAnnotation(Method method, Class<A> annotationClass) {
        return method.getAnnotation(annotationClass);
    }
}

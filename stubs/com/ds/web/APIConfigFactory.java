// Stand-in of the host.
package com.ds.web;

import com.ds.web.util.AnnotationUtil;
import org.springframework.web.bind.annotation.RequestMapping;

import java.lang.reflect.Method;

public class APIConfigFactory {
    private static final APIConfigFactory INSTANCE = new APIConfigFactory();

    public static APIConfigFactory getInstance() {
        return INSTANCE;
    }

    public APIConfig getAPIConfig(String className) throws ClassNotFoundException {
        Class<?> clazz = Class.forName(className);
        RequestMapping classMapping = clazz.getAnnotation(RequestMapping.class);
        String prefix = classMapping != null && classMapping.value().length > 0 ? classMapping.value()[0] : "";
        APIConfig apiConfig = new APIConfig();
        for (Method method : clazz.getMethods()) {
            RequestMapping mapping = AnnotationUtil.getMethodAnnotation(method, RequestMapping.class);
            if (mapping != null) {
                apiConfig.addMethod(new RequestMethodBean(method.getName(), prefix + (mapping.value().length > 0 ? mapping.value()[0] : "")));
            }
        }
        return apiConfig;
    }
}

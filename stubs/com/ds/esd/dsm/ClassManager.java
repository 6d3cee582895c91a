// Stand-in of the host.
package com.ds.esd.dsm;

import com.ds.esd.custom.CustomMethodInfo;
import com.ds.esd.custom.ESDClass;
import com.ds.esd.custom.ESDField;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ClassManager {
    public ESDClass loadAggregation(String className, String versionName) throws ClassNotFoundException {
        Method[] methods = Class.forName(className).getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        List<ESDField> methodsList = new ArrayList<>();
        for (Method method : methods) {
            if (Modifier.isPublic(method.getModifiers())) {
                methodsList.add(new CustomMethodInfo(method));
            }
        }
        return new ESDClass(className, methodsList);
    }
}

// Stand-in of the host.
package com.ds.jds.core.esb;

import com.ds.context.JDSActionContext;
import com.ds.jds.core.esb.task.ExcuteObj;
import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.MapContext;
import org.apache.commons.jexl3.introspection.JexlPermissions;

import java.util.List;

public class EsbUtil {
    private static final JexlEngine JEXL = new JexlBuilder().permissions(JexlPermissions.UNRESTRICTED).strict(false).create();

    public static Object parExpression(String expression) {
        return JEXL.createExpression(expression).evaluate(new MapContext(JDSActionContext.getActionContext().getContext()));
    }

    public static <T> T parExpression(String expression, Class<T> clazz) {
        return clazz.cast(parExpression(expression));
    }

    public static List<ExcuteObj> parExpression(List<ExcuteObj> tasks) {
        for (ExcuteObj task : tasks) {
            task.setObj(parExpression(task.getExpression(), task.getClazz()));
        }
        return tasks;
    }
}

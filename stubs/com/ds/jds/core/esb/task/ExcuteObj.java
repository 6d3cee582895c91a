// Stand-in of the host.
package com.ds.jds.core.esb.task;

public class ExcuteObj {
    private final String expression;
    private final Class clazz;
    private final Object source;
    private Object obj;

    public ExcuteObj(String expression, Class clazz, Object source) {
        this.expression = expression;
        this.clazz = clazz;
        this.source = source;
    }

    public String getExpression() {
        return expression;
    }

    public Class getClazz() {
        return clazz;
    }

    public Object getSource() {
        return source;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}

// Stand-in of the host.
package com.ds.bpm.client;

public enum RouteToType {
    RouteTo("$currActivityInst.canPerform", "fa fa-share"),
    RouteBack("$currActivityInst.canPerform", "fa fa-reply"),
    TakeBack("$currActivityInst.canPerform == false", "fa fa-undo"),
    SelectPersons("$currActivityInst.canPerform", "fa fa-users"),
    AutoNext("$currActivityInst.canPerform", "fa fa-forward"),
    Multirouteto("$currActivityInst.canPerform", "fa fa-sitemap");

    private final String expression;
    private final String imageClass;

    RouteToType(String expression, String imageClass) {
        this.expression = expression;
        this.imageClass = imageClass;
    }

    public String getExpression() {
        return expression;
    }

    public String getImageClass() {
        return imageClass;
    }
}

// Stand-in of the host.
package com.ds.esd.tool.ui.component.event;

import com.ds.esd.tool.ui.enums.event.ActionTypeEnum;

import java.util.List;

public class Action {
    private List<String> args;
    private ActionTypeEnum type;
    private String target;
    private String desc;
    private String method;
    private String redirection;
    private List<Condition> conditions;
    private boolean _return;

    public void setArgs(List<String> args) {
        this.args = args;
    }

    public void setType(ActionTypeEnum type) {
        this.type = type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public void set_return(boolean _return) {
        this._return = _return;
    }
}

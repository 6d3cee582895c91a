/*
 * Renders route toolbars through BpmExample.toolbar and checks the menus parsed back from the
 * JSON, then tests checkExpression and the toolbars' sort order on their own. menus flattens each
 * item to its id, caption, action and euClassName, so a whole bar compares as one list.
 */
package com.ds.esd.bpm.toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ds.bpm.client.RouteToType;
import com.ds.esd.custom.toolbar.bpm.RouteCustomMenu;
import com.ds.esd.editor.extmenu.MenuBarBean;
import org.springframework.web.bind.annotation.RequestMapping;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ds.bpm.client.RouteToType.*;
import static com.ds.bpm.enums.activitydef.ActivityDefSplit.SPLIT_AND;
import static com.ds.bpm.enums.activitydef.ActivityDefSplit.SPLIT_XOR;
import static com.ds.esd.bpm.example.BpmExample.*;
import static org.junit.jupiter.api.Assertions.*;

class RouteInstToolBarTest {
    @BeforeAll
    static void setUp() throws Exception {
        setUpHost();
    }

    static List<String> menus(JSONObject bar) {
        List<String> menus = new ArrayList<>();
        for (Object item : bar.getJSONArray("items")) {
            JSONObject menu = (JSONObject) item;
            // A missing euClassName appears as the text null, which is how unbound route methods
            // show in the expected strings.
            menus.add(menu.getString("id") + " " + menu.getString("caption") + " " + menu.getJSONObject("params").getString("action") + " " + menu.getString("euClassName"));
        }
        return menus;
    }

    @Test
    void menusFollowTheRoutesOfTheCurrentInstance() throws Exception {
        JSONObject bar = JSON.parseObject(toolbar(ACTIVITY));
        // The route to LAST gives no menu; each menu id ends with its route's target id, such as
        // act2.
        assertEquals(Arrays.asList("tjspact2 提交审批 SelectPersons demo.route.SelectPersonsForm", "zdgdact3 自动归档 AutoNext null",
                "hqact4 会签 Multirouteto null"), menus(bar));
        // The click event's first condition compares against the first menu's id with button
        // appended.
        assertEquals("tjspact2button", bar.getJSONObject("events").getJSONArray("onMenuBtnClick").getJSONObject(0)
                .getJSONArray("conditions").getJSONObject(0).getString("right"));
        assertEquals(Collections.singletonList("takeBack takeBack TakeBack null"), menus(JSON.parseObject(toolbar(activity("t6", PROCESS, SPLIT_XOR, false)))));
        // A SPLIT_AND definition gives no menus even though the instance can perform.
        assertEquals(Collections.emptyList(), menus(JSON.parseObject(toolbar(activity("t7", PROCESS, SPLIT_AND, true)))));
        assertEquals(Collections.emptyList(), menus(JSON.parseObject(toolbar(null))));
    }

    @Test
    void routesWhoseTypeHasNoMethodGetNoMenu() throws Exception {
        // SelectOnly handles only SelectPersons, so the AutoNext and Multirouteto routes get no
        // menu, and the form bound in setUpHost belongs to RouteActions, so euClassName is null.
        assertEquals(Collections.singletonList("tjspact2 提交审批 SelectPersons null"), menus(JSON.parseObject(toolbar(ACTIVITY, SelectOnly.class))));
    }

    @RequestMapping("/bpm/select")
    public static class SelectOnly {
        @RequestMapping("/selectPersons")
        @RouteCustomMenu(routeType = SelectPersons)
        public void selectPersons() {
        }
    }

    @Test
    void checkExpressionKeepsTheTypesThatHold() {
        CONTEXT.put("$currActivityInst", ACTIVITY);
        List<RouteToType> types = Arrays.asList(RouteTo, TakeBack, AutoNext);
        // For ai1, which can perform, RouteTo and AutoNext hold. For t8, which cannot, only
        // TakeBack holds. Both results keep the input order.
        assertEquals(Arrays.asList(RouteTo, AutoNext), new RouteInstToolBar<>().checkExpression(types));
        CONTEXT.put("$currActivityInst", activity("t8", PROCESS, SPLIT_XOR, false));
        assertEquals(Collections.singletonList(TakeBack), new RouteInstToolBar<>().checkExpression(types));
    }

    @Test
    void toolbarsSortByDescendingIndex() throws Exception {
        List<RouteInstToolBar<?, ?>> bars = new ArrayList<>();
        for (int index : new int[]{1, 3, 2}) {
            bars.add(new RouteInstToolBar<>(new MenuBarBean("bar" + index, null, index, null, null, null)));
        }
        Collections.sort(bars);
        // Indexes 1, 3 and 2 sort to 3, 2, 1, so a higher index comes first.
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(bars.get(0).getIndex(), bars.get(1).getIndex(), bars.get(2).getIndex()));
    }
}

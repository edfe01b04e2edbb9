/*
 * Click handler for one activity tile. It logs an analytics event for the tile's position,
 * dispatches the tile's ClickAction, and then logs a second event keyed by the bean's cp, service
 * and goods ids.
 */
package so.contacts.hub.cms.view;

import android.view.View;

import so.contacts.hub.cms.bean.ActiviteBean;
import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;

class OperateClickListener implements View.OnClickListener {
    final OperateLayout operateLayout;
    private final int position;
    private final ClickAction clickAction;
    private final ActiviteBean bean;

    OperateClickListener(OperateLayout operateLayout, int position, ClickAction clickAction,
            ActiviteBean bean) {
        this.operateLayout = operateLayout;
        this.position = position;
        this.clickAction = clickAction;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        AnalyticsUtil.onEvent(operateLayout.getContext(), "cnt_home_activity_click_" + position);
        // 跳转
        ActionDispatcher.dispatch(operateLayout.context, clickAction, -1L);

        // Runs after dispatch, so navigation has already started before this line reads bean,
        // which would throw if bean were null.
        AnalyticsUtil.onEvent(operateLayout.getContext(), "cnt_goods_act_click_"
                + bean.getOpen_cp_id() + "_" + bean.getOpen_service_id() + "_"
                + bean.getOpen_goods_id());

    }
}

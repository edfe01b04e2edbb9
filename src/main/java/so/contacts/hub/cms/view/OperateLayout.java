/*
 * Shows a row of promotional activity tiles built from ActiviteBean items. refresh keeps only the
 * activities whose time window contains the current time and picks a layout by how many remain. It
 * binds each bean to the views whose resource names end in its 1-based position, then makes the
 * result the only child. When nothing usable remains, the row hides itself with zero padding.
 * release frees the image loader and clears the children.
 */
package so.contacts.hub.cms.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imageloader.builder.ImageLoaderBuilder;
import com.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.ActiviteBean;
import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;

public class OperateLayout extends LinearLayout {

    Context context = null;

    private ImageLoader imageLoader = null;
    private LayoutInflater inflater = null;

    public OperateLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns 0 while the activity runs, 1 before it starts, and -1 when it has no click activity
     * string or has ended. Bean times are in seconds and are scaled to milliseconds: start 100 and
     * end 200 become 100000 and 200000. A clock at 150000 gives 0, at 99999 gives 1, and at 200001
     * gives -1. Both bounds count as running.
     */
    private int getActivityState(ActiviteBean activite) {
        int state = -1;
        String activity = null;
        ClickAction clickAction = activite.getClick_action();
        if (clickAction != null) {
            activity = clickAction.getClick_activity();
        }
        if (!TextUtils.isEmpty(activity)) {
            Long current = System.currentTimeMillis();
            Long start = activite.getStart_time() * 1000l;
            Long end = activite.getEnd_time() * 1000l;
            if (current < start) {
                // 活动尚未开始
                state = 1;
            } else if (current <= end) {
                // 活动正在进行时
                state = 0;
            }
        }
        return state;
    }

    /**
     * Called from the constructor. The context field set here is read by bindItem and by
     * OperateClickListener when it dispatches.
     */
    private void init(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        if (imageLoader == null) {
            imageLoader = new ImageLoaderBuilder(context).build(false, false, false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Fills the views named title, subtitle, imageView and operatelayout plus the position, e.g.
     * title3 for position 3. Positions above 6 are skipped, so with seven or more beans only the
     * first six appear. Any id the inflated layout lacks gives a null view, which is skipped.
     */
    private void bindItem(final ActiviteBean one, View XMLView, final int postion) {
        if (postion > 6) {
            return;
        }

        final ClickAction action = one.getClick_action();
        String title = one.getMainTitle();

        TextView titleview = (TextView) XMLView.findViewById(context.getResources()
                .getIdentifier("title" + postion, "id", context.getPackageName()));
        if (titleview != null) {
            titleview.setText(title);
            if (!TextUtils.isEmpty(one.getTitlecolor())) {
                // Color.parseColor throws IllegalArgumentException on an unrecognised color
                // string, which aborts binding of this item and every later one.
                int mTitleColor = Color.parseColor(one.getTitlecolor());
                titleview.setTextColor(mTitleColor);
            }
        }

        TextView subview = (TextView) XMLView.findViewById(context.getResources()
                .getIdentifier("subtitle" + postion, "id", context.getPackageName()));
        if (subview != null) {

            subview.setText(one.getSubTitle());
        }

        ImageView imageView = (ImageView) XMLView.findViewById(context.getResources()
                .getIdentifier("imageView" + postion, "id", context.getPackageName()));
        if (imageView != null) {
            imageLoader.loadImage(one.getImgUrl(), imageView);
        }

        View clickView = XMLView.findViewById(context.getResources().getIdentifier(
                "operatelayout" + postion, "id", context.getPackageName()));
        if (clickView != null) {
            clickView.setOnClickListener(new OperateClickListener(this, postion, action, one));
        }
    }

    private View createLayout(List<ActiviteBean> beans) {

        View layout = chooseLayout(beans);
        return layout;
    }

    /**
     * Maps the count of active beans to a layout: 2, 3 and 4 each get their own layout, and 5 or
     * more share the six-slot layout. A count of 0 or 1 returns null, which refresh treats as
     * nothing to show.
     */
    private View chooseLayout(List<ActiviteBean> beans) {

        if (CommonUtils.isEmpty(beans)) {
            return null;
        }

        View view = null;

        switch (beans.size()) {

            case 1:
                break;
            case 2:
                view = inflateTwoItems(beans);
                break;
            case 3:
                view = inflateThreeItems(beans);
                break;
            case 4:
                view = inflateFourItems(beans);
                break;
            case 5:
                view = inflateMultiItems(beans);
                break;
            case 6:
                view = inflateMultiItems(beans);
                break;
            default:
                view = inflateMultiItems(beans);
                break;

        }

        return view;
    }

    /**
     * Builds a new list holding only the beans in state 0, so entries that have not started or
     * have expired drop out. When nothing qualifies it returns an empty list, not null.
     */
    private List<ActiviteBean> filterActiveBeans(List<ActiviteBean> beans) {
        List<ActiviteBean> nb = new ArrayList<ActiviteBean>();
        if (!CommonUtils.isEmpty(beans)) {
            for (ActiviteBean bean : beans) {
                if (getActivityState(bean) == 0) {
                    nb.add(bean);
                }
            }
        }
        return nb;
    }

    private View inflateTwoItems(final List<ActiviteBean> beans) {
        View view = inflater.inflate(R.layout.operate_two_layout, null);
        // Positions start at 1 to match the numeric suffixes in the layout ids.
        for (int i = 0; i < beans.size(); i++) {
            ActiviteBean temp = beans.get(i);
            bindItem(temp, view, i + 1);
        }
        return view;
    }

    private View inflateThreeItems(final List<ActiviteBean> beans) {
        View view = inflater.inflate(R.layout.operate_three_layout, null);
        for (int i = 0; i < beans.size(); i++) {
            ActiviteBean temp = beans.get(i);
            bindItem(temp, view, i + 1);
        }
        return view;
    }

    private View inflateFourItems(final List<ActiviteBean> beans) {
        View view = inflater.inflate(R.layout.operate_four_layout, null);
        for (int i = 0; i < beans.size(); i++) {
            ActiviteBean temp = beans.get(i);
            bindItem(temp, view, i + 1);
        }
        return view;
    }

    private View inflateMultiItems(final List<ActiviteBean> beans) {
        View view = inflater.inflate(R.layout.operate_six_layout, null);
        for (int i = 0; i < beans.size(); i++) {
            ActiviteBean temp = beans.get(i);
            bindItem(temp, view, i + 1);
        }
        return view;
    }

    /**
     * Frees the image loader, drops the reference, then removes the child views. Only init creates
     * a loader.
     */
    public void release() {
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
        removeAllViews();
    }

    public void refresh(List<ActiviteBean> beans) {
        DebugLog.logDebug("OperateNewLayout", "refresh");
        if (CommonUtils.isEmpty(beans)) {
            hide();
            DebugLog.logDebug("OperateNewLayout", "refresh null");
            return;
        }

        List<ActiviteBean> tempBeans = filterActiveBeans(beans);

        // A null view means either no running activity or exactly one.
        View view = createLayout(tempBeans);
        if (view == null) {
            hide();
            DebugLog.logDebug("OperateNewLayout", "refresh false");
            return;
        }

        // Old tiles are removed first, so the layout holds at most one child, the view just built.
        removeAllViews();
        addView(view);
        show();
        DebugLog.logDebug("OperateNewLayout", "refresh success");
    }

    /**
     * Zeroing the padding along with GONE leaves no gap. show restores only the top padding, from
     * operate_separate.
     */
    public void hide() {
        setPadding(0, 0, 0, 0);
        removeAllViews();
        setVisibility(View.GONE);
    }

    public void show() {
        int p = getResources().getDimensionPixelSize(R.dimen.operate_separate);
        setPadding(0, p, 0, 0);
        setVisibility(View.VISIBLE);
    }
}

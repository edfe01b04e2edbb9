/*
 * Handler that applies CMS and content-stream results to the fragment's views on the looper of the
 * thread that built the fragment. MSG_BEAN_CONTENT replaces streamItems with a fresh first page,
 * and MSG_GROUP_CONTENT appends to it only while a page is not yet full. Both cases trim the list
 * to the page size from the content stream config, 10 when none exists, and toggle moreView.
 * MSG_COMMONSERVICES, MSG_OPERATE and MSG_COUPON hand off to the matching refresh method on the
 * fragment. Every message is dropped once the activity is null or finishing.
 */
package so.contacts.hub.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import so.contacts.hub.cms.bean.ContentStreamConfig;
import so.contacts.hub.cms.manager.ContentConfigManager;
import so.contacts.hub.util.DebugLog;

class ServicesMessageHandler extends Handler {

    final YellowPageServicesFragment fragment;

    ServicesMessageHandler(YellowPageServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages posted from the background thread can arrive after the activity has finished,
        // when views may already be released.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
        case YellowPageServicesFragment.MSG_GROUP_CONTENT: {
            DebugLog.logDebug("loc", "group t:" + System.currentTimeMillis());
            // msg.obj is the list passed to onResult and may be null or empty.
            List group = (List) msg.obj;
            int pageSize = 10;// 预置一页最大显示数量
            ContentStreamConfig sc = ContentConfigManager.getInstance()
                    .getContentConfig(fragment.getContext()).getContent_sc();
            if (sc != null) {
                pageSize = sc.getLimit();
            }

            if (group != null && group.size() > 0) {

                // Appends only while short of a page. For example, with pageSize 10 and 7 items, a
                // group of 5 gives 12, which is trimmed back to 10; a list already at 10 ignores
                // the group.
                if (null != fragment.streamItems&&fragment.streamItems.size()<pageSize) {
                    fragment.streamItems.addAll(group);
                     if(fragment.streamItems.size()>pageSize)//超过一页则只显示一页，数据库不做删除
                     {
                     while(pageSize<fragment.streamItems.size())
                     {
                     // Removing index pageSize repeatedly drops the tail until the size equals
                     // pageSize; the removed rows are not deleted from the database.
                     fragment.streamItems.remove(pageSize);
                     }
                     }

                }

                if (fragment.servicesAdapter != null) {
                    fragment.servicesAdapter.notifyDataSetChanged();
                }
            } else {
                // A null or empty group puts the list into its no-more-data state.
                if (fragment.listView != null)
                    fragment.listView.setHasNoMoreDataState();

            }
            // The loading footer is removed on the first group result, with or without items, and
            // set to null so later messages skip this step.
            if(null!=fragment.listView&&null!=fragment.footerView)
            {
                fragment.listView.removeFooterView(fragment.footerView);
                fragment.footerView = null;
            }
            // The more button is visible exactly when at least a full page is shown.
            if (fragment.streamItems != null&&fragment.streamItems.size()>=pageSize) {
                // 不显示全部内容
                fragment.moreView.setVisibility(View.VISIBLE);

            } else
                fragment.moreView.setVisibility(View.GONE);

            break;
        }

        case YellowPageServicesFragment.MSG_BEAN_CONTENT: {
            DebugLog.logDebug("loc", "bean t:" + System.currentTimeMillis());
            if (fragment.streamItems != null) {
                // The list is cleared even when content is empty, so an empty result leaves the
                // stream empty and keeps moreView's previous visibility.
                fragment.streamItems.clear();
                List content = (List) msg.obj;
                int pageSize = 10;// 预置一页最大显示数量

                if (null != content && content.size() > 0) {
                    ContentStreamConfig sc = ContentConfigManager.getInstance()
                            .getContentConfig(fragment.getContext()).getContent_sc();
                    if (sc != null) {
                        pageSize = sc.getLimit();
                    }

                    fragment.streamItems.addAll(0, content);
                    // A pageSize of 0 turns off trimming, so the whole list stays and moreView is
                    // hidden.
                    if(fragment.streamItems.size()>pageSize&&pageSize!=0)//超过一页则只显示一页，数据库不做删除
                    {
                        while(pageSize<fragment.streamItems.size())
                        {
                            fragment.streamItems.remove(pageSize);
                        }
                        fragment.moreView.setVisibility(View.VISIBLE);
                    }
                    else
                        fragment.moreView.setVisibility(View.GONE);

                }

                if (fragment.servicesAdapter != null) {
                    fragment.servicesAdapter.notifyDataSetChanged();
                }

            }
            break;
        }

        case YellowPageServicesFragment.MSG_COMMONSERVICES: {
            // These refresh methods read the fields that CmsDataHandler set just before it posted
            // the message.
            fragment.refreshFunViews();
            break;
        }
        case YellowPageServicesFragment.MSG_OPERATE: {
            fragment.refreshOperate();
            break;
        }
        case YellowPageServicesFragment.MSG_COUPON: {
            fragment.refreshCoupon();
            break;
        }

        }
    }
}

/*
 * Returns from the order result screen to the yellow-page home by asking ActivityStack to finish
 * the activities other than YellowPageMainActivity.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;
import android.view.View.OnClickListener;

import so.contacts.hub.ui.YellowPageMainActivity;
import so.contacts.hub.util.ActivityStack;

class HotelOrderResultClickListener implements OnClickListener {
    final YellowPageHotelOrderResultActivity activity;

    HotelOrderResultClickListener(YellowPageHotelOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 返回黄页首页
        ActivityStack.getInstance().finishActivitiesExcept(
                YellowPageMainActivity.class.getName());
    }
}

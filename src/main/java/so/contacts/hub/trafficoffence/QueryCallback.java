/*
 * Receives the outcomes of a violation query: a loaded captcha image, a failed query with its code
 * and status, parsed violation data, or a captcha mismatch.
 */
package so.contacts.hub.trafficoffence;

import android.graphics.Bitmap;

import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;

public interface QueryCallback
{
     void onCaptchaLoaded(Bitmap bitmap);

     /**
      * Failure paths with no usable reply pass empty strings for both errorCode and status.
      */
     void onQueryResult(Vehicle vehicle, String errorCode, String status);

     void onViolationInfoReceived(ViolationInfoBean bean, Vehicle vehicle);

     void onVcodeError();
}

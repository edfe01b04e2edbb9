/*
 * Click listener that only dismisses the dialog it was built with; the held web client proxy is
 * stored but not read here.
 */
package so.contacts.hub.train;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class DismissDialogClickListener implements View.OnClickListener {
   final TongchengTrainWebClientProxy webClientProxy;
   private final CommonDialog dialog;

   DismissDialogClickListener(TongchengTrainWebClientProxy webClientProxy, CommonDialog dialog) {
       super();
       this.webClientProxy = webClientProxy;
       this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
       this.dialog.dismiss();
   }
}

/*
 * Deferred call: run() passes the held train-booking activity as both arguments to
 * process_activate.
 */
package so.contacts.hub.train;

import so.dratavia.findplug.LBSServiceGaode;

class ActivateLbsRunnable implements Runnable {
  final YellowPageBookTrainTicketActivity activity;

  ActivateLbsRunnable(YellowPageBookTrainTicketActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LBSServiceGaode.process_activate(activity, activity);
  }

}

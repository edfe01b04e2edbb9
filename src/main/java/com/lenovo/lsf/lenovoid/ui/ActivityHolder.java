/*
 * Keeps a MyselfInformationActivity with a context cast once to BaseActivity, which throws
 * ClassCastException unless the context is one.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;

class ActivityHolder
{
  final MyselfInformationActivity activity;
  private Context context;
  private BaseActivity baseActivity;
  public ActivityHolder(MyselfInformationActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
    this.baseActivity = (BaseActivity) this.context;
  }
}

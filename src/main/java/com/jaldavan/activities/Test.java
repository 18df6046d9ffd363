/*
 * Service whose onBind returns null, so it offers no binder interface.
 */
package com.jaldavan.activities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Test extends Service {
  
 
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
}

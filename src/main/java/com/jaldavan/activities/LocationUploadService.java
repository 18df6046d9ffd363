/*
 * Bound service whose onBind returns null, so binding yields no interface.
 */
package com.jaldavan.activities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocationUploadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

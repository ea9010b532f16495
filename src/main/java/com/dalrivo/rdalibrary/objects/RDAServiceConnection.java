/*
 * Provides one shared ServiceConnection whose connect and disconnect callbacks only write a
 * lifecycle log entry under the class's simple name; the binder received on connect is not stored.
 */
package com.dalrivo.rdalibrary.objects;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrivo.rdalibrary.logger.RDALogger;

public class RDAServiceConnection implements ServiceConnection {

	private static RDAServiceConnection rdaServiceConnection = null;

	private RDAServiceConnection() {
	}

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static RDAServiceConnection getInstance() {
		if (rdaServiceConnection == null) {
			rdaServiceConnection = new RDAServiceConnection();
		}
		return rdaServiceConnection;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		/* WE HAVE CONNECTED TO THE SERVICE */
		RDALogger.logLifeCycle(getClass().getSimpleName());
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		/* SERVICE HAS CLOSED OR CRASHED */
		RDALogger.logLifeCycle(getClass().getSimpleName());
	}
}

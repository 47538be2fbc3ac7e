// Stand-in for the Youku player SDK (not served by any registry): the player configuration the application keeps; the app answers the download path and cache screens.
package com.youku.player;

import android.app.Activity;
import android.app.Application;

public abstract class YoukuPlayerBaseConfiguration {

	protected final Application context;

	public YoukuPlayerBaseConfiguration(Application context) {
		this.context = context;
	}

	public abstract String configDownloadPath();

	public abstract Class<? extends Activity> getCachingActivityClass();

	public abstract Class<? extends Activity> getCachedActivityClass();
}

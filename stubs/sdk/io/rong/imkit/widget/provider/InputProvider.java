// Stand-in for the RongCloud IM SDK (not served by any registry): an input add-on of the conversation screen.
package io.rong.imkit.widget.provider;

import android.content.Intent;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {

	protected final RongContext context;

	protected InputProvider(RongContext context) {
		this.context = context;
	}

	/** A button of the conversation screen: starts an activity and turns its result into a message to send. */
	public static abstract class ExtendProvider extends InputProvider {

		protected ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract String getTitle();

		public abstract Intent getIntent();

		public abstract MessageContent obtainContent(Intent data);
	}
}

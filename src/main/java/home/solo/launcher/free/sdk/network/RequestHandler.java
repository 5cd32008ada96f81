/*
 * A Handler on the caller's looper; a message whose what is 1 sets SoloRequest's loadingNotified
 * flag back to true.
 */
package home.solo.launcher.free.sdk.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RequestHandler extends Handler {
	RequestHandler(SoloRequest request, Looper myLooper) {
		super(myLooper);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			SoloRequest.loadingNotified = true;
			break;
		}
	}
}

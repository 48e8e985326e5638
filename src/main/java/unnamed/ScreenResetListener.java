/*
 * Response listener that ignores the request's outcome and data: success and error both run the
 * same reset of the owning node, with flags choosing whether its document's images and cache are
 * released.
 */
package unnamed;

import com.rennedor.util.ResponseListener;

/**
 * Resets the owning node once a request completes or fails.
 */
public final class ScreenResetListener implements ResponseListener
{
	private final Node owner;
	private int flags = 1;
	
	public ScreenResetListener(Node owner, int flags){
		this.owner = owner;
		this.flags = flags;
	}
	
	
	private void resetState() {
		boolean releaseImages = (flags & 1) == 1;
		boolean releaseCache = (flags & 2) == 2;
		// e.g. flags 3 sets both bits, so releaseResources runs once and the document releases
		// images and cache; flags 0 only clears state, nulls pendingRequest and invalidates.
		if(releaseImages || releaseCache){
			owner.releaseResources();
		}
		owner.clearState();
		owner.pendingRequest = null;

		CssDocument document = owner.getDocument();
		if (document != null)
		{
			if (releaseImages)	document.releaseImages();
			if (releaseCache)  document.releaseCache();
			document.invalidate();
		}

	}
	
	public final void onResponse(Object source, Object req, int statusCode,
			byte[] data) {
		resetState();
	}

	public final void onError (Object source, Object req, Throwable error) {
		resetState();
	}

}

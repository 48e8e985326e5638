package unnamed;

import com.rennedor.util.ResponseListener;

/**
 * Resets the owning node once a request completes or fails.
 */
public final class ScreenResetListener implements ResponseListener
{
	private final Node owner;
	private int flags = 1;
	
	public ScreenResetListener(Node desc, int flags){
		this.owner = desc;
		this.flags = flags;
	}
	
	
	private void resetState() {
		boolean releaseImages = (flags & 1) == 1;
		boolean releaseCache = (flags & 2) == 2;
		if(releaseImages || releaseCache){
			owner.releaseResources();
		}
		owner.clearState();
		Node desc = owner;
		desc.pendingRequest = null;

		CssDocument screenImage = desc.getDocument();
		if (screenImage != null)
		{
			if (releaseImages)	screenImage.releaseImages();
			if (releaseCache)  screenImage.releaseCache();
			screenImage.invalidate();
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

/*
 * Holds one HTTP exchange. The constructors capture URL, method, headers, body, listener and an
 * opaque context. The protected setters later store the reply's status, body, content type and
 * headers, and deliver or fail hands the whole object back to the listener. Every response field
 * starts as a "not yet received" value, so none can be relied on before deliver is called.
 */
package com.rennedor.util;

import java.util.Hashtable;

import unnamed.XmlHttpRequest;

public final class HttpRequest {

    private String url, method;
    private Hashtable headers, responseHeaders;
    private byte[] body, responseBody;
    private ResponseListener listener;
    private Object context;
    private int responseCode;
    private String statusText;
    private String contentType;
    /**
     * volatile so that a cancel made on one thread is seen by another thread polling isCancelled
     * without a lock.
     */
    private volatile boolean cancelled;

    private XmlHttpRequest xmlHttpRequest;

    // Constructors------------------------------------------------------------
    public HttpRequest(String url, Hashtable headers,
    		byte[] body, ResponseListener listener, Object context) {
    	// The short form defaults the method to POST.
    	this(url, "POST", headers, body, listener, context);
    }

    public HttpRequest(String url, String method,
    		Hashtable headers, byte[] body, ResponseListener listener,
    		Object context) {
    	// Defaults the XmlHttpRequest link to null.
    	this(url, method, headers, body, listener, context, null);
    }

    public HttpRequest(String url, String method, Hashtable headers,
    		byte[] body, ResponseListener listener, Object context,
    		XmlHttpRequest xmlHttpRequest) {
        this.url = url;
        this.headers = headers;
        this.method = method;
        this.body = body;
        this.listener = listener;
        this.context = context;
        this.xmlHttpRequest = xmlHttpRequest;

        // -1 marks that no status has been received yet; the empty status text and null content
        // type and body mean the same.
        this.responseCode = -1;
        this.statusText = "";
        this.contentType = null;
        this.responseBody = null;
        this.cancelled = false;
    }

    // Queue management--------------------------------------------------------
    public final void cancel() {
		// Only sets the flag: deliver does not check it, so whoever runs the request must test
		// isCancelled itself.
		cancelled = true;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final void deliver() {
		if (listener != null) {
			// Passes the request itself so one listener can tell several requests apart; code and
			// body are still -1 and null if no setter ran.
			listener.onResponse(this, context, responseCode, responseBody);
		}
	}

	public final void fail(Throwable e) {
		if (listener != null) {
			// As with deliver, a null listener makes this a no-op and the throwable is dropped.
			listener.onError(this, context, e);
		}
	}

    // Accessors---------------------------------------------------------------
	protected final String getUrl() {
		return url;
	}

	public final String getMethod() {
		return method;
	}

	protected final Hashtable getHeaders() {
		return headers;
	}

	protected final byte[] getBody() {
		return body;
	}

	protected final ResponseListener getListener() {
		return listener;
	}

	public final XmlHttpRequest getXmlHttpRequest() {
		return xmlHttpRequest;
	}

	public final Object getContext() {
		return context;
	}

	public final int getResponseCode() {
		return responseCode;
	}

	public final String getStatusText() {
		return statusText;
	}

	public final byte[] getResponseBody() {
		return responseBody;
	}

	public final String getContentType() {
		return contentType;
	}

	public final Hashtable getResponseHeaders() {
		return responseHeaders;
	}

	// Mutators----------------------------------------------------------------
	protected final void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	protected final void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	protected final void setResponseBody(byte[] responseBody) {
		this.responseBody = responseBody;
	}

	protected final void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public final void setResponseHeaders(Hashtable responseHeaders) {
		this.responseHeaders = responseHeaders;
	}
}

/*
 * A single background queue worker that executes HTTP requests one at a time. process takes an
 * HttpRequest, skips it if cancelled, opens the connection, applies method and headers, writes any
 * body, then reads status and headers. It steps an attached XmlHttpRequest through states 1 to 4,
 * turns codes other than 200 and 202 into HttpStatusException, and stores the body. It ends in
 * either deliver or fail on the request. urlEncode is a standalone helper for percent-encoding
 * strings in UTF-8.
 */
package com.rennedor.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient extends TaskQueue {
  /**
   * Created by getInstance and cleared by release.
   */
  private static HttpClient instance = null;
  private static final Object lock = new Object();
  /**
   * Besides ASCII letters and digits, these characters are copied by urlEncode without encoding.
   */
  private static String unreservedChars = "-_.!~*'()\"";
  
  /**
   * Creates and starts the worker on first use; after release, the next call builds and starts a
   * new one.
   */
  public static HttpClient getInstance() {
    if (instance == null) {
      instance = new HttpClient();
      instance.start();
    }
    return instance;
  }
  
  /**
   * Returns without effect when no worker exists.
   */
  public static void release() {
    if (instance == null) {
      return;
    }
    instance.stop();
    instance = null;
  }
  
  /** Executes a synchronous HTTP request and blocks until response has arrived.
   *  Then, notifies the request of the success or unsuccessful completion.
   * @param o A HttpRequest object. */
  protected final void process(Object o) {
  	// This cast sits outside the try, so a non-HttpRequest argument throws ClassCastException past
  	// the handlers below.
  	HttpRequest req = (HttpRequest)o;
  	ResponseListener listener = req.getListener();
  	try {
  		// Only one HTTP session is allowed at a time
  		synchronized (lock) {
  		 // A break out of this labelled block skips the remaining steps, but the finally below
  		 // still closes the streams and connection. Control then reaches the final check, where a
  		 // cancelled request gets no deliver call.
  		 exchange: {
	  		if (req.isCancelled()) {
	  			break exchange;
	  		}
	  		
	      // 1. Open connection
        String url = req.getUrl();
        HttpConnection connection = null;
        InputStream in = null;
        OutputStream os = null;
        try {
      		// The third argument asks Connector for timeout exceptions.
      		connection = (HttpConnection)Connector.open(url, Connector.READ_WRITE, true);
      		if (req.isCancelled()) {
      			break exchange;
      		}
                        
	        // 2. Set up the request
	        connection.setRequestMethod(req.getMethod());
	        Hashtable headers = req.getHeaders();
	        // With null headers, the loop body never runs.
	        Enumeration headerNames = (headers != null) ? headers.keys() : null;
	        while ((headerNames != null) && headerNames.hasMoreElements()) {
	          Object key = headerNames.nextElement();
	          if (key != null) {
	            String name = key.toString();
	            connection.setRequestProperty(name, headers.get(name).toString());
	          }
	        }
	      
	        // 3. Send the content body, if any
	        byte[] body = req.getBody();
	        if (body != null) {
	          os = connection.openOutputStream();
	          os.write(body);
	          os.close();
	          // Nulling os after a successful close keeps the finally block from closing it again.
	          os = null;
	        }
	        if (req.isCancelled()) {
	        	break exchange;
	        }
	      
	        // 4. Receive the reponse
		    final int connSent = 1;
			final int connEnded = 2;
			final int responding = 3;
			// States go 1 (sent), 2 and 3 (back to back once headers are read), and 4 only after
			// the full body has been stored.
			if (req.getXmlHttpRequest() != null) { 
				req.getXmlHttpRequest().setState(connSent, req.getContext());		    
			}
		    int responseCode = connection.getResponseCode();
		    String statusText = connection.getResponseMessage();
		    
		    // Data & headers for response
		    Hashtable responseHeaders = new Hashtable();
		    String headerKey = "";
		    int headerIndex = 0;
		    // Starting from an empty string enters the loop; header indexes 0, 1, 2 and onward are
		    // read until the first null key.
		    while (headerKey != null) {
		    	headerKey = connection.getHeaderFieldKey(headerIndex);
		    	if (headerKey != null) {
		    		String headerValue = connection.getHeaderField(headerIndex);
		    		responseHeaders.put(headerKey, headerValue);
		    	}
		    	headerIndex++;
		    }
		    req.setResponseHeaders(responseHeaders);
		    req.setResponseCode(responseCode);
		    req.setStatusText(statusText);
		    	
		    if (req.getXmlHttpRequest() != null) {
				req.getXmlHttpRequest().setState(connEnded, req.getContext());
				req.getXmlHttpRequest().setState(responding, req.getContext());
		    }
		    // Codes 500, 501, 502, 504 and 505 throw with an empty message. Any other code except
		    // 200 and 202 throws with the status text; for example, 503 or 404 takes the second
		    // branch.
		    if (responseCode == HttpConnection.HTTP_NOT_IMPLEMENTED
		    		|| responseCode == HttpConnection.HTTP_VERSION
		        || responseCode == HttpConnection.HTTP_INTERNAL_ERROR
		        || responseCode == HttpConnection.HTTP_GATEWAY_TIMEOUT
		        || responseCode == HttpConnection.HTTP_BAD_GATEWAY)
		    {
		    	final int errorCode = 1;
		        throw new HttpStatusException(errorCode, responseCode, "");
		    } else if (responseCode != HttpConnection.HTTP_OK
		        && responseCode != HttpConnection.HTTP_ACCEPTED)
		    {
		    	final int clientErrorCode = 1;
		        throw new HttpStatusException(
		            clientErrorCode, responseCode,
		            statusText == null ? "" : statusText);
		    } else {
		        if (req.isCancelled() == false) {
		        	// Read content from input stream
		        	in = connection.openInputStream();
		        	String contentType = connection.getType();
		        	long contentLength = connection.getLength();
		        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        	int ch = -1;
		        	// Cancellation is checked before each byte, so a cancel mid-read stops reading
		        	// and the partial body is never stored.
		        	while ((ch = in.read()) != -1 && req.isCancelled() == false) {
		        		baos.write(ch);
		        	}
		        	baos.close();
		        	if (req.isCancelled() == false) {
			        	byte[] content = baos.toByteArray();
			        	req.setContentType(contentType);
			        	req.setResponseBody(content);
			        	if (req.getXmlHttpRequest() != null) {
					    	final int responseEnded = 4;
					    	req.getXmlHttpRequest().setState(responseEnded, req.getContext());
				    	}
		        	}
		        }
		    }
        } finally {
            if (in != null) {
                in.close();
            }
            if (os != null) {
                os.close();
                os = null;
            }
            if (connection != null) {
                connection.close();
                connection = null;
            }
        }
  		 }
  		}
  	} catch (ConnectionNotFoundException ce) {
  		// A missing connection is reported as 404 with a fixed message.
  		req.setResponseCode(HttpConnection.HTTP_NOT_FOUND);
  		req.setStatusText("Network connection not found.");
  		if (listener != null) {
  			req.fail(ce);
  		}
  		return;
  	} catch (HttpStatusException he) {
  		// The code and text come from the exception, so for a 5xx response the status text becomes
  		// an empty string.
  		req.setResponseCode(he.getStatusCode());
  		req.setStatusText(he.getMessage());
  		if (listener != null) {
  			req.fail(he);
  		}
  		return;
  	} catch (Exception e) {
  		// Any other failure is recorded as 500, while the status text keeps whatever was set
  		// before.
  		req.setResponseCode(HttpConnection.HTTP_INTERNAL_ERROR);
  		if (listener != null) {
  			req.fail(e);
  		}
  		return;
    }
  	// deliver runs only when no exception occurred, a listener exists and the request was not
  	// cancelled.
  	if (listener != null && !req.isCancelled()) {
		req.deliver();
  	}
  }
  
  /**
   * Maps 0 to 15 onto '0' to '9' and 'A' to 'F'; for example, 12 gives 'C'.
   */
  private static char toHexDigit(int hex) {
  	if (hex < 10) {
  		return (char)('0' + hex);
  	} else {
  		return (char)('A' + (hex - 10));
  	}
  }
  
  /**
   * For example, "a b" becomes "a+b", while "é" (UTF-8 bytes C3 A9) becomes "%C3%A9".
   */
  public static String urlEncode(String value) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0, len = value.length(); i < len; i++) {
		char ch = value.charAt(i);
		if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z')
		    || (ch >= 'A' && ch <= 'Z'))
		{
		      sb.append(ch);
		} else if (ch == ' ') {
		      sb.append('+');
		} else {
		  if (unreservedChars.indexOf(ch) >= 0) {
		      sb.append(ch);
		  } else {
		      // the character's UTF-8 bytes (a surrogate pair's together)
		      int end = (ch >= 0xD800 && ch < 0xDC00 && i + 1 < len) ? i + 2 : i + 1;
		      byte[] bytes;
		      try {
		          bytes = value.substring(i, end).getBytes("UTF-8");
		      } catch (UnsupportedEncodingException e) {
		          bytes = value.substring(i, end).getBytes();
		      }
		      // Masking before shifting keeps each nibble within 0 to 15 even for negative bytes:
		      // 0xC3 gives 12 then 3, producing "%C3".
		      for (int j = 0; j < bytes.length; j++) {
		          sb.append('%');
		          sb.append(toHexDigit((bytes[j] & 0xf0) >> 4));
		          sb.append(toHexDigit((bytes[j] & 0x0f)));
		      }
		      // Setting i to end - 1 lets the loop's increment skip a low surrogate that has
		      // already been encoded.
		      i = end - 1;
		  }
		}
    }
    return sb.toString();
  }
}

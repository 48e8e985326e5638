/*
 * Script-visible HTTP request object modelled on XMLHttpRequest. initialize must run first to set
 * env, the handler and the header table. open validates and stores method and URL, clears headers
 * and may add Basic credentials; setRequestHeader collects headers; send encodes the body and
 * enqueues an HttpRequest on the shared HTTP client, with this object as listener. The client
 * reports progress through setState, onResponse and onError, which update readyState and schedule
 * the RequestCallback built in send. Response getters read straight from the stored connection.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

public final class XmlHttpRequest implements com.rennedor.util.ResponseListener,
    Attributable {
  /**
   * Request state. open and abort set it to 0, setState sets 1 to 4, and onResponse and onError
   * both move it to 4; the response getters require 3 or 4.
   */
  protected short readyState;

  /**
   * True from an accepted send until the next abort or open; while it is set, send and setHeader
   * do nothing.
   */
  private boolean sending;
  private String method;
  private String url;
  /**
   * Request headers keyed by the name as given, except that Content-Type is normalised; a repeated
   * name holds comma-joined values.
   */
  private Hashtable headers;
  /**
   * UTF-8 bytes of the last body sent; their count also fills Content-Length.
   */
  private byte[] body;
  protected Environment env;
  /**
   * Connection of the latest send, used by abort and the response getters; it is kept after the
   * request finishes.
   */
  private com.rennedor.util.HttpRequest connection;
  /**
   * Counts send calls, starting from 0, so the first send returns 1 as its request value.
   */
  private int requestCount = 0;
  /**
   * Static, so shared by every instance; each constructor sets it to true, and open and
   * supportsHttps read it.
   */
  private static boolean httpsEnabled;

  /**
   * The attached callback function.
   */
  private Value stateHandler;

  public XmlHttpRequest() {
    httpsEnabled = true;
  }

  /**
   * Aborts the current request.
   */
  private void abort() {
    sending = false;

    // The connection reference is kept, so status reports HTTP_NO_CONTENT once the connection
    // counts as cancelled.
    if (connection != null) {
      connection.cancel();
    }

    // Because sending is already false here, this test reduces to readyState being neither 0 nor
    // 4. In that case the state is set to 4 and the handler is called before the reset.
    if ((readyState != 0) && ((readyState != 1) || (!sending)) &&
        (readyState != 4)) {
      readyState = 4;
      notifyReadyStateChange();
    }

    // The object always ends in state 0 with sending false, which is what send and open need to
    // start again.
    readyState = 0;
  }

  /**
   * Sets the value of a header in the XMLHttpRequest object header.
   * @param argName The name of the header to set.
   * @param argValue The value to set the header to.
   */
  private void setHeader(String argName, String argValue) {
    // Headers can only change while idle and not sending; calls at other times are ignored without
    // an error.
    if ((readyState != 0) || (sending)) {
      return;
    }

    // Null names or values, and the listed names compared case-insensitively, are dropped
    // silently. send sets Content-Length itself by writing the table directly.
    if ((argName != null) && (argValue != null)) {
      if ((argName.toUpperCase().equals("Accept-Charset".toUpperCase())) ||
          (argName.toUpperCase().equals("Accept-Encoding".toUpperCase())) ||
          (argName.toUpperCase().equals("Connection".toUpperCase())) ||
          (argName.toUpperCase().equals("Content-Length".toUpperCase())) ||
          (argName.toUpperCase().equals(
              "Content-Transfer-Encoding".toUpperCase())) ||
          (argName.toUpperCase().equals("Date".toUpperCase())) ||
          (argName.toUpperCase().equals("Expect".toUpperCase())) ||
          (argName.toUpperCase().equals("Host".toUpperCase())) ||
          (argName.toUpperCase().equals("Keep-Alive".toUpperCase())) ||
          (argName.toUpperCase().equals("Referer".toUpperCase())) ||
          (argName.toUpperCase().equals("TE".toUpperCase())) ||
          (argName.toUpperCase().equals("Trailer".toUpperCase())) ||
          (argName.toUpperCase().equals("Transfer-Encoding".toUpperCase())) ||
          (argName.toUpperCase().equals("Upgrade".toUpperCase())) ||
          (argName.toUpperCase().equals("Via".toUpperCase()))) {
        return;
      }
    } else {
      return;
    }

    // Content-Type is stored under one fixed spelling so that send's containsKey("Content-Type")
    // check finds it. Other names keep the caller's case, so "X-A" and "x-a" become separate
    // entries.
    if (argName.toUpperCase().equals("Content-Type".toUpperCase())) {
      argName = "Content-Type";
    }

    // A repeated name is merged: "a" and then "b" under Accept gives "a, b".
    if (headers.containsKey(argName)) {
      StringBuffer buf = new StringBuffer((String) headers.get(argName));
      buf.append(", ");
      buf.append(argValue);
      headers.put(argName, buf.toString());
    } else {
      headers.put(argName, argValue);
    }
  }

  public final void initialize(final Environment argEnv,
      final Vector argArguments) {
    env = argEnv;
    // The handler starts as a fresh Value rather than null; notifyReadyStateChange calls it only
    // once setProperty has stored a value of the accepted type.
    stateHandler = new Value(env);
    readyState = 0;
    sending = false;
    headers = new Hashtable();
  }

  public final Value getProperty(final String argName) {
    try {
      // Method names return a function value that wraps this object and the name in a
      // MethodCallbackFunction.
      if ((argName.equals("send")) || (argName.equals("setRequestHeader")) ||
          (argName.equals("abort")) || (argName.equals("open")) ||
          (argName.equals("getResponseHeader")) ||
          (argName.equals("getAllResponseHeaders"))) {
        return new Value(env,
            new MethodCallbackFunction(env, this, argName));
      } else if (argName.equals("onreadystatechange")) {
        return stateHandler;
      } else if (argName.equals("responseText")) {
        // Only allowed in states 3 and 4; in any other state the exception below is turned into a
        // script Error by the catch.
        if ((readyState == 3) || (readyState == 4)) {
          if (null != connection) {
            byte[] body = connection.getResponseBody();
            if (null != body) {
              String contentType = connection.getContentType();
              // The charset is everything after "charset=", so "text/plain; charset=UTF-8" gives
              // "UTF-8". If more parameters follow or the name is unknown, the String constructor
              // throws and the platform default decoding is used instead.
              int charsetPos = null == contentType?
                  -1:contentType.indexOf("charset=");
              String text = null;
              if (-1 != charsetPos) {
                try {
                  text = new String(body,
                      contentType.substring(charsetPos + "charset=".length()));
                } catch (Exception ex) {
                  text = null;
                }
              }
              if (null == text) {
                text = new String(body);
              }
              return new Value(env, text);
            }
          }
        } else {
          throw new Exception("Invalid State");
        }

        // No connection, or no body yet, yields the script null.
        return env.nullValue;
      } else if (argName.equals("responseXML")) {
        // Returns the body as a plain string decoded with the platform default charset, not as a
        // parsed document; no body gives null.
        if ((readyState == 3) || (readyState == 4)) {
          byte[] body = (connection == null) ? null:
              connection.getResponseBody();

          if (body == null) {
            return env.nullValue;
          }

          return new Value(env, new String(body));
        } else {
          throw new Exception("Invalid State");
        }
      } else if (argName.equals("status")) {
        if (connection != null) {
          // A cancelled connection reports HTTP_NO_CONTENT instead of its response code; with no
          // connection at all the read fails.
          return new Value(env, connection.isCancelled() ? HttpConnection.HTTP_NO_CONTENT :
              connection.getResponseCode());
        } else {
          throw new Exception("Invalid State");
        }
      } else if (argName.equals("statusText")) {
        // A missing connection and a missing status text both raise the same state error.
        String text = (connection == null) ? null: connection.getStatusText();

        if (text == null) {
          throw new Exception("Invalid State");
        }

        return new Value(env, text);
      } else if (argName.equals("readyState")) {
        return new Value(env, readyState);
      } else if (argName.equals("supportsHttps")) {
        if (httpsEnabled) {
          return env.trueValue;
        } else {
          return env.falseValue;
        }
      }
    } catch (JsException se) {
      // Script exceptions pass through unchanged; any other failure becomes a script Error that
      // names the property.
      throw se;
    } catch (Exception e) {
      env.throwError("Error",
          "Error getting property " + "CMXMLHttpRequest" + "." + argName +
          ". " + e.getMessage());
    }

    // Unknown property names return null.
    return null;
  }

  public final Value callMethod(final String argName,
      final Vector argArguments) {
    try {
      if (argName.equals("send")) {
        // With no argument the body is empty. An argument of type 1 also leaves it empty, and any
        // other argument is converted to a string.
        String postBody = "";

        if ((argArguments != null) && (argArguments.size() >= 1)) {
          Value body = com.rennedor.util.Arguments.
              getArgument(argArguments, 0);

          if (body.getType() != 1) {
            postBody = body.toStringValue().stringValue();
          }
        }

        // A send is accepted only while idle and not already sending; otherwise NaN is returned
        // and nothing is queued. readyState stays 0 until the client calls setState.
        if ((readyState == 0) && (!sending)) {
          sending = true;
          // The content type is defaulted only when the caller set none; this relies on
          // setHeader's normalised key.
          if (!headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/xml; charset=utf-8");
          }
          // Content-Length counts UTF-8 bytes, not characters, so "é" counts as 2. It is written
          // straight into the table because setHeader rejects that name.
          body = postBody.getBytes("UTF-8");
          headers.put("Content-Length", "" + body.length);
          // The request number is returned to the script and also handed to RequestCallback
          // together with the current handler.
          Value req = new Value(env, ++requestCount);

          // This object is passed as listener and as state receiver, so the client's progress
          // arrives through setState, onResponse and onError.
          connection = new com.rennedor.util.HttpRequest(url, method, headers,
              body, this, new RequestCallback(this, this, req, stateHandler), this);
          com.rennedor.util.HttpClient.getInstance().enqueue(connection);
          return req;
        }

        return env.nanValue;
      } else if (argName.equals("setRequestHeader")) {
        setHeader(com.rennedor.util.Arguments.getStringArgument(argArguments, 0,
            true), com.rennedor.util.Arguments.getStringArgument(argArguments, 1,
            false));
        return null;
      } else if (argName.equals("abort")) {
        abort();
        return null;
      } else if (argName.equals("open")) {
        // open needs at least a method and a URL; fewer arguments, or no argument list, raise a
        // TypeError through the catch below.
        if (argArguments == null) {
          throw new IllegalArgumentException();
        }

        if (argArguments.size() >= 2) {
          Value methodArg = (Value) argArguments.elementAt(0);

          Value urlArg = (Value) argArguments.elementAt(1);

          // URL, method and the optional user and password must all pass the same getType check; a
          // null user or password entry is skipped rather than rejected.
          if (urlArg.getType() != 16) {
            throw new IllegalArgumentException();
          }

          if (methodArg.getType() != 16) {
            throw new IllegalArgumentException();
          }

          String user = null;
          String password = null;
          String tmpMethod = methodArg.toStringValue().stringValue();

          String tmpUrl = urlArg.toStringValue().stringValue();

          if (argArguments.size() >= 3) {
            Value value = (Value) argArguments.elementAt(2);

            if (value != null) {
              if (value.getType() != 16) {
                throw new IllegalArgumentException();
              }

              user = value.toStringValue().stringValue();

              if (argArguments.size() >= 4) {
                value = (Value) argArguments.elementAt(3);

                if (value != null) {
                  if (value.getType() != 16) {
                    throw new IllegalArgumentException();
                  }

                  password = value.toStringValue().stringValue();
                }
              }
            }
          }

          // The method is matched case-insensitively and stored in upper case. Anything other than
          // GET, HEAD or POST is a TypeError, even when the state check below would skip the call.
          if (tmpMethod.toUpperCase().equals("GET".toUpperCase())) {
            method = "GET";
          } else if (tmpMethod.toUpperCase().equals(
              "HEAD".toUpperCase())) {
            method = "HEAD";
          } else if (tmpMethod.toUpperCase().equals(
              "POST".toUpperCase())) {
            method = "POST";
          } else {
            throw new IllegalArgumentException();
          }

          // Outside states 0 and 4, open returns null and changes nothing. Inside them it first
          // aborts any earlier request, which is cancelled even if the URL is rejected below.
          if ((readyState == 0) || (readyState == 4)) {
            abort();
            sending = false;

            int pos = tmpUrl.indexOf("#");

            if (pos > -1) {
              url = tmpUrl.substring(0, pos);
            } else {
              url = tmpUrl;
            }

            String protocol;
            int protocolpos = tmpUrl.indexOf("://");

            if (protocolpos > -1) {
              protocol = tmpUrl.substring(0, protocolpos);
            } else {
              protocol = new String();
            }

            if (protocol.equals("")) {
              protocol = "http";
              url = protocol + "://" + url;
            }

            // HTTP is always allowed and HTTPS only while httpsEnabled is set, both compared
            // case-insensitively; any other protocol raises a TypeError.
            if (!((httpsEnabled &&
                    protocol.toUpperCase().equals("HTTPS")) ||
                protocol.toUpperCase().equals("HTTP"))) {
              throw new IllegalArgumentException("Unsupported protocols.");
            }

            // Headers from an earlier request are cleared here, so setRequestHeader has to be
            // called after open.
            headers.clear();

            readyState = 0;
            // Credentials are added only when user and password are both non-empty. setHeader
            // accepts them because state is 0 and sending is false at this point. For user "u" and
            // password "p", "u:p" encodes to "dTpw", giving "Basic dTpw".
            if ((user != null) && (user.length() > 0) && (password != null) &&
                (password.length() > 0)) {
              String credentials = user + ":" + password;
              setHeader("Authorization", "Basic " + encodeBase64(credentials.getBytes()));
            }

            // The handler is told of the change while readyState is still 0.
            notifyReadyStateChange();
            return null;
          }

          return null;
        }

        throw new IllegalArgumentException();
      } else if (argName.equals("getResponseHeader")) {
        // Response headers can only be read in states 3 and 4; otherwise the RuntimeException
        // becomes a script Error.
        if ((readyState == 3) || (readyState == 4)) {
          String hdrkey = com.rennedor.util.Arguments.getStringArgument(
              argArguments, 0, true);

          // Names are compared case-insensitively and the first matching key wins; an empty name,
          // no connection or no headers give null.
          if (!hdrkey.equals("") && (connection != null) &&
              (connection.getResponseHeaders() != null)) {
            Enumeration headerNames = connection.getResponseHeaders().keys();

            if (headerNames != null) {
              while (headerNames.hasMoreElements()) {
                String key = (String) headerNames.nextElement();

                if (key.toLowerCase().equals(hdrkey.toLowerCase())) {
                  String value = (String)
                      connection.getResponseHeaders().get(key);

                  return new Value(env,
                      value);
                }
              }
            }
          }

          return env.nullValue;
        } else {
          throw new RuntimeException("Invalid state.");
        }
      } else if (argName.equals("getAllResponseHeaders")) {
        if ((readyState == 3) || (readyState == 4)) {
          // Each header becomes "name: value" followed by CRLF, in the table's enumeration order;
          // with no headers the result is an empty string.
          StringBuffer headerList = new StringBuffer();

          if ((connection != null) && (connection.getResponseHeaders() != null)) {
            Enumeration headerNames = connection.getResponseHeaders().keys();

            if (headerNames != null) {
              while (headerNames.hasMoreElements()) {
                String key = (String) headerNames.nextElement();
                String value = (String)
                    connection.getResponseHeaders().get(key);

                StringBuffer buf = new StringBuffer(key);
                buf.append(": ");
                buf.append(value);
                headerList.append(buf.toString());
                headerList.append("\r\n");
              }
            }
          }

          return new Value(env, headerList.toString());
        } else {
          throw new RuntimeException("Invalid state.");
        }
      }
    } catch (JsException se) {
      throw se;
    } catch (IllegalArgumentException iae) {
      // Argument problems surface as a script TypeError and any other failure as an Error; both
      // messages include the method name.
      env.throwError("TypeError",
          "Error in " + "CMXMLHttpRequest" + "." + argName + ". " +
          iae.getMessage());
    } catch (Exception e) {
      env.throwError("Error",
          "Error in method " + "CMXMLHttpRequest" + "." + argName + ". " +
          e.getMessage());
    }

    // Names that are not methods return null.
    return null;
  }

  /**
   * Invokes the <b>onreadystatechange</b> method passed to this callback object.
   */
  private void notifyReadyStateChange() {
    // Only a handler of the type that setProperty accepts is called, and it gets no arguments.
    if ((stateHandler != null) &&
        (stateHandler.getType() == 32)) {
      stateHandler.call(null);
    }
  }

  public final void setProperty(final String argName,
      final Value value) {
    // Only onreadystatechange can be set; other names are ignored.
    if ((argName == null) || (!argName.equals("onreadystatechange"))) {
      return;
    }

    if (value == null)
    {
      // Setting null clears the handler by replacing it with a fresh empty Value.
      stateHandler = new Value(env);
      return;
    }

    // A value of the accepted type is copied into the existing handler through assign, so the
    // field still refers to the Value object that send handed to RequestCallback; any other type
    // raises a TypeError.
    if (value.getType() == 32) {
      stateHandler.assign(value);
      return;
    }

    env.throwError("TypeError",
        "Error setting onreadystatechange property. Function expected.");
  }

  public final void setState(final int argStatus, final Object argContext) {
    // Statuses 1 to 4 become readyState; any other status leaves the state as it was but still
    // schedules the callback.
    switch (argStatus) {
      case 1:
        readyState = 1;

        break;

      case 2:
        readyState = 2;

        break;

      case 3:
        readyState = 3;

        break;

      case 4:
        readyState = 4;

        break;

      default:
        break;
    }

    // The context is the RequestCallback built in send. It is scheduled with no delay rather than
    // run here, and a null context schedules nothing.
    RequestCallback callback = (RequestCallback) argContext;

    if (callback != null) {
      com.rennedor.util.TaskScheduler.getInstance().schedule(callback, 0);
    }
  }

  /**
   * A table of the 64 Base64 alphabet characters.
   */
  private static char[] BASE64_CHARS = new char[64];
  static {
    // Fills the table in Base64 order: A to Z at 0 to 25, a to z at 26 to 51, digits at 52 to 61,
    // then '+' at 62 and '/' at 63.
    int pos = 0;

    for (char c = 'A'; c <= 'Z'; ++c) {
      BASE64_CHARS[pos++] = c;
    }

    for (char c = 'a'; c <= 'z'; ++c) {
      BASE64_CHARS[pos++] = c;
    }

    for (char c = '0'; c <= '9'; ++c) {
      BASE64_CHARS[pos++] = c;
    }

    BASE64_CHARS[pos++] = '+';
    BASE64_CHARS[pos] = '/';
  }

  /**
   * Base64-encodes the given bytes.
   * @param data The bytes to encode.
   * @return The encoded <code>String</code>.
   */
  private static String encodeBase64(final byte[] data) {
    int len = data.length;
    // out is how many characters carry data, ceil(4 * len / 3), while the array is padded up to a
    // multiple of 4 and positions at or past out get '='. For one byte out is 2, so two '='
    // follow; for two bytes out is 3, so one follows. An empty array gives an empty string.
    int out = ((len << 2) + 2) / 3;
    char[] chars = new char[((len + 2) / 3) << 2];
    int inPos = 0;
    int outPos = 0;
    while (inPos < len) {
      // Each group takes three bytes, using 0 for missing ones, and splits the 24 bits into four
      // 6-bit indexes. For "ab" (97, 98) the first three indexes are 24, 22 and 8, giving "YWI"
      // plus one '=', so "YWI=".
      int byte0 = data[inPos++] & 0xff;
      int byte1 = inPos < len ? data[inPos++] & 0xff: 0;
      int byte2 = inPos < len ? data[inPos++] & 0xff: 0;
      int sixBits0 = byte0 >>> 2;
      int sixBits1 = ((byte0 & 0x3) << 4) | (byte1 >>> 4);
      int sixBits2 = ((byte1 & 0xf) << 2) | (byte2 >>> 6);
      int sixBits3 = byte2 & 0x3f;
      chars[outPos++] = BASE64_CHARS[sixBits0];
      chars[outPos++] = BASE64_CHARS[sixBits1];
      chars[outPos] = outPos < out ? BASE64_CHARS[sixBits2]: '=';
      outPos++;
      chars[outPos] = outPos < out ? BASE64_CHARS[sixBits3]: '=';
      outPos++;
    }

    return new String(chars);
  }

  public final void onError(final Object argConnection,
      final Object argContext, final Throwable argError) {
    // Failure and success both mark the request finished with state 4 and schedule the callback;
    // the response is not taken from these arguments.
    setState(4, argContext);
  }

  public final void onResponse(final Object argConnection,
      final Object argContext, final int argStatus,
      final byte[] argResponse) {
    // The status and body passed in are not stored; the getters read them from the connection
    // instead.
    setState(4, argContext);
  }
}

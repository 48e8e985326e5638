package com.rennedor.util;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** A helper class for encoding query string for an URL. */
public final class QueryBuilder {
  private String charset = null; 
  private static String unreservedChars = "-_.!~*'()\"";
  private Hashtable params = new Hashtable();
  
  public static String defaultCharset() {
    final String[] names = { "UTF-8", "UTF8" };
    return names[0];
  }
  
  /** Initializes a new QueryBuilder and sets the charset name to which all string
   *  values are converted. If charset is null, no conversions are done.
   * @param charset Null if no conversions are to be done; otherwise the
   *        name of the MIME charset for conversion. */
  public QueryBuilder(String charset) {
    this.charset = charset;
  }
  
  /** Adds a new parameter to query string. If the parameter already exists,
   *  adds an additional value to it. Value must not be null.
   * @param key The query parameter key.
   * @param value The query parameter value. Must not be null. */
  public final void addParam(String key, String value) {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    // A repeated key keeps all its values in the order they were added.
    Vector values = (Vector)this.params.get(key);
    if (values == null) {
      values = new Vector(5);
      this.params.put(key, values);
    }
    values.addElement(value);
  }

  /** Builds a query string out of the currently set parameters.
   * @return Bytes of a query string, in the set charset or else the platform default. */
  public final byte[] toQueryBytes() throws UnsupportedEncodingException {
    StringBuffer sb = new StringBuffer();
    // Keys come out in Hashtable order, not insertion order. With no parameters the result is an
    // empty array.
    for (Enumeration keys = this.params.keys(); keys.hasMoreElements(); ) {
      Object key = keys.nextElement();
      Vector vec = (Vector)this.params.get(key);
      for (Enumeration values = vec.elements(); values.hasMoreElements(); ) {
        String value = (String)values.nextElement();
        if (sb.length() > 0) {
          sb.append('&');
        }
        sb.append(urlEncode((String)key, charset));
        sb.append('=');
        // For example, key "q" with value "a b&c" gives q=a+b%26c.
        sb.append(urlEncode(value, charset));
      }
    }
    if (this.charset != null) {
      // An unknown charset throws UnsupportedEncodingException: from urlEncode if some value needs
      // escaping, otherwise here.
      return sb.toString().getBytes(charset);
    } else {
      return sb.toString().getBytes();
    }
  }
  
  private static char toHexDigit(int hex) {
    if (hex < 10)
      return (char)('0' + hex);
    else
      return (char)('A' + (hex - 10));
  }
  
  private static String urlEncode(String value, String charset) throws UnsupportedEncodingException {
    StringBuffer sb = new StringBuffer();
    for (int i = 0, len = value.length(); i < len; i++) {
      char ch = value.charAt(i);
      if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
        sb.append(ch);
      } else if (ch == ' ') {
        sb.append('+');
      } else if (unreservedChars.indexOf(ch) >= 0) {
        sb.append(ch);
      } else {
        // the character's bytes in the charset (a surrogate pair's together)
        int end = (ch >= 0xD800 && ch < 0xDC00 && i + 1 < len) ? i + 2 : i + 1;
        // Escapes use the bytes of the chosen charset, or of the platform default when charset is
        // null.
        byte[] bytes = charset != null ? value.substring(i, end).getBytes(charset) : value.substring(i, end).getBytes();
        for (int j = 0; j < bytes.length; j++) {
          sb.append('%');
          sb.append(toHexDigit((bytes[j] & 0xf0) >> 4));
          sb.append(toHexDigit((bytes[j] & 0x0f)));
        }
        i = end - 1;
      }
    }
    return sb.toString();
  }
}

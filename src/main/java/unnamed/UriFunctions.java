package unnamed;

import java.util.Vector;

public final class UriFunctions
extends AbstractScriptObject {
  private Environment env;
  // true marks a character that gets percent-encoded
  private static boolean[] escapeMask = buildMask("*@-_+./");
  private static boolean[] uriMask = buildMask(";,/?:@&=+$_.!~*'()#");
  private static boolean[] uriComponentMask = buildMask("_.!~*'()");
  // named character references as "|name,code" entries
  private static String htmlEntities;
  private static Scope globalStore;
  
  static {
    htmlEntities = "";
    htmlEntities += "|nbsp,160";
    htmlEntities += "|iexcl,161";
    htmlEntities += "|cent,162";
    htmlEntities += "|pound,163";
    htmlEntities += "|curren,164";
    htmlEntities += "|yen,165";
    htmlEntities += "|copy,169";
    htmlEntities += "|deg,176";
    htmlEntities += "|quot,34";
    htmlEntities += "|amp,38";
    htmlEntities += "|lt,60";
    htmlEntities += "|gt,62";
    htmlEntities += "|OElig,338";
    htmlEntities += "|oelig,339";
    htmlEntities += "|Scaron,352";
    htmlEntities += "|scaron,353";
    htmlEntities += "|Yuml,376";
    htmlEntities += "|circ,710";
    htmlEntities += "|tilde,732";
    htmlEntities += "|ensp,8194";
    htmlEntities += "|emsp,8195";
    htmlEntities += "|thinsp,8201";
    htmlEntities += "|zwnj,8204";
    htmlEntities += "|zwj,8205";
    htmlEntities += "|lrm,8206";
    htmlEntities += "|rlm,8207";
    htmlEntities += "|ndash,8211";
    htmlEntities += "|mdash,8212";
    htmlEntities += "|lsquo,8216";
    htmlEntities += "|rsquo,8217";
    htmlEntities += "|sbquo,8218";
    htmlEntities += "|ldquo,8220";
    htmlEntities += "|rdquo,8221";
    htmlEntities += "|bdquo,8222";
    htmlEntities += "|dagger,8224";
    htmlEntities += "|Dagger,8225";
    htmlEntities += "|permil,8240";
    htmlEntities += "|lsaquo,8249";
    htmlEntities += "|rsaquo,8250";
    htmlEntities += "|euro,8364";
    htmlEntities += "|";
  }
  
  private static boolean[] buildMask(String keptChars) {
    boolean mask[] = new boolean[256];
    for (char ch = '\u0000'; ch <= '\u00ff'; ch++) {
      boolean encode = true;
      if (ch < '\u0080' && (Character.isLowerCase(ch) || Character.isUpperCase(ch) || Character.isDigit(ch))) {
        encode = false;
      } else if (keptChars.indexOf(ch) != -1) {
        encode = false;
      }
      mask[ch] = encode;
    }
    return mask;
  }
  
  private static String percentEncode(String text, boolean mask[]) {
    int n = 0;
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      n += ch > '\u00ff' ? 6 : mask[ch] ? 3 : 1;
    }
    StringBuffer buffer = new StringBuffer(n);
    for (n = 0; n < text.length(); n++) {
      char ch = text.charAt(n);
      if (ch > '\u00ff') {
        buffer.append("%u").append(Integer.toHexString(0x10000 + ch).substring(1).toUpperCase());
      } else if (mask[ch]) {
        String hex = Integer.toHexString(ch).toUpperCase();
        buffer.append(new StringBuffer().append("%").append(hex.length() == 1 ? new StringBuffer().append("0").append(hex).toString() : hex).toString());
      } else {
        buffer.append(ch);
      }
    }
    return buffer.toString();
  }
  
  private static String percentDecode(String text) {
    int length = text.length();
    StringBuffer buffer = new StringBuffer(length);
    for (int i = 0; i < length; i++) {
      char ch;
      if ((ch = text.charAt(i)) == '%' && i + 5 < length && text.charAt(i + 1) == 'u' && Character.digit(text.charAt(i + 2), 16) != -1) {
        try {
          buffer.append((char)Integer.parseInt(text.substring(i + 2, i + 6), 16));
          i += 5;
          continue;
        } catch (NumberFormatException numberFormatException) {}
      }
      if (ch == '%' && i + 2 < length) {
        int high = Character.digit(text.charAt(i + 1), 16);
        int low = Character.digit(text.charAt(i + 2), 16);
        if (high != -1 && low != -1) {
          buffer.append((char)((high << 4) + low));
          i += 2;
          continue;
        }
      }
      buffer.append(ch);
    }
    return buffer.toString();
  }
  
  public static void install(Environment env) {
    UriFunctions functions = new UriFunctions();
    functions.env = env;
    env.define("escape", new Value(env, new MethodCallbackFunction(env, functions, "escape")));
    env.define("unescape", new Value(env, new MethodCallbackFunction(env, functions, "unescape")));
    env.define("encodeURI", new Value(env, new MethodCallbackFunction(env, functions, "encodeURI")));
    env.define("decodeURI", new Value(env, new MethodCallbackFunction(env, functions, "decodeURI")));
    env.define("encodeURIComponent", new Value(env, new MethodCallbackFunction(env, functions, "encodeURIComponent")));
    env.define("decodeURIComponent", new Value(env, new MethodCallbackFunction(env, functions, "decodeURIComponent")));
    env.define("decodeReferences", new Value(env, new MethodCallbackFunction(env, functions, "decodeReferences")));
    env.define("isNaN", new Value(env, new MethodCallbackFunction(env, functions, "isNaN")));
    env.define("parseInt", new Value(env, new MethodCallbackFunction(env, functions, "parseInt")));
    env.define("getGlobal", new Value(env, new MethodCallbackFunction(env, functions, "getGlobal")));
    env.define("putGlobal", new Value(env, new MethodCallbackFunction(env, functions, "putGlobal")));
  }
  
  public final Value callMethod(String name, Vector args) {
    if (name.equals("escape")) {
      String text = (args != null ? (Value)args.elementAt(0) : this.env.undefinedValue).stringValue();
      return new Value(this.env, percentEncode(text, escapeMask));
    }
    if (name.equals("encodeURI")) {
      String text = (args != null ? (Value)args.elementAt(0) : this.env.undefinedValue).stringValue();
      return new Value(this.env, percentEncode(text, uriMask));
    }
    if (name.equals("encodeURIComponent")) {
      String text = (args != null ? (Value)args.elementAt(0) : this.env.undefinedValue).stringValue();
      return new Value(this.env, percentEncode(text, uriComponentMask));
    }
    if (name.equals("decodeURI") || name.equals("decodeURIComponent") || name.equals("unescape")) {
      String text = (args != null ? (Value)args.elementAt(0) : this.env.undefinedValue).stringValue();
      return new Value(this.env, percentDecode(text));
    }
    if (name.equals("decodeReferences")) {
      int semicolon;
      String text = (args != null ? (Value)args.elementAt(0) : this.env.undefinedValue).stringValue();
      int length = text.length();
      StringBuffer buffer = new StringBuffer(length);
      int entityPos = 0;
      int start = 0;
      while (true) {
        int amp = text.indexOf('&', start);
        buffer.append(text.substring(start, amp == -1 ? text.length() : amp));
        if (amp == -1) {
          break;
        }
        if ((semicolon = text.indexOf(';', amp)) == -1) {
          buffer.append(text.substring(amp, text.length()));
          break;
        }
        // start the reference at the last '&' before the ';'
        int lastAmp;
        if ((lastAmp = amp + text.substring(amp, semicolon).lastIndexOf('&')) > amp) {
          buffer.append(text.substring(amp, amp = lastAmp));
        }
        if (text.charAt(amp + 1) == '#') {
          int radix = 10;
          int digitsStart = amp + 2;
          char ch;
          if ((ch = text.charAt(digitsStart)) == 'x' || ch == 'X') {
            radix = 16;
            digitsStart++;
          }
          try {
            buffer.append((char)Integer.parseInt(text.substring(digitsStart, semicolon), radix));
          } catch (NumberFormatException numberFormatException) {
            buffer.append(text.substring(amp, semicolon + 1));
          }
        } else if ((entityPos = htmlEntities.indexOf(new StringBuffer().append("|").append(text.substring(amp + 1, semicolon)).append(",").toString())) != -1) {
          buffer.append((char)Integer.parseInt(htmlEntities.substring(htmlEntities.indexOf(',', entityPos + 1) + 1, htmlEntities.indexOf('|', entityPos + 1))));
        } else {
          buffer.append(text.substring(amp, semicolon + 1));
        }
        start = semicolon + 1;
      }
      return new Value(this.env, buffer.toString());
    }
    if (name.equals("isNaN")) {
      Value value = args != null && args.size() > 0 ? (Value)args.elementAt(0) : this.env.nanValue;
      return value.toNumberValue().isNaN() ? this.env.trueValue : this.env.falseValue;
    }
    if (name.equals("parseInt")) {
      if (args != null && args.size() > 0) {
        try {
          int radix = -1;
          String text;
          if ((text = ((Value)args.elementAt(0)).stringValue().trim()).length() > 0) {
            boolean negative = text.charAt(0) == '-';
            int start = negative ? 1 : 0;
            if (text.length() > start) {
              if (text.charAt(start) == '0') {
                if (text.length() <= start + 2 || Character.toLowerCase(text.charAt(start + 1)) != 'x' || Character.digit(text.charAt(start + 2), 16) == -1) {
                  radix = 8;
                } else {
                  start += 2;
                  radix = 16;
                }
              }
              text = text.substring(start);
              if (args.size() > 1) {
                Value radixValue;
                if (!(radixValue = ((Value)args.elementAt(1)).toNumberValue()).isNaN()) {
                  radix = (int)radixValue.numberValue();
                }
              }
              if (radix == -1) {
                radix = 10;
              }
              if (radix >= Character.MIN_RADIX && radix <= Character.MAX_RADIX) {
                for (int i = 0; i < text.length(); i++) {
                  if (Character.digit(text.charAt(i), radix) == -1) {
                    text = text.substring(0, i);
                    break;
                  }
                }
                text = new StringBuffer().append(negative ? "-" : "").append(text).toString();
                return new Value(this.env, Long.parseLong(text, radix));
              }
            }
          }
        } catch (Throwable throwable) {}
      }
      return this.env.nanValue;
    }
    if (name.equals("getGlobal")) {
      if (args != null && args.size() >= 1) {
        if (globalStore == null) {
          globalStore = this.env.getGlobal("Object").construct(null).toObject();
        }
        return globalStore.get(((Value)args.elementAt(0)).stringValue());
      }
      return this.env.undefinedValue;
    }
    if (name.equals("putGlobal")) {
      if (args != null && args.size() > 0) {
        if (globalStore == null) {
          globalStore = this.env.getGlobal("Object").construct(null).toObject();
        }
        String key = ((Value)args.elementAt(0)).stringValue();
        Value value;
        if ((value = args.size() < 2 ? this.env.undefinedValue : (Value)args.elementAt(1)).getType() == 2) {
          globalStore.delete(key);
        } else {
          globalStore.declare(key).assign(value);
        }
      }
      return this.env.undefinedValue;
    }
    return null;
  }
  
  public final Value getProperty(String propertyName) {
    return null;
  }
  
  public final void initialize(Environment env, Vector vector) {}
}

/*
 * Exposes two script-callable methods that convert between script values and JSON text. Script
 * code gets toString or fromString through getProperty as a callback, which routes calls back into
 * callMethod with the method name. toString walks a script array or object recursively through
 * toJsonArray, toJsonObject and toJsonValue, writing the JSON into an in-memory
 * StringBufferWriter. fromString parses text into a JSONArray or JSONObject and rebuilds script
 * values through fromJsonArray and fromJsonObject. initialize must run before any other call,
 * since every conversion uses the stored environment.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Script object offering toString and fromString to convert between script values and JSON text.
 */
public class JsonBridge implements Attributable
{
   /**
    * Set by initialize; it supplies the null, true and false values, the global Array and Object
    * constructors and error reporting.
    */
   private Environment context;

   public JsonBridge() {
   }

   public final void initialize(Environment engine, Vector args) {
      this.context = engine;
   }

   public final Value getProperty(String name) {
      // Any name other than the two conversion methods yields null; each lookup creates a new
      // callback bound to this object and the name.
      return !name.equals("toString") && !name.equals("fromString")?null:new Value(this.context, new MethodCallbackFunction(this.context, this, name));
   }

   public final void setProperty(String name, Value value) {
   }

   public final Value callMethod(String name, Vector args) {
      Value result;
      if(name.equals("toString")) {
         if(args != null && args.size() >= 1) {
            Value value;
            // Only a first argument with type code 64 is converted; any other gives the script
            // null value, and a call with no arguments gives an empty string.
            if((value = (Value)args.elementAt(0)).getType() != 64) {
               result = this.context.nullValue;
            } else {
               StringBufferWriter writer = new StringBufferWriter();

               try {
                  if(this.context.instanceOf(value, this.context.getGlobal("Array")).booleanValue()) {
                     this.toJsonArray(value).write(writer);
                  } else {
                     this.toJsonObject(value).write(writer);
                  }
               } catch (JSONException e) {
                  // A conversion failure is reported as a script Error carrying the exception
                  // message.
                  this.context.throwError("Error", e.getMessage());
               }

               result = new Value(this.context, writer.toString());
            }
         } else {
            result = new Value(this.context, "");
         }

         return result;
      } else if(name.equals("fromString")) {
         result = this.context.nullValue;
         if(args != null && args.size() > 0) {
            // The argument is made a primitive string and trimmed, so leading whitespace does not
            // hide the opening bracket.
            String text = ((Value)args.elementAt(0)).toPrimitive().stringValue().trim();

            try {
               // Only the first character picks the parser: '[' builds an Array, '{' an Object,
               // anything else keeps the null result. An empty or all-blank string makes charAt
               // throw, which is caught like any parse failure and reported as a script Error.
               if(text.charAt(0) == '[') {
                  result = new Value(this.context, this.fromJsonArray(new JSONArray(text)));
               } else if(text.charAt(0) == '{') {
                  result = new Value(this.context, this.fromJsonObject(new JSONObject(text)));
               }
            } catch (Throwable e) {
               this.context.throwError("Error", e.getMessage());
            }
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Maps each native array element by type code: 1 and 2 become JSON null, 4 goes through
    * numberValue (NaN written as Environment.NAN), 8 a JSON boolean, 16 a string, 64 recurses
    * through toJsonValue. Elements with any other code are skipped, so the result can be shorter
    * and later elements shift down.
    */
   private JSONArray toJsonArray(Value value) throws JSONException {
      JSONArray array = new JSONArray();
      Vector elements = ((NativeArray)((WrappedObjectScope)value.toObject()).getArray()).getElements();

      for(int i = 0; i < elements.size(); ++i) {
         Value element;
         switch((element = (Value)elements.elementAt(i)).getType()) {
         case 1:
         case 2:
            array.put(JSONObject.NULL);
            break;
         case 4:
            if(element.isNaN()) {
               array.put(Environment.NAN);
            } else {
               array.put(new Long(element.numberValue()));
            }
            break;
         case 8:
            array.put(element.booleanValue()?JSONObject.TRUE:JSONObject.FALSE);
            break;
         case 16:
            array.put(element.stringValue());
            break;
         case 64:
            array.put(this.toJsonValue(element));
            break;
         default:
            break;
         }
      }

      return array;
   }

   /**
    * Same mapping as toJsonArray but keyed by member name; members with unlisted type codes are
    * left out.
    */
   private JSONObject toJsonObject(Value value) throws JSONException {
      JSONObject object = new JSONObject();
      Enumeration keys = value.toObject().keys();

      while(keys.hasMoreElements()) {
         String key;
         // An empty key is reported as a script Error rather than written as a blank JSON name.
         if((key = (String)keys.nextElement()).length() == 0) {
            this.context.throwError("Error", "Object contains nameless member - not allowed");
         }

         Value member;
         switch((member = value.toObject().get(key)).getType()) {
         case 1:
         case 2:
            object.put(key, JSONObject.NULL);
            break;
         case 4:
            if(member.isNaN()) {
               object.put(key, Environment.NAN);
            } else {
               object.put(key, member.numberValue());
            }
            break;
         case 8:
            object.put(key, member.booleanValue());
            break;
         case 16:
            object.put(key, member.stringValue());
            break;
         case 64:
            object.put(key, this.toJsonValue(member));
            break;
         default:
            break;
         }
      }

      return object;
   }

   /**
    * Each element is tried in order as a nested array, nested object, boolean, whole number, then
    * its toString text; each failed attempt throws JSONException, moving to the next. The Value is
    * added before it is filled, so positions match the source indices.
    */
   private ScriptObject fromJsonArray(JSONArray array) throws JSONException {
      Vector elements = new Vector(array.length());

      for(int i = 0; i < array.length(); ++i) {
         Value element = new Value(this.context);
         elements.addElement(element);
         if(JSONObject.NULL.equals(array.opt(i))) {
            element.assign(this.context.nullValue);
         } else {
            try {
               Object item;
               if(!((item = array.getRequired(i)) instanceof JSONArray)) {
                  throw new JSONException((new StringBuffer()).append("JSONArray[").append(i).append("] is not a JSONArray.").toString());
               }

               element.assign(this.fromJsonArray((JSONArray)item));
            } catch (JSONException notArray) {
               try {
                  Object item;
                  if(!((item = array.getRequired(i)) instanceof JSONObject)) {
                     throw new JSONException((new StringBuffer()).append("JSONArray[").append(i).append("] is not a JSONObject.").toString());
                  }

                  element.assign(this.fromJsonObject((JSONObject)item));
               } catch (JSONException notObject) {
                  try {
                     Object item;
                     boolean flag;
                     // JSON booleans and the strings "true" or "false" in any letter case all
                     // become script booleans, so ["TRUE", "x"] gives [true, "x"].
                     if(!(item = array.getRequired(i)).equals(JSONObject.FALSE) && (!(item instanceof String) || !((String)item).toLowerCase().equals("false"))) {
                        if(!item.equals(JSONObject.TRUE) && (!(item instanceof String) || !((String)item).toLowerCase().equals("true"))) {
                           throw new JSONException((new StringBuffer()).append("JSONArray[").append(i).append("] is not a Boolean.").toString());
                        }

                        flag = true;
                     } else {
                        flag = false;
                     }

                     element.assign(flag?this.context.trueValue:this.context.falseValue);
                  } catch (JSONException notBoolean) {
                     long number;
                     try {
                        Object item;
                        // Only Byte, Short, Integer and Long items become numbers; any other item
                        // falls through to its toString text.
                        if((item = array.getRequired(i)) instanceof Byte) {
                           number = ((Byte)item).byteValue();
                        } else if(item instanceof Short) {
                           number = ((Short)item).shortValue();
                        } else if(item instanceof Integer) {
                           number = ((Integer)item).intValue();
                        } else {
                           if(!(item instanceof Long)) {
                              throw new JSONException((new StringBuffer()).append("JSONObject[").append(i).append("] is not a number.").toString());
                           }

                           number = ((Long)item).longValue();
                        }

                        element.assign(number);
                     } catch (JSONException notNumber) {
                        element.assign(array.getRequired(i).toString());
                     }
                  }
               }
            }
         }
      }

      return this.context.getGlobal("Array").construct(elements).toObject();
   }

   /**
    * Fills a new script Object with, per key, the first conversion that succeeds through the
    * JSONObject getters: array, object, boolean, long, then string; JSON null becomes the script
    * null value.
    */
   private ScriptObject fromJsonObject(JSONObject object) throws JSONException {
      ScriptObject result = this.context.getGlobal("Object").construct(null).toObject();
      Enumeration keys = object.keys();

      while(keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         Value member = result.declare(key);
         if(object.isNull(key)) {
            member.assign(this.context.nullValue);
         } else {
            try {
               member.assign(this.fromJsonArray(object.getJSONArray(key)));
            } catch (JSONException notArray) {
               try {
                  member.assign(this.fromJsonObject(object.getJSONObject(key)));
               } catch (JSONException notObject) {
                  try {
                     member.assign(object.getBoolean(key)?this.context.trueValue:this.context.falseValue);
                  } catch (JSONException notBoolean) {
                     try {
                        member.assign(object.getLong(key));
                     } catch (JSONException notNumber) {
                        member.assign(object.getString(key));
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   private Object toJsonValue(Value value) throws JSONException {
      // Picks the converter by whether the value is an instance of the global Array.
      return this.context.instanceOf(value, this.context.getGlobal("Array")).booleanValue()?this.toJsonArray(value):this.toJsonObject(value);
   }
}

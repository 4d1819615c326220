/*
 * Turns loosely typed maps, whose values may be Boolean, Number, String, ArrayList or Map, into
 * typed fields for subclasses. A subclass overrides initWithDict and calls the public Required and
 * Optional accessors. Each accessor delegates to a private helper that looks up one key, returns
 * the value if it has or can be converted to the wanted type, and otherwise records an Exception
 * in the shared errors list and returns a fallback. Required variants also record an error when
 * the key is absent, while optional ones quietly fall back. ReturnSelfOnError(errors) then reports
 * whether any step failed.
 */
package com.daldanix.base;

import android.graphics.Color;

import com.daldanix.beem.utils.Utils;

import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class BaseDataObject {

    /**
     * The errors property collects the errors hit while parsing.
     */
    protected ArrayList<Exception> errors;

    /**
     * The returnSelfOnError function can be help simplify error checking when parsing
     * objects from an API response. One can assign some API response to a variable:
     * <p>
     * <code>
     * data = deserializeJSON(parseAsNSData: http_response->data)
     * </code>
     * <p>
     * and if there is no parse error we initialise out entity:
     * <p>
     * <code>
     * try! entity.initWithDict(data)
     * </code>
     * <p>
     * from here one can check if all all the val's, required and optional,
     * were successfully parsed:
     * <p>
     * <code>
     * if returnSelfOnError(entity.errors) {return notify("parse error")}
     * </code>
     */
    public boolean ReturnSelfOnError(ArrayList errors) {
        // Null and empty both mean success. The helpers create errors only when adding the first
        // error, so a parse with no failures leaves it null.
        return errors != null && errors.size() > 0;
    }

    public int randomColor() {
        // A new Random on each call. Alpha is fixed at 255, so the colour is fully opaque, and
        // nextInt(256) gives each channel a value from 0 to 255 inclusive.
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    /**
     * Fills this object from a parsed dictionary; subclasses override it.
     */
    public void initWithDict(Map<String, Object> dict) {}

    /*
     * Internal helper functions for decoding objects
     */

    private boolean boolAtPath(String path, boolean defaultValue, Map dict, boolean isRequired) {
        // The path is used as a single key in the top-level map; no nested lookup happens. A key
        // mapped to null counts as absent, and dict itself must not be null or get throws.
        Object val = dict.get(path);
        Exception error = null;

        if (val != null) {
            if (val instanceof Boolean) {
                return (Boolean) val;
            }
            if (val instanceof Number) {
                // Any non-zero number means true. longValue truncates first, so 0.5 becomes 0 and
                // yields false.
                return (((Number) val).longValue() != 0);
            }
            if (val instanceof  String) {
                String s = (String) val;
                if (s.equalsIgnoreCase("true")) {return true;}
                if (s.equalsIgnoreCase("false")) {return false;}
                if (s.equalsIgnoreCase("1")) {return true;}
                if (s.equalsIgnoreCase("0")) {return false;}
                // Any other text, for example "yes", is recorded as an error and the caller's
                // default is returned.
                error = new Exception(String.format("Ignoring value of '%s' at path '%s' when wanting Bool.", s, path));
            } else {
                error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting Bool.", val.getClass().getName(), path));
            }

        } else if (isRequired){
            error = new Exception(String.format("Bool at path '%s' required but not found.", path));
        }

        if (error != null) {
            // The list is created lazily here, the same way in every helper. Errors only
            // accumulate and are never cleared, so they persist across repeated initWithDict
            // calls.
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }

        return defaultValue;
    }

    private Number numberAtPath(String path, Number defaultValue, Map dict, boolean isRequired) {
        Object val = dict.get(path);
        Exception error = null;

        if (val != null) {
            if (val instanceof Number) {
                // Returned as-is, so the concrete type (Integer, Long, Double) depends on whatever
                // built the map.
                return (Number) val;
            }
            if (val instanceof  String) {
                String s = (String) val;

                try {
                    // The parser uses the default locale and reads only a leading number. "12abc"
                    // gives 12, and whether "1,5" means 1.5 or 15 depends on the device locale.
                    // Text with no leading number throws ParseException.
                    return NumberFormat.getInstance().parse(s);
                } catch (Exception e) {
                    // The parser's own exception is recorded as it is, without the path-formatted
                    // message the other branches use.
                    error = e;
                }
            } else {
                error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting Number.", val.getClass().getName(), path));

            }

        } else if (isRequired){
            error = new Exception(String.format("Number at path '%s' required but not found.", path));
        }

        if (error != null) {
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }

        return defaultValue;
    }

    private String stringAtPath(String path, String defaultValue, Map dict, boolean isRequired) {
        Object val = dict.get(path);
        Exception error = null;

        if (val != null) {
            if (val instanceof String) {
                return (String) val;
            }
            if (val instanceof Number) {
                // Numbers become their toString form, so 5 gives "5" and 5.0 gives "5.0". Booleans
                // and collections are rejected below.
                return ((Number) val).toString();
            }
            error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting String.", val.getClass().getName(), path));
        } else if (isRequired){
            error = new Exception(String.format("String at path '%s' required but not found.", path));
        }

        if (error != null) {
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }

        return defaultValue;
    }

    private ArrayList arrayAtPath(String path, ArrayList defaultValue, Map dict, boolean isRequired) {
        Object val = dict.get(path);
        Exception error = null;

        if (val != null) {
            // Only ArrayList instances pass. Another List implementation is recorded as a type
            // error.
            if (val instanceof ArrayList) {
                return (ArrayList) val;
            }

            error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting Array.", val.getClass().getName(), path));

        } else if (isRequired){
            error = new Exception(String.format("Array at path '%s' required but not found.", path));
        }
        if (error != null) {
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }

        return defaultValue;
    }

    private Map dictionaryAtPath(String path, Map defaultValue, Map dict, boolean isRequired) {
        Object val = dict.get(path);

        Exception error = null;

        if (val != null) {
            // Unlike arrays, any Map implementation is accepted.
            if (val instanceof Map) {
                return (Map) val;
            }

            error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting Dictionary.", val.getClass().getName(), path));

        } else if (isRequired){
            error = new Exception(String.format("Dictionary at path '%s' required but not found.", path));
        }

        if (error != null) {
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }
        return defaultValue;
    }

    private <T extends BaseDataObject> T objectAtPath(String path, T defaultValue, Map dict, boolean isRequired) {
        Object val = dict.get(path);
        Exception error = null;

        if (val != null) {
            if (val instanceof Map) {
                // The caller's instance is filled in place and returned, so it must be non-null
                // whenever the key holds a map. Errors raised while filling it go into that
                // object's own errors list, not this one's.
                defaultValue.initWithDict((Map)val);
                return defaultValue;
            }

            error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting BaseDataObject.", val.getClass().getName(), path));

        } else if (isRequired){
            error = new Exception(String.format("BaseDataObject at path '%s' required but not found.", path));
        }
        if (error != null) {
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }
        // On a missing or wrong-typed value, the same instance comes back unfilled.
        return defaultValue;
    }


    private <T extends BaseDataObject> T[] objectArrayAtPath(String path, Class<T> clazz, Map dict, boolean isRequired) throws InstantiationException, IllegalAccessException {
        Object val = dict.get(path);
        Exception error = null;

        if (val != null) {
            if (val instanceof ArrayList) {
                ArrayList objects = new ArrayList();
                for (int i = 0; i < ((ArrayList) val).size(); i++) {
                    // Every element is cast to Map. A non-map element throws ClassCastException,
                    // which nothing here catches.
                    Map element = (Map)((ArrayList) val).get(i);
                    // Null elements are skipped, so [map, null, map] yields an array of length 2.
                    if (element != null) {
                        // Needs an accessible no-argument constructor. Otherwise the reflective
                        // exception propagates to the caller.
                        T obj = clazz.newInstance();
                        obj.initWithDict(element);
                        objects.add(obj);
                    }
                }
                // Typed array so the result can be cast to T[]
                return (T[])objects.toArray((T[]) Array.newInstance(clazz, objects.size()));
            }

            error = new Exception(String.format("Ignoring class type '%s' at path '%s' when wanting BaseDataObject.", val.getClass().getName(), path));
        } else if (isRequired){
            error = new Exception(String.format("BaseDataObject at path '%s' required but not found.", path));
        }
        if (error != null) {
            if (errors == null) {errors = new ArrayList<>();}
            errors.add(error);
        }
        // Unlike the other helpers, there is no default to fall back to: absence and type errors
        // both yield null.
        return null;
    }

    public Number RequiredNumber(Map dict, String key) {
        // Yields null when the key is missing or unparseable, so callers must check before
        // unboxing, for example with intValue().
        return numberAtPath(key, null, dict, true);
    }

    public String RequiredString(Map dict, String key) {
        // Only the required variant passes its result through Utils.RemoveFitzpatrickModifiers.
        // OptionalString returns the raw value. A missing key passes null into that call.
        return Utils.RemoveFitzpatrickModifiers(stringAtPath(key, null, dict, true));
    }

    public ArrayList RequiredArray(Map dict, String key){
        return arrayAtPath(key, null, dict, true);
    }
    public boolean RequiredBool(Map dict, String key){
        // A missing key returns false and records an error, so a real false can only be told apart
        // by inspecting errors.
        return boolAtPath(key, false, dict, true);
    }

    public boolean OptionalBool(Map dict, String key, boolean aDefault){
        return boolAtPath(key, aDefault,dict, false);
    }

    public Map RequiredDictionary(Map dict, String key){
        return dictionaryAtPath(key, null, dict, true);
    }
    public Map OptionalDictionary(Map dict, String key, Map aDefault){
        return dictionaryAtPath(key, aDefault, dict, false);
    }

    public Number OptionalNumber(Map dict, String key, Number aDefault){
        return numberAtPath(key, aDefault, dict, false);
    }

    public String OptionalString(Map dict, String key, String aDefault){
        return stringAtPath(key, aDefault, dict, false);
    }

    public ArrayList OptionalArray(Map dict, String key, ArrayList aDefault){
        return arrayAtPath(key, aDefault, dict, false);
    }

    public <T extends BaseDataObject> T OptionalObject(Map dict, String key, T aDefault){
        return objectAtPath(key, aDefault, dict, false);
    }

    public <T extends BaseDataObject> T[] RequiredObjectArray(Map dict, String key, Class<T> clazz) {
        try {
            // Reflection failures are printed and turned into null without being added to errors,
            // so ReturnSelfOnError will not report them.
            return objectArrayAtPath(key, clazz, dict, true);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}

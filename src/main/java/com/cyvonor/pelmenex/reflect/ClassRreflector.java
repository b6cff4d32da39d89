/*
 * Reads class structure by name through Java reflection and calls methods, constructors and
 * superclass hooks chosen at run time by string. getMethodInfo builds on getClassFiledNames,
 * pairing each declared method with a declared field so callers get a field-keyed map whose
 * entries hold a method name and a type name, the same pair of strings reflectSetMethodIvoke
 * accepts. The remaining helpers stand alone. Most methods catch lookup failures and return null
 * rather than throwing, so callers must check results; invokeStaticMethod lets its exceptions
 * propagate.
 */
package com.cyvonor.pelmenex.reflect;

import com.cyvonor.pelmenex.log.MsgLoger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassRreflector {
    public ClassRreflector() {
    }

    /**
     * Returns one {type name, field name} pair per field declared directly on the class, inherited
     * fields excluded, in the order getDeclaredFields gives, which the JVM does not guarantee;
     * type names come from Class.getName, such as "int" or "java.lang.String". Returns null, not
     * an empty list, when the class cannot be loaded.
     */
    public static List<String[]> getClassFiledNames(String clsName) {
        List fieldNameType = new ArrayList();

        try {
            Class cls = Class.forName(clsName);
            Field[] declaredFields = cls.getDeclaredFields();
            int fieldCount = declaredFields.length;

            for(int index = 0; index < fieldCount; ++index) {
                Field field = declaredFields[index];
                fieldNameType.add(new String[]{field.getType().getName(), field.getName()});
            }
        } catch (ClassNotFoundException notFound) {
            fieldNameType = null;
        }

        return fieldNameType;
    }

    /**
     * Maps methods to {method name, type name} pairs, keyed by the field whose name the method
     * name contains, or by the method name minus its first three characters when no field matches.
     * With isGet false the type is the return type; with isGet true it is a parameter type, or
     * null for a method with no parameters. Returns null when the class cannot be loaded.
     */
    public static Map<String, String[]> getMethodInfo(boolean isGet, String beanName) {
        HashMap methodInfoByField = new HashMap();

        try {
            Class cls = Class.forName(beanName);
            cls.getDeclaredFields();
            Method[] methods = cls.getDeclaredMethods();
            // Matched fields are removed from this list, so each field is paired with at most one
            // method, the first to match in getDeclaredMethods order.
            List fields = getClassFiledNames(beanName);
            int methodCount = methods.length;

            for(int methodIndex = 0; methodIndex < methodCount; ++methodIndex) {
                Method m = methods[methodIndex];
                String mName = m.getName();
                if(!isGet || !mName.startsWith("get")) {
                    if(!isGet || !mName.startsWith("is")) {
                        if(!isGet && mName.startsWith("set")) {
                            continue;
                        }
                        // Fallback key when no field matches: "setAge" gives "age".
                        String fn = mName.substring(3).toLowerCase();
                        int matchedIndex = -1;

                        for(int i = 0; i < fields.size(); ++i) {
                            String n = ((String[])fields.get(i))[1].toLowerCase();
                            // A field such as "isActive" is compared as "active", so "setActive"
                            // lowercased to "setactive" contains it and the map key becomes the
                            // full field name "isActive".
                            if(isGet && n.startsWith("is")) {
                                n = n.substring(2);
                            }

                            // Containment, not equality: the first field whose lowercased name
                            // occurs anywhere in the lowercased method name wins, so a field "id"
                            // earlier in the list also claims "setUserId".
                            if(mName.toLowerCase().contains(n)) {
                                fn = ((String[])fields.get(i))[1];
                                matchedIndex = i;
                                break;
                            }
                        }

                        if(matchedIndex >= 0) {
                            fields.remove(matchedIndex);
                        }

                        String[] methodInfo = new String[]{mName, null};
                        if(!isGet) {
                            methodInfo[1] = m.getReturnType().getName();
                        } else {
                            Class[] parameterTypes = m.getParameterTypes();
                            int parameterCount = parameterTypes.length;

                            // Each pass overwrites slot 1, so only the last parameter's type is
                            // kept.
                            for(int paramIndex = 0; paramIndex < parameterCount; ++paramIndex) {
                                Class parameterType = parameterTypes[paramIndex];
                                methodInfo[1] = parameterType.getName();
                            }
                        }

                        // A later method that yields the same key replaces the earlier entry.
                        methodInfoByField.put(fn, methodInfo);
                    }
                }
            }
        } catch (ClassNotFoundException notFound) {
            notFound.printStackTrace();
            methodInfoByField = null;
        }

        return methodInfoByField;
    }

    /**
     * Returns the called method's result only when setValue is null; otherwise it calls the
     * one-argument method and returns null. Null obj, className or methodName, and any reflection
     * failure, which is logged, also give null. getDeclaredMethod finds only methods declared on
     * className itself, not inherited ones.
     */
    public static Object reflectSetMethodIvoke(Object obj, String className, String methodName, String paramTypeName, Object setValue) {
        if(obj == null) {
            return null;
        } else if(className == null) {
            return null;
        } else if(methodName == null) {
            return null;
        } else {
            try {
                Class cls = Class.forName(className);
                Class paramType = null;
                // Primitive names map to their TYPE classes so getDeclaredMethod matches an int or
                // boolean parameter; any other name is loaded as a class, such as
                // "java.lang.String".
                if(paramTypeName == null) {
                    paramType = null;
                } else if(paramTypeName.equals("short")) {
                    paramType = Short.TYPE;
                } else if(paramTypeName.equals("int")) {
                    paramType = Integer.TYPE;
                } else if(paramTypeName.equals("long")) {
                    paramType = Long.TYPE;
                } else if(paramTypeName.equals("boolean")) {
                    paramType = Boolean.TYPE;
                    // The value is converted through its string form: "true" in any letter case
                    // gives true, anything else such as "1" or "yes" gives false, and a null value
                    // becomes false, so it skips the no-argument branch below.
                    setValue = Boolean.valueOf(Boolean.parseBoolean(String.valueOf(setValue)));
                } else if(paramTypeName.equals("char")) {
                    paramType = Character.TYPE;
                } else if(paramTypeName.equals("double")) {
                    paramType = Double.TYPE;
                } else if(paramTypeName.equals("float")) {
                    paramType = Float.TYPE;
                } else if(paramTypeName.equals("byte")) {
                    paramType = Byte.TYPE;
                } else {
                    paramType = Class.forName(paramTypeName);
                }

                // With no value the method is called with no arguments and its result returned.
                if(setValue == null) {
                    return cls.getDeclaredMethod(methodName).invoke(obj);
                }

                Method m = null;
                if(paramType == null) {
                    m = cls.getDeclaredMethod(methodName);
                } else {
                    m = cls.getDeclaredMethod(methodName, new Class[]{paramType});
                }

                m.invoke(obj, new Object[]{setValue});
            } catch (Exception ex) {
                MsgLoger.e("ClassRreflector", "error", ex);
                ex.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Builds an instance of the non-static nested class interClassName by passing outClassObj to
     * the constructor that takes the enclosing instance. Returns null when outClassObj's class has
     * no public member classes, when the name lacks the "$" of a form like "Outer$Inner", or when
     * loading or construction fails; an unloadable class leaves cls null, so the lookup below
     * throws and is caught.
     */
    public static <T> T getInterClassInstances(T outClassObj, String interClassName) {
        if(outClassObj.getClass().getClasses().length == 0) {
            return null;
        } else if(interClassName.indexOf("$") == -1) {
            return null;
        } else {
            Class cls = null;

            try {
                cls = Class.forName(interClassName);
            } catch (ClassNotFoundException notFound) {
                notFound.printStackTrace();
            }

            Object instances = null;

            try {
                Constructor constructor = cls.getDeclaredConstructor(new Class[]{outClassObj.getClass()});
                instances = constructor.newInstance(new Object[]{outClassObj});
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return (T)instances;
        }
    }

    /**
     * True for any class whose binary name contains "$", which covers nested, local and anonymous
     * classes.
     */
    public static boolean isInternalClass(Object object) {
        return object.getClass().getName().indexOf("$") != -1;
    }

    /**
     * Looks up a no-argument params2String declared on the object's immediate superclass, not on
     * its own class or a higher ancestor; invoke dispatches virtually, so an override in the
     * object's own class is what runs. Any failure is printed and gives null.
     */
    public static String param2StringReflect(Object object) {
        Class ob = object.getClass();
        String ret = null;

        try {
            Method method = ob.getSuperclass().getDeclaredMethod("params2String", new Class[0]);
            ret = (String)method.invoke(object, new Object[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Same lookup and failure handling as param2StringReflect, for params2Json returning a
     * JSONObject.
     */
    public static JSONObject param2JsonReflect(Object object) {
        Class ob = object.getClass();
        JSONObject ret = null;

        try {
            Method method = ob.getSuperclass().getDeclaredMethod("params2Json", new Class[0]);
            ret = (JSONObject)method.invoke(object, new Object[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Parameter types come from the runtime classes of args, except the last, which is always
     * Object; so a primitive parameter such as int is not matched by an Integer argument.
     * getMethod finds public methods only. An empty args array or a null element throws.
     */
    public static Object invokeStaticMethod(String typeName, String methodName, Object[] args) throws Exception {
        Class ownerClass = Class.forName(typeName);
        Class[] argsClass = new Class[args.length];
        int i = 0;

        for(int j = args.length - 1; i < j; ++i) {
            argsClass[i] = args[i].getClass();
        }

        // the last parameter is always looked up as Object
        argsClass[args.length - 1] = Object.class;
        Method method = ownerClass.getMethod(methodName, argsClass);
        // The target is static, so the receiver is null and the elements of args become the call's
        // arguments.
        return method.invoke(null, args);
    }
}

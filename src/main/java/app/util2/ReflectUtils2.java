/*
 * Looks up fields, methods and constructors by reflection, optionally walking the superclass
 * chain, and reads or writes field values. The single-member lookups try the class itself first
 * and then each superclass in turn, returning null when nothing matches. The list builders gather
 * members class by class from getClassHierarchy, whose child-to-parent order the reverse flag
 * flips. Each privateOrInherited flag chooses between the getDeclared calls, which see every
 * member declared on one class, and the public-only calls, which include inherited public members.
 */
package app.util2;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReflectUtils2 {
    /**
     * Shared zero-length arrays: EMPTY_CLASSES as a parameter list matches only no-argument
     * methods, and EMPTY_ARGS invokes them.
     */
    public static final Class<?>[] EMPTY_CLASSES = new Class[0];
    public static final Object[] EMPTY_ARGS = new Object[0];

    // ==== Field ==== //
    /**
     * Get a declared field of the class, searching the superclasses too.
     * 获取类中声明的成员，找不到时继续在父类中查找
     * @return Field
     */
    public static Field getField(Class<?> clazz, String name) {
        return getFieldInHierarchy(clazz, name, true, true);
    }

    /**
     * @param clazz : root class
     * @param name : field name
     * @param privateOrInherited : true to look up declared fields (getDeclaredField), false for public ones (getField)
     * @param inherited : true to keep searching the superclasses when the field is not found
     * @return The field with name, or null
     */
    public static Field getFieldInHierarchy(Class<?> clazz, String name, boolean privateOrInherited, boolean inherited) {
        Field field = null;
        try {
            // getDeclaredField sees only fields declared on this class, so inherited ones are
            // reached through the loop below; getField already includes public inherited fields.
            field = privateOrInherited ? clazz.getDeclaredField(name) : clazz.getField(name);
        } catch (NoSuchFieldException e) {
            if (inherited) {
                Class<?> superclass = clazz.getSuperclass();
                // Walks up until some class declares the name or getSuperclass returns null after
                // Object; a private field of the parent is found on the first pass of the loop. If
                // no class has it the result stays null instead of throwing.
                while (field == null && superclass != null) {
                    try {
                        field = privateOrInherited ? superclass.getDeclaredField(name) : superclass.getField(name);
                    } catch (NoSuchFieldException e2) {
                        superclass = superclass.getSuperclass();
                    }
                }
            }
        }
        return field;
    }

    /**
     * @return All the declared fields of the class and its superclasses, parents first.
     */
    public static List<Field> getAllFields(Class<?> clazz) {
        // With these flags a class B extending A yields A's declared fields before B's own.
        return getFieldsList(clazz, true, true, true, true);
    }

    /**
     * @return List of fields
     * @param hierarchy : if we have to include the fields of other classes than the given one
     * @param privateOrInherited : true for getDeclaredFields, false for getFields
     * @param includeSelf : true for the whole hierarchy, false for the class and its direct superclass only
     * @param reverse : if we have to reverse the order, so as for the parents' fields to be first.
     */
    public static List<Field> getFieldsList(Class<?> clazz, boolean privateOrInherited, boolean hierarchy, boolean includeSelf, boolean reverse) {
        List<Field> arrayList = new ArrayList<>();
        if (hierarchy) {
            List<Class<?>> classHierarchy; // iterate over the hierarchy
            if (includeSelf) {
                classHierarchy = getClassHierarchy(clazz, true); // include ourselves
            } else {
                classHierarchy = new ArrayList<>(2);
                classHierarchy.add(clazz);
                Class<?> superClass = clazz.getSuperclass();
                if (superClass != null) {
                    classHierarchy.add(superClass);
                }
            }
            if (reverse) {
                // loop from first parent to last children
                for (int i = classHierarchy.size() - 1 ; i > -1 ; i--) {
                    Class<?> c = classHierarchy.get(i);
                    Field[] someFields = (privateOrInherited ? c.getDeclaredFields() : c.getFields());
                    for (Field f : someFields) {
                        arrayList.add(f);
                    }
                }
            } else {
                for (Class<?> c : classHierarchy) {
                    Field[] someFields = (privateOrInherited ? c.getDeclaredFields() : c.getFields());
                    for (Field f : someFields) {
                        arrayList.add(f);
                    }
                }
            }
        } else {
            // we only want the main class fields
            Field[] someFields = (privateOrInherited ? clazz.getDeclaredFields() : clazz.getFields());
            for (Field f : someFields) {
                arrayList.add(f);
            }
        }

        return arrayList;
    }

    public static boolean setFieldValue(Object object, String fieldName, Object value) {
        // Defaults to declared fields plus the superclass search, so private fields of parents can
        // be set.
        return setFieldValue(object, fieldName, value, true, true);
    }

    public static boolean setFieldValue(Object object, String fieldName, Object value, boolean privateOrInherited, boolean inherited) {
        // object must not be null, since its runtime class is where the search starts.
        Field field = getFieldInHierarchy(object.getClass(), fieldName, privateOrInherited, inherited);
        boolean success = false;
        if (field != null) {
            try {
                // setAccessible lets private and protected fields be written; only
                // IllegalAccessException is caught, so a value of the wrong type throws
                // IllegalArgumentException to the caller.
                field.setAccessible(true);
                field.set(object, value);
                success = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    // ==== Method ==== //
    public static Method getMethodByName(Class<?> clazz, String name) {
        // Passing EMPTY_CLASSES means only a no-parameter method of that name matches, not
        // overloads that take arguments.
        return getMethod(clazz, name, EMPTY_CLASSES);
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameters) {
        return getMethodInHierarchy(clazz, true, true, name, parameters);
    }

    public static Method getMethodInHierarchy(Class<?> clazz, boolean privateOrInherited, boolean inherited, String name,
                                              Class<?>... parameters) {
        Method method = null;
        try {
            // Parameter types must match the declaration exactly; a method taking Object is not
            // found by asking for String.
            method = (privateOrInherited ? clazz.getDeclaredMethod(name, parameters) : clazz.getMethod(name, parameters));
        } catch (NoSuchMethodException e) {
            if (inherited) {
                Class<?> superclass = clazz.getSuperclass();
                // Same upward search as for fields: each superclass is tried in turn and null is
                // returned when the chain runs out.
                while (method == null && superclass != null) {
                    try {
                        method = (privateOrInherited ? superclass.getDeclaredMethod(name, parameters) : superclass
                                .getMethod(name, parameters));
                    } catch (NoSuchMethodException e2) {
                        superclass = superclass.getSuperclass();
                    }
                }
            }
        }

        return method;
    }

    public static Method findValueOfMethod(Class<?> clazz, Class<?>... params) {
        // For example Integer.class with String.class finds the static Integer.valueOf(String).
        return getMethodInHierarchy(clazz, true, true, "valueOf", params);
    }

    public static List<Method> getAllMethods(Class<?> clazz) {
        return getMethodsList(clazz, true, true, true);
    }

    public static List<Method> getMethodsList(Class<?> clazz, boolean privateOrInherited, boolean hierarchy, boolean reverse) {
        List<Method> methods = new ArrayList<>();
        if (hierarchy) {
            // A method overridden in a subclass appears once per declaring class, so the list can
            // hold several entries with the same name and signature.
            List<Class<?>> classHierarchy = getClassHierarchy(clazz, true); //true include itself
            if (reverse) {
                for (int i = classHierarchy.size() - 1 ; i > -1 ; i--) {
                    Class<?> c = classHierarchy.get(i);
                    Method[] someMethods = (privateOrInherited ? c.getDeclaredMethods() : c.getMethods());
                    for (Method m : someMethods) {
                        methods.add(m);
                    }
                }
            } else {
                for (Class<?> c : classHierarchy) {
                    Method[] someMethods = (privateOrInherited ? c.getDeclaredMethods() : c.getMethods());
                    for (Method m : someMethods) {
                        methods.add(m);
                    }
                }
            }
        } else {
            Method[] someMethods = (privateOrInherited ? clazz.getDeclaredMethods() : clazz.getMethods());
            for (Method m : someMethods) {
                methods.add(m);
            }
        }

        return methods;
    }

    public static Object invokeMethod(Method method, Object owner) throws Exception {
        // Calls a method with no arguments; owner may be null only for static methods, and
        // exceptions thrown by the method arrive wrapped in InvocationTargetException.
        return method.invoke(owner, EMPTY_ARGS);
    }

    // ==== Constructor ==== //
    public static Constructor<?> getConstructor(Class<?> clazz, boolean privateOrInherited, boolean inherited, Class<?>... parameters) {
        Constructor<?> constructor = null;
        try {
            // Constructors are not inherited, so a match found in a superclass below builds an
            // instance of that superclass, not of clazz.
            constructor = (privateOrInherited) ? clazz.getDeclaredConstructor(parameters) : clazz.getConstructor(parameters);
        } catch (NoSuchMethodException e) {
            if (inherited) {
                Class<?> superclass = clazz.getSuperclass();
                while (constructor == null && superclass != null) {
                    try {
                        constructor = (privateOrInherited) ? superclass.getDeclaredConstructor(parameters) : superclass
                                .getConstructor(parameters);
                    } catch (NoSuchMethodException e2) {
                        superclass = superclass.getSuperclass();
                    }
                }
            }
        }

        return constructor;
    }

    public static List<Constructor<?>> getConstructorsList(Class<?> clazz, boolean privateOrInherited, boolean hierarchy, boolean reverse) {
        List<Constructor<?>> theConstructors = new ArrayList<Constructor<?>>();
        if (hierarchy){
            // With reverse set, Object's constructor comes first and clazz's own constructors
            // last.
            List<Class<?>> classHierarchy = getClassHierarchy(clazz, true); //include itself
            if (reverse) {
                for (int i = classHierarchy.size() - 1 ; i > -1 ; i--) {
                    Class<?> c = classHierarchy.get(i);
                    Constructor<?>[] someConstructors = (privateOrInherited ? c.getDeclaredConstructors() : c.getConstructors());
                    for (Constructor<?> constructor : someConstructors) {
                        theConstructors.add(constructor);
                    }
                }
            } else {
                for (Class<?> c : classHierarchy) {
                    Constructor<?>[] someConstructors = (privateOrInherited ? c.getDeclaredConstructors() : c.getConstructors());
                    for (Constructor<?> constructor : someConstructors) {
                        theConstructors.add(constructor);
                    }
                }
            }
        } else {
            Constructor<?>[] someConstructors = (privateOrInherited ? clazz.getDeclaredConstructors() : clazz.getConstructors());
            for (Constructor<?> constructor : someConstructors) {
                theConstructors.add(constructor);
            }
        }
        return theConstructors;
    }

    // ==== Class ==== //
    public static List<Class<?>> getClassHierarchy(Class<?> clazz, boolean includeSelf) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        // includeSelf picks the starting class, and the chain then runs up to and including
        // Object: ArrayList gives ArrayList, AbstractList, AbstractCollection, Object. For an
        // interface getSuperclass is null, so the list holds only the interface itself, or nothing
        // when includeSelf is false.
        Class<?> superClass = ((includeSelf) ? clazz : clazz.getSuperclass()) ;
        while (superClass != null) {
            classes.add(superClass);
            superClass = superClass.getSuperclass();
        }

        return classes;
    }

    public static String getSimpleName(Class<?> clazz) {
        String name = clazz.getName();

        // Cuts at the last dot of the binary name, so nested classes keep the dollar sign:
        // a.b.Outer$Inner becomes Outer$Inner, and a class with no package keeps its whole name
        // because lastIndexOf gives -1.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    public static final boolean isArrayOfType(Field field, Class<?> componentType) {
        Class<?> fieldType = field.getType();
        // Subtypes match too: a String[] field passes for componentType CharSequence, while a
        // non-array field gives false.
        return fieldType.isArray() && componentType.isAssignableFrom(fieldType.getComponentType());
    }

    @SuppressWarnings("rawtypes")
    public static final boolean isCollectionOfType(Field field, Class<? extends Collection> collectionType,
                                                   Class<?> elementType) {
        if (collectionType.isAssignableFrom(field.getType())) {
            // check the element type of the collection
            Class<?> actualElementType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            return elementType.isAssignableFrom(actualElementType);
        } else {
            return false;
        }
    }

    public static <T> T getFieldValue(Object instance, String fieldName, Class<T> valueType) {
        // Any null argument or an empty name gives null rather than an exception.
        if (instance == null || fieldName == null || fieldName.length() <= 0 || valueType == null) {
            return null;
        }
        try {
            Field mItemField = getFieldInHierarchy(instance.getClass(), fieldName, true, true);
            if (mItemField != null) {
                mItemField.setAccessible(true);
                // valueType is only checked for null; the cast to T is unchecked, so a value of
                // another type is not caught here and fails where the caller uses it.
                return (T) mItemField.get(instance);
            }
        } catch (Exception e) {
            // Reflection failures are printed and end in the null return below, so null can mean
            // either a missing field or a field holding null.
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static Class getSuperclassTypeArgument(Object instance) {
        // Only the direct superclass is read: for class Foo extends Base<String> this yields
        // String.class.
        Type genericSuperclass = instance.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            // The 1st type argument is what we expect
            Type actualTypeArgument = ((ParameterizedType) genericSuperclass)
                    .getActualTypeArguments()[0];
            // An argument that is itself generic, as in Base<List<String>>, is a ParameterizedType
            // rather than a Class, so null is returned.
            if (actualTypeArgument instanceof Class) {
                Class type = ((Class) actualTypeArgument);
                return type;
            }
        }
        return null;
    }
}

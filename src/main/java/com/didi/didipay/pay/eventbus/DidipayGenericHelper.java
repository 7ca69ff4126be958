/*
 * Resolves, by reflection, which concrete class a given class supplies as the type argument at a
 * given position of a generic superclass or interface. getGenericTypeArgument first checks the
 * target's direct generic superclass, then its direct generic interfaces, both through
 * getSupperGenericType. When neither yields a Class, it climbs one level via getParentTypeClass
 * and repeats. For class A extends Base<String>, asking with Base and index 0 gives String; for
 * class B extends A, the same call finds nothing on B, climbs to A and returns String.
 */
package com.didi.didipay.pay.eventbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DidipayGenericHelper {
    /**
     * target must not be null here, because its reflection methods are called before any check;
     * the result is null once the climb runs out of supertypes assignable to interfaceType.
     */
    public static Class<? extends Object> getGenericTypeArgument(Class<? extends Object> target, Class<?> interfaceType,
                                                           int index) {
        Class<?> genericClass = null;

        Type genericSuperclass = target.getGenericSuperclass();
        genericClass = getSupperGenericType(interfaceType, index, genericSuperclass);

        if (genericClass != null) {
            return genericClass;
        }

        Type[] genericInterfaces = target.getGenericInterfaces();
        genericClass = getSupperGenericType(interfaceType, index, genericInterfaces);

        if (genericClass != null) {
            return genericClass;
        }

        Class<? extends Object> parentTypeClass = getParentTypeClass(target, interfaceType);
        if (parentTypeClass == null) {
            return null;
        }
        return getGenericTypeArgument(parentTypeClass, interfaceType, index);
    }

    /**
     * 查找可以继续向上查询泛型的父类
     */
    public static Class<? extends Object> getParentTypeClass(Class<? extends Object> target,
                                                       Class<?> interfaceType) {
        Class<?> superclass = null;
        if (target != null) {
            superclass = target.getSuperclass();
        }
        // The superclass is preferred over interfaces, and among interfaces the first assignable
        // one in declaration order wins.
        if (superclass != null && interfaceType.isAssignableFrom(superclass)) {
            return superclass;
        }
        Class<?>[] interfaces = null;
        if (target != null) {
            interfaces = target.getInterfaces();
        }
        int length = interfaces != null ? interfaces.length : 0;
        for (int i = 0; i < length; i++) {
            if (interfaceType.isAssignableFrom(interfaces[i])) {
                return interfaces[i];
            }
        }
        return null;
    }

    /**
     * Returns null at once, without trying the remaining types, when the first matching raw type
     * has an out-of-range index or an argument that is not a plain Class, such as a type variable
     * T or a nested List<String>.
     */
    public static Class getSupperGenericType(Class<?> interfaceType, int index, Type... types) {
        Class<?> genericClass = null;

        int length = types != null ? types.length : 0;
        for (int i = 0; i < length; i++) {

            Type type = types[i];

            if (type instanceof ParameterizedType) {

                ParameterizedType genericSuperclass = (ParameterizedType) type;

                Type rawInterfaceType = genericSuperclass.getRawType();

                if (rawInterfaceType instanceof Class) {

                    Class class1 = (Class) rawInterfaceType;

                    if (interfaceType.isAssignableFrom(class1)) {

                        Type[] actualTypeArguments = genericSuperclass.getActualTypeArguments();

                        if (index < actualTypeArguments.length && index >= 0) {

                            Type actualTypeArgument = actualTypeArguments[index];

                            if (actualTypeArgument instanceof Class) {
                                genericClass = (Class) actualTypeArgument;
                                break;
                            }
                        }
                        return null;
                    }
                }
            }
        }
        return genericClass;
    }
}

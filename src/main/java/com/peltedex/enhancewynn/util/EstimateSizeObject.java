package com.peltedex.enhancewynn.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Rough recursive byte count: boxed primitives by their width, strings at two bytes per char,
 * other objects as the sum of their instance fields. Object headers, references and static fields
 * add nothing.
 */
public class EstimateSizeObject {

	public static long estimate(Object obj) throws IllegalArgumentException, IllegalAccessException {
		return estimate(obj, false);
	}
	
	public static long estimate(Object obj, boolean publicOnly) throws IllegalArgumentException, IllegalAccessException {
		// A null value counts as 0 bytes.
		if (obj == null) return 0;
		final Class<?> clazz = obj.getClass();
		
		if (clazz == byte.class || clazz == Byte.class || clazz == boolean.class || clazz == Boolean.class) {
			return 1;
		} else if (clazz == short.class || clazz == Short.class || clazz == char.class || clazz == Character.class) {
			return 2;
		} else if (clazz == int.class || clazz == Integer.class) {
			return 4;
		} else if (clazz == long.class || clazz == Long.class) {
			return 8;
		} else if (clazz == double.class || clazz == Double.class) {
			return 8;
		} else if (clazz == float.class || clazz == Float.class) {
			return 4;
		} else if (clazz == String.class) {
			final String str = (String)obj;
			// For example, "abc" counts as 6.
			return str.length() * 2;
		}
		
		Field[] fields;
		if (publicOnly) {
			fields = clazz.getFields();
		} else {
			List<Field> fieldsList = new ArrayList<>();
			Class<?> superClazz = clazz;
			// Collects declared fields from the class and each superclass, stopping before Object
			// (a plain Object has no superclass).
			do {
				Field[] declared = superClazz.getDeclaredFields();
				for (Field field : declared) fieldsList.add(field);
			} while ((superClazz = superClazz.getSuperclass()) != Object.class && superClazz != null);
			fields = new Field[fieldsList.size()];
			fieldsList.toArray(fields);
		}
		long size = 0;
		Class<?> fClazz = null;
		for (Field f : fields) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			fClazz = f.getType();
			boolean acc = f.isAccessible();
			// Opened so private fields can be read; the original flag is restored afterwards.
			f.setAccessible(true);
			Object nestObj = f.get(obj);
			if (fClazz.isArray()) {
				Object element = null;
				// Each element is estimated on its own, and a null array adds 0.
				int len = nestObj == null ? 0 : Array.getLength(nestObj);
				for (int i = 0; i < len; i++) {
					element = Array.get(nestObj, i);
					size += estimate(element, publicOnly);
				}
			} else {
				size += estimate(nestObj, publicOnly);
			}
			f.setAccessible(acc);
		}
		return size;
	}
	
}

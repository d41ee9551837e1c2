/*
 * Holds the mod's Forge identifiers and a set of reflection helpers that read and write fields by
 * their index in getDeclaredFields rather than by name. The render accessors build on these
 * helpers. getPlayerRenderer swaps RenderManager's player renderer and skin map entries for
 * RenderPlayerWE instances, and getPlayerModel then swaps that renderer's model and armor models
 * for the WE variants, returning the installed objects on later calls. getResourcePackRepository
 * wraps the client's repository in the same way. The remaining helpers copy fields between
 * objects, compare and hash objects field by field, and test the calling stack against expected
 * classes.
 */
package com.peltedex.enhancewynn;

import com.peltedex.enhancewynn.logic.overrides.EntityPlayerWE;
import com.peltedex.enhancewynn.logic.overrides.EntityRendererWE;
import com.peltedex.enhancewynn.logic.overrides.ModelBipedWE;
import com.peltedex.enhancewynn.logic.overrides.ModelPlayerWE;
import com.peltedex.enhancewynn.logic.overrides.RenderPlayerWE;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.input.Keyboard;

import scala.xml.Null;

public class Reference {
	
	public static final String MOD_ID = "kirwynenh";
	public static final String NAME = "Wynncraft Enhanced";
	public static final String VERSION = "1.1";
	public static final String MCVERSION = "[1.12]";
	
	public static final String CLIENT_PROXY_CLASS = "com.peltedex.enhancewynn.proxy.ClientProxy";
	public static final String SERVER_PROXY_CLASS = "com.peltedex.enhancewynn.proxy.ServerProxy";
	
	
	/**
	 * Copies each field declared directly on c from src to dest, skipping only fields that are
	 * both static and final; inherited fields are left to copyClassDeep. A field whose read or
	 * write throws is skipped without notice.
	 */
	public static void copyClass(Class<?> c, Object src, Object dest) {
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL && (field.getModifiers() & Modifier.STATIC) == Modifier.STATIC)
				continue;
			field.setAccessible(false);
			// Forces access so that private fields can be read and written.
			field.setAccessible(true);
			try {
				field.set(dest, field.get(src));
			} catch (IllegalArgumentException e) {
				continue; // Do nothing
			} catch (IllegalAccessException e) {
				continue; // do nothing
			}
		}
	}
	
	/**
	 * Calls copyClass for c and for each superclass below Object. For C extends B extends Object,
	 * the fields of both C and B are copied. c must not be Object itself, because its
	 * getSuperclass is null.
	 */
	public static void copyClassDeep(Class<?> c, Object src, Object dest) {
		Class<?> clazz = c;
		do {
			copyClass(clazz, src, dest);
		} while (!(clazz = clazz.getSuperclass()).equals(Object.class));
	}
	
	/**
	 * Returns null when there is no client player or when that player is not the mod's
	 * EntityPlayerWE.
	 */
	public static EntityPlayerWE getPlayer() {
		if (mc().field_71439_g != null && mc().field_71439_g instanceof EntityPlayerWE)
			return (EntityPlayerWE) mc().field_71439_g;
		return null;
	}
	
	public static Minecraft mc() {
		return Minecraft.func_71410_x();
	}
	
	/**
	 * Returns the installed wrapper if one is already in place. Otherwise it wraps the current
	 * repository and writes the wrapper into Minecraft's declared field at index 76, so the next
	 * call finds it.
	 */
	public static ResourcePackRepositoryWE getResourcePackRepository() {
		ResourcePackRepository rpr = mc().func_110438_M();
		if (rpr instanceof ResourcePackRepositoryWE)
			return (ResourcePackRepositoryWE) rpr;
		System.out.println("new rpr");
		ResourcePackRepositoryWE nrpr = new ResourcePackRepositoryWE(rpr);
		setField(Minecraft.class, 76, mc(), nrpr);
		return nrpr;
	}
	
	public static EntityRendererWE getEntityRenderer() {
		if (mc().field_71460_t != null && mc().field_71460_t instanceof EntityRendererWE) {
			return (EntityRendererWE) mc().field_71460_t;
		}
		return null;
	}
	

	
	/**
	 * Treats RenderManager's declared field at index 2 as the player renderer. If that is not yet
	 * a RenderPlayerWE, it builds one with the small-arms flag read from RenderPlayer's field 0.
	 * It points the skin map's (field 1) 'default' entry at that renderer and 'slim' at a second,
	 * small-armed instance, then writes the renderer back into field 2 so later calls return it.
	 * Reflection failures yield null.
	 */
	public static RenderPlayerWE getPlayerRenderer() {
		RenderManager rm = mc().func_175598_ae();
		if (rm == null)
			return null;
		Field field = RenderManager.class.getDeclaredFields()[2];
		field.setAccessible(false);
		field.setAccessible(true);
		try {
			RenderPlayer rp = (RenderPlayer) field.get(rm);
			if (rp instanceof RenderPlayer && rp instanceof RenderPlayerWE)
				return (RenderPlayerWE) rp;
			boolean useSmallArms = (Boolean) Reference.getField(RenderPlayer.class, 0, rp);
			RenderPlayerWE rpn = new RenderPlayerWE(rm, useSmallArms);
			Map<String, RenderPlayer> skinMap = Reference.getField(RenderManager.class, 1, rm);
			skinMap.put("default", rpn);
			skinMap.put("slim", new RenderPlayerWE(rm, true));
			field.set(rm, rpn);
			return rpn;
		} catch (IllegalArgumentException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
	}
	
	private static boolean debug_key = false;
	/**
	 * Remembers whether the B key was down on the previous call, so the debug rebuild fires once
	 * per press.
	 */
	public static ModelPlayerWE getPlayerModel() {
		RenderPlayer rp = getPlayerRenderer();
		if (rp == null)
			return null;
		Class<?> clazz = RenderPlayer.class.getSuperclass();
		// Field 4 of RenderPlayer's superclass is read as the layer list; when several armor
		// layers exist, the last one found is used.
		List<LayerRenderer<EntityLivingBase>> list = Reference.getField(clazz, 4, rp);
		LayerBipedArmor armor = null;
		for (LayerRenderer<EntityLivingBase> layer : list) {
			if (layer instanceof LayerBipedArmor) {
				armor = (LayerBipedArmor) layer;
			}
		}
		ModelBase model = Reference.getField(RenderPlayer.class.getSuperclass(), 2, rp);
		if (model == null)
			return null;
		boolean debugKeyDown = Keyboard.isKeyDown(Keyboard.KEY_B);
		// Rebuilds when the model is a plain ModelPlayer not yet replaced, or on the call where B
		// goes from up to down. Holding B over several calls triggers only the first of them,
		// because debug_key is then true.
		if ((!(model instanceof ModelPlayerWE) && model instanceof ModelPlayer) || (!debug_key && debugKeyDown)) {
			debug_key = debugKeyDown;
			RenderPlayerWE.ModType type = RenderPlayerWE.ModType.NONE;
			model = new ModelPlayerWE(0, false, type);
			setField(RenderPlayer.class.getSuperclass(), 2, rp, model);
			if (armor != null) {
				// The armor layer's models go into fields 1 and 2 of the layer's grandparent
				// class, with scales 0.5 and 1.
				setField(armor.getClass().getSuperclass().getSuperclass(), 1, armor, new ModelBipedWE(0.5F, type));
				setField(armor.getClass().getSuperclass().getSuperclass(), 2, armor, new ModelBipedWE(1F, type));
			}
		}
		debug_key = debugKeyDown;
		return (ModelPlayerWE) model;
	}
	
	/**
	 * Reads the field at index id of clazz's declared fields from owner, then restores its earlier
	 * accessibility. nested is read as triples of (Class, Integer index, owner). Each triple reads
	 * from its own owner, not from the previous result, and replaces the value, so only the last
	 * triple's field is returned. Fewer than three elements are ignored, and with seven elements
	 * two triples run and the last element is dropped. A wrongly typed triple or a failed read
	 * returns null.
	 */
	public static <T> T getField(Class<?> clazz, int id, Object owner, Object... nested) {
		Field field = clazz.getDeclaredFields()[id];
		boolean wasAccessible = field.isAccessible();
		field.setAccessible(true);
		Object obj = null;
		try {
			obj = field.get(owner);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
		field.setAccessible(wasAccessible);
		if (nested != null && nested.length > 2) {
			int len = nested.length / 3;
			for (int i = 0; i < len; i++) {

				
				Class<?> nclazz = null;
				int nid = -1;
				Object nowner = null;
				try {
					nclazz = (Class<?>) nested[(i * 3) + 0];
					nid = (Integer) nested[(i * 3) + 1];
					nowner = nested[(i * 3) + 2];
				} catch (ClassCastException e) {
					return null;
				}
				
				Field nfield = nclazz.getDeclaredFields()[nid];
				boolean nestedWasAccessible = nfield.isAccessible();
				nfield.setAccessible(true);
				try {
					obj = nfield.get(nowner);
				} catch (IllegalArgumentException e) {
					return null;
				} catch (IllegalAccessException e) {
					return null;
				}
				nfield.setAccessible(nestedWasAccessible);
			}
		}
		T t = null;
		try {
			t = (T) obj; // Compiler will cast this to T later on, since T might be dynamic, we cannot check this in compile time. This try catch is simply to make it obvious if this occurs.
		} catch (ClassCastException ex) {
			
		}
		return t;
	}
	
	/**
	 * Writes value into the field at index id and restores the earlier accessibility; a rejected
	 * write is silently ignored and leaves the field unchanged.
	 */
	public static <T> void setField(Class<?> clazz, int id, Object owner, T value) {
		Field field = clazz.getDeclaredFields()[id];
		boolean wasAccessible = field.isAccessible();
		field.setAccessible(true);
		try {
			field.set(owner, value);
		} catch (IllegalArgumentException e) {
			
		} catch (IllegalAccessException e) {
			
		}
		field.setAccessible(wasAccessible);
	}
	
	
	/**
	 * Reflective equality over the fields declared directly on tclazz. Identical references are
	 * equal at once; otherwise obj's class must be assignable from tclazz and every field must
	 * match. obj must be non-null, since its class is read before any null check.
	 */
	public static <T> boolean equals(Class<T> tclazz, T _this, Object obj) {
		if (obj == _this)
			return true;
		if (!obj.getClass().isAssignableFrom(tclazz))
			return false;
		Field[] fields = tclazz.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			Class<?> clazz = field.getDeclaringClass();
			try {
				Object obj0 = field.get(_this);
				Object obj1 = field.get(obj);
				if (clazz.equals(int.class)) {
					if (((Integer) obj0).intValue() != ((Integer) obj1).intValue())
						return false;
				} else if (clazz.equals(boolean.class)) {
					if (((Boolean) obj0).booleanValue() != ((Boolean) obj1).booleanValue())
						return false;
				} else if (clazz.equals(float.class)) {
					if (((Float) obj0).floatValue() != ((Float) obj1).floatValue())
						return false;
				} else if (clazz.equals(double.class)) {
					if (((Double) obj0).doubleValue() != ((Double) obj1).doubleValue())
						return false;
				} else if (clazz.equals(long.class)) {
					if (((Long) obj0).longValue() != ((Long) obj1).longValue())
						return false;
				} else if (clazz.equals(short.class)) {
					if (((Short) obj0).shortValue() != ((Short) obj1).shortValue())
						return false;
				} else if (clazz.equals(byte.class)) {
					if (((Byte) obj0).byteValue() != ((Byte) obj1).byteValue())
						return false;
				} else if (clazz.equals(char.class)) {
					if (((Character) obj0).charValue() != ((Character) obj1).charValue())
						return false;
				} else {
					// Object values are compared with equals, and the branch below returns false
					// when exactly one side is null.
					if (obj0 != null && obj1 != null) {
						if (!obj0.equals(obj1)) {
							return false;
						}
					} else if (!((obj0 == null && obj1 == null) || (obj0 != null && obj1 != null))) {
						return false;
					}
				}
			} catch (IllegalArgumentException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Folds the declared fields into result = result * MULTIPLIER + fieldHash, starting at BASE,
	 * with int overflow wrapping. For BASE 17, MULTIPLIER 31 and one field hashing to 5, the
	 * result is 17 * 31 + 5 = 532. A field that cannot be read adds 0.
	 */
	public static <T> int hashCode(Class<T> tclazz, T _this, int BASE, int MULTIPLIER) {
		int result = BASE;
		Field[] fields = tclazz.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			Class<?> clazz = field.getDeclaringClass();
			int h = result * MULTIPLIER;
			try {
				Object obj0 = field.get(_this);
				if (clazz.equals(int.class)) {
					h += Integer.valueOf((Integer) obj0).hashCode();
				} else if (clazz.equals(boolean.class)) {
					h += Boolean.valueOf((Boolean) obj0).hashCode();
				} else if (clazz.equals(double.class)) {
					h += Double.valueOf((Double) obj0).hashCode();
				} else if (clazz.equals(float.class)) {
					h += Float.valueOf((Float) obj0).hashCode();
				} else if (clazz.equals(long.class)) {
					h += Long.valueOf((Long) obj0).hashCode();
				} else if (clazz.equals(short.class)) {
					h += Short.valueOf((Short) obj0).hashCode();
				} else if (clazz.equals(byte.class)) {
					h += Byte.valueOf((Byte) obj0).hashCode();
				} else if (clazz.equals(char.class)) {
					h += Character.valueOf((Character) obj0).hashCode();
				} else {
					if (obj0 != null) {
						h += obj0.hashCode();
					} else
						h += Null.hashCode();
				}
			} catch (IllegalArgumentException e) {
				h += 0;
			} catch (IllegalAccessException e) {
				h += 0;
			}
			result = h;	
		}
		
		return result;
	}
	
	/**
	 * Does the current stack match the classes of upper.
	 * @param upper A list of all classes expected in the stack order. Use <code>null</code> to ignore that part.
	 * @return Returns whether the stack matches the classes defined.
	 */
	public static boolean stackMatch(Class<?>... upper) {
		int OFFSET = 2; /* 1 step for getting current stack and another for the method itself. */
		
		// upper[k] is matched against frame k + OFFSET, so upper[0] is the method that called
		// stackMatch. For stackMatch(A.class, null, B.class), the caller must be in A and the
		// frame two levels further up must be in B.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		int index = 0;
		for (int i = OFFSET; i < elements.length; i++) {
			index = i - OFFSET;
			// Stops once every entry of upper has been used; a stack shorter than upper leaves the
			// remaining entries unchecked and still returns true.
			if (index >= upper.length)
				break;
			Class<?> up = upper[index];
			if (up == null)
				continue;
			StackTraceElement trace = elements[i];
			try {
				// A frame whose class cannot be loaded by name counts as a mismatch.
				Class<?> test = Class.forName(trace.getClassName());
				if (test == up)
					continue;
				return false;
			} catch (ClassNotFoundException e) {
				return false;
			}
		}
		
		return true;
	}
}

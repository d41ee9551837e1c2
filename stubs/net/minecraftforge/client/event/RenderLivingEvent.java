// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Posted around drawing a living entity at (x, y, z) relative to the camera: Pre (cancelable: the
 * entity is not drawn) and Post; Specials.Pre/Post around its name label.
 */
public abstract class RenderLivingEvent<T extends EntityLivingBase> extends Event {

	private final T entity;
	private final RenderLivingBase<T> renderer;
	private final double x;
	private final double y;
	private final double z;

	public RenderLivingEvent(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
		this.entity = entity;
		this.renderer = renderer;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public T getEntity() {
		return entity;
	}

	public RenderLivingBase<T> getRenderer() {
		return renderer;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public static class Pre<T extends EntityLivingBase> extends RenderLivingEvent<T> {
		public Pre(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
			super(entity, renderer, x, y, z);
		}

		@Override
		public boolean isCancelable() {
			return true;
		}
	}

	public static class Post<T extends EntityLivingBase> extends RenderLivingEvent<T> {
		public Post(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
			super(entity, renderer, x, y, z);
		}
	}

	public abstract static class Specials<T extends EntityLivingBase> extends RenderLivingEvent<T> {
		public Specials(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
			super(entity, renderer, x, y, z);
		}

		public static class Pre<T extends EntityLivingBase> extends Specials<T> {
			public Pre(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
				super(entity, renderer, x, y, z);
			}

			@Override
			public boolean isCancelable() {
				return true;
			}
		}

		public static class Post<T extends EntityLivingBase> extends Specials<T> {
			public Post(T entity, RenderLivingBase<T> renderer, double x, double y, double z) {
				super(entity, renderer, x, y, z);
			}
		}
	}
}

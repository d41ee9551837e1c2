/*
 * Creates a replacement entity for another player by copying every field declared on
 * EntityOtherPlayerMP and its four superclasses from an existing entity, skipping only static
 * finals, then changes how it looks for a fixed list of player names. Each name check first passes
 * func_70005_c_() or the formatted display name through GuiParty.removeCol. For listed names it
 * supplies a cape texture and forces the cape part on. updateNametag can blank the name tag, and
 * func_70068_e reports a far distance to the func_175606_aa() entity when a renderer class is near
 * the top of the stack.
 */
package com.peltedex.enhancewynn.logic.overrides;

import com.peltedex.enhancewynn.logic.gui.GuiParty;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EnumPlayerModelParts;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityOtherPlayerWE extends EntityOtherPlayerMP {

    /**
     * The entity the fields were copied from; the copy is shallow, so object-valued fields are
     * shared with it.
     */
    private EntityOtherPlayerMP original;

    public EntityOtherPlayerWE(World worldIn, GameProfile gameProfileIn, EntityOtherPlayerMP original) {
        super(worldIn, gameProfileIn);

        // One copyClass call per level is needed because getDeclaredFields returns only a class's
        // own fields, not inherited ones.
        Class<?> playerClass = EntityOtherPlayerMP.class, clientPlayerClass = playerClass.getSuperclass(), entityPlayerClass = clientPlayerClass.getSuperclass(), livingClass = entityPlayerClass.getSuperclass(), entityClass = livingClass.getSuperclass();

        this.copyClass(playerClass, original, this);
        this.copyClass(clientPlayerClass, original, this);
        this.copyClass(entityPlayerClass, original, this);
        this.copyClass(livingClass, original, this);
        this.copyClass(entityClass, original, this);

        this.original = original;

    }

    /**
     * Filled on the first matching func_110303_q call and returned unchanged afterwards.
     */
    private ResourceLocation cape = null;

    @Override
    public ResourceLocation func_110303_q() {

        String playername = GuiParty.removeCol(this.func_70005_c_());

        // The texture path is the lower-cased name plus .png in the capes folder, so a listed name
        // AbCd would map to capes/abcd.png.
        if ("AlphaPlayer".equals(playername) || "BetaPlayer".equals(playername) || "GammaPlayer".equals(playername) || "DeltaPlayer".equals(playername) || "EpsilonPlayer".equals(playername) || "ZetaPlayer".equals(playername) || "EtaPlayer".equals(playername))
            return cape != null ? cape : (cape = new ResourceLocation("kirwynenh:textures/capes/" + playername.toLowerCase() + ".png"));

        return super.func_110303_q();
    }

    @Override
    public boolean func_175148_a(EnumPlayerModelParts part) {

        if (part == EnumPlayerModelParts.CAPE) {
            String playername = GuiParty.removeCol(this.func_70005_c_());

            // Only the first four names of the cape list force the cape part on; the other three
            // names, and every other part, get the superclass answer.
            if ("AlphaPlayer".equals(playername) || "BetaPlayer".equals(playername) || "GammaPlayer".equals(playername) || "DeltaPlayer".equals(playername))
                return true;
        }


        return super.func_175148_a(part);
    }

    /**
     * Compares the trimmed formatted display name, not func_70005_c_(), and for two names sets the
     * custom name tag to an empty string through the superclass.
     */
    public void updateNametag() {
        String playername = GuiParty.removeCol(this.func_145748_c_().func_150254_d()).trim();

        if ("AlphaPlayer".equals(playername) || "BetaPlayer".equals(playername)) {
            super.func_96094_a("");
        }
    }

    private boolean override = false;

    /**
     * Sets the override flag and delegates; func_70068_e clears it again only when it falls
     * through to the superclass result.
     */
    public double getDistanceSqToEntity2(Entity entityIn) {
        override = true;
        return func_70068_e(entityIn);
    }

    @Override
    public double func_70068_e(Entity entityIn) {

        String playername = GuiParty.removeCol(this.func_145748_c_().func_150254_d()).trim();

        if (entityIn == Minecraft.func_71410_x().func_175606_aa() && ("AlphaPlayer".equals(playername) || "BetaPlayer".equals(playername))) {

            StackTraceElement[] elements = Thread.currentThread().getStackTrace();

            boolean found = false;

            // Checks the first three stack frames for a class name ending in
            // renderer.entity.Render; frame 0 is usually getStackTrace itself, so this catches a
            // direct caller.
            for (int i = 0; i < 3; i++) {
                if (elements[i].getClassName().endsWith("renderer.entity.Render")) {
                    found = true;
                }
            }

            // Report a large distance when asked by the renderer
            if (found) {
                // 1024 * 1024 = 1048576, the squared form of a distance of 1024.
                return 1024d * 1024d;
            }

        }

        override = false;
        return super.func_70068_e(entityIn);
    }


    /**
     * field.set assigns references, so dest ends up pointing at the same objects as src. Access or
     * argument errors are swallowed, leaving that field at its constructed value.
     */
    private void copyClass(Class<?> c, Object src, Object dest)
    {
        Field[] fields = c.getDeclaredFields();

        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];

            // Skip fields that are both static and final
            if ((field.getModifiers() & Modifier.FINAL) != Modifier.FINAL || (field.getModifiers() & Modifier.STATIC) != Modifier.STATIC) {
                // Turning the accessible flag on lets private and protected fields be read and
                // written, final instance fields included.
                field.setAccessible(false);
                field.setAccessible(true);

                try {
                    field.set(dest, field.get(src));
                }
                catch (IllegalArgumentException | IllegalAccessException e) {}
            }
        }

    }

}

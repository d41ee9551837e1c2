// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** A player as the client sees it; skin and cape come from the tab-list entry. */
public abstract class AbstractClientPlayer extends EntityPlayer {

	public AbstractClientPlayer(World worldIn, GameProfile playerProfile) {
		super(worldIn, playerProfile);
	}

	/** The cape texture from this player's tab-list entry, or null. */
	public ResourceLocation func_110303_q() {
		Minecraft mc = Minecraft.func_71410_x();
		NetHandlerPlayClient connection = mc == null ? null : mc.func_147114_u();
		NetworkPlayerInfo info = connection == null ? null : connection.func_175102_a(func_110124_au());
		return info == null ? null : info.getLocationCape();
	}
}

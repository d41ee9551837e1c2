// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.renderer;

/** OpenGL state. Nothing is drawn here, so every call does nothing. */
public class GlStateManager {

	public enum SourceFactor {
		ONE,
		SRC_ALPHA,
		ZERO
	}

	public enum DestFactor {
		ONE,
		ONE_MINUS_SRC_ALPHA,
		ONE_MINUS_SRC_COLOR,
		ZERO
	}

	/** pushMatrix */
	public static void func_179094_E() {
	}

	/** popMatrix */
	public static void func_179121_F() {
	}

	/** translate */
	public static void func_179109_b(float x, float y, float z) {
	}

	/** translate */
	public static void func_179137_b(double x, double y, double z) {
	}

	/** rotate (degrees about an axis) */
	public static void func_179114_b(float angle, float x, float y, float z) {
	}

	/** scale */
	public static void func_179152_a(float x, float y, float z) {
	}

	/** colour */
	public static void func_179124_c(float red, float green, float blue) {
	}

	/** colour with alpha */
	public static void func_179131_c(float red, float green, float blue, float alpha) {
	}

	/** normal */
	public static void func_187432_a(float x, float y, float z) {
	}

	/** matrix mode */
	public static void func_179128_n(int mode) {
	}

	/** load identity */
	public static void func_179096_D() {
	}

	/** clear */
	public static void func_179086_m(int mask) {
	}

	/** depth mask */
	public static void func_179132_a(boolean flag) {
	}

	/** blend function, separate for colour and alpha */
	public static void func_187428_a(SourceFactor srcFactor, DestFactor dstFactor, SourceFactor srcFactorAlpha, DestFactor dstFactorAlpha) {
	}

	/** enable blend */
	public static void func_179147_l() {
	}

	/** disable blend */
	public static void func_179084_k() {
	}

	/** enable texture */
	public static void func_179098_w() {
	}

	/** disable texture */
	public static void func_179090_x() {
	}

	/** enable depth */
	public static void func_179126_j() {
	}

	/** disable depth */
	public static void func_179097_i() {
	}

	/** enable lighting */
	public static void func_179145_e() {
	}

	/** disable lighting */
	public static void func_179140_f() {
	}

	/** enable alpha */
	public static void func_179141_d() {
	}

	/** disable alpha */
	public static void func_179118_c() {
	}

	/** enable cull */
	public static void func_179089_o() {
	}

	/** disable cull */
	public static void func_179129_p() {
	}

	/** enable colour material */
	public static void func_179119_h() {
	}

	/** enable rescale normal */
	public static void func_179091_B() {
	}

	/** disable rescale normal */
	public static void func_179101_C() {
	}

	/** set up the solid render pass (outline) */
	public static void func_187417_n() {
	}
}

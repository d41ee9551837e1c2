// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.profiler.Profiler;
import net.minecraft.stats.RecipeBook;
import net.minecraft.stats.StatisticsManager;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The game client. The mod reads some fields by their declared index (jobs.md section 7): [20] is the
 * render partial tick and [76] the resource pack repository, so the fields below keep that order and
 * the unnamed fields between them only hold the places.
 */
public class Minecraft {

	private static Minecraft instance;
	public static boolean field_142025_a = System.getProperty("os.name", "").toLowerCase().contains("mac");
	public EntityPlayerSP field_71439_g;
	public WorldClient field_71441_e;
	public FontRenderer field_71466_p;
	public final Profiler field_71424_I = new Profiler();
	public TextureManager field_71446_o;
	public GuiScreen field_71462_r;
	public GameSettings field_71474_y;
	public GuiIngame field_71456_v;
	public PlayerControllerMP field_71442_b;
	public EntityRenderer field_71460_t;
	public int field_71443_c = 854;
	public int field_71440_d = 480;
	private Session session;
	private SoundHandler soundHandler;
	private RenderManager renderManager;
	private ItemRenderer itemRenderer;
	private RenderItem renderItem;
	private SkinManager skinManager;
	private float renderPartialTicks;
	private IResourceManager resourceManager;
	private ServerData currentServerData;
	private NetHandlerPlayClient connection;
	private Entity renderViewEntity;
	private int place25, place26, place27, place28, place29, place30, place31, place32, place33, place34,
			place35, place36, place37, place38, place39, place40, place41, place42, place43, place44, place45,
			place46, place47, place48, place49, place50, place51, place52, place53, place54, place55, place56,
			place57, place58, place59, place60, place61, place62, place63, place64, place65, place66, place67,
			place68, place69, place70, place71, place72, place73, place74, place75;
	private ResourcePackRepository resourcePackRepository;
	/** What the crosshair points at; null here, as nothing is aimed at. */
	public RayTraceResult field_71476_x;
	public final File gameDir;

	/** Starts the game for the given player, keeping its files under gameDir. */
	public Minecraft(GameProfile profile, File gameDir) {
		instance = this;
		this.gameDir = gameDir;
		session = new Session(profile);
		field_71474_y = new GameSettings();
		field_71446_o = new TextureManager();
		resourceManager = new IReloadableResourceManager() {
			@Override
			public void func_110542_a(IResourceManagerReloadListener listener) {
				listener.func_110549_a(this);
			}
		};
		field_71466_p = new FontRenderer(field_71474_y, new ResourceLocation("textures/font/ascii.png"), field_71446_o, false);
		((IReloadableResourceManager) resourceManager).func_110542_a(field_71466_p);
		soundHandler = new SoundHandler();
		renderItem = new RenderItem();
		renderManager = new RenderManager(field_71446_o, renderItem);
		itemRenderer = new ItemRenderer(this);
		field_71460_t = new EntityRenderer();
		skinManager = new SkinManager(field_71446_o, new File(gameDir, "assets/skins"));
		resourcePackRepository = new ResourcePackRepository(new File(gameDir, "resourcepacks"), new File(gameDir, "server-resource-packs"));
		field_71456_v = new GuiIngame(this);
	}

	/** Joins the server at the address: the connection, the world and the local player. */
	public void joinServer(String address) {
		currentServerData = new ServerData("Server", address, false);
		connection = new NetHandlerPlayClient(session.func_148256_e());
		field_71441_e = new WorldClient();
		field_71442_b = new PlayerControllerMP(this, connection);
		field_71439_g = new EntityPlayerSP(this, field_71441_e, connection, new StatisticsManager(), new RecipeBook());
		field_71441_e.func_72838_d(field_71439_g);
		renderViewEntity = field_71439_g;
	}

	/** One client tick: the START phase, keys and mouse (the drop key drops the held item), the open screen, then the END phase. */
	public void runTick() throws IOException {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		field_71456_v.updateTick();
		Display.processMessages();
		Keyboard.poll();
		Mouse.poll();
		if (field_71462_r != null) {
			field_71462_r.handleInput();
			KeyBinding.takeStrokes(); // an open screen reads the keyboard's own events only
			if (field_71462_r != null)
				field_71462_r.func_73876_c();
		} else {
			while (Keyboard.next()) {
				KeyBinding.setKeyBindState(Keyboard.getEventKey(), Keyboard.getEventKeyState());
				if (Keyboard.getEventKeyState())
					KeyBinding.onTick(Keyboard.getEventKey());
				MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
			}
			// Strokes a run reported (KeyBinding.pressKey) come in as the keyboard's own do.
			for (int key : KeyBinding.takeStrokes()) {
				KeyBinding.setKeyBindState(key, true);
				KeyBinding.onTick(key);
				MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
				KeyBinding.setKeyBindState(key, false);
			}
			while (field_71474_y.keyBindDrop.func_151468_f() && field_71439_g != null)
				field_71439_g.func_71040_bB(Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157));
			while (Mouse.next()) {
				if (Mouse.getEventButton() == 1 && Mouse.getEventButtonState() && field_71439_g != null)
					rightClick();
			}
		}
		if (field_71441_e != null) {
			for (Entity entity : new ArrayList<Entity>(field_71441_e.field_72996_f))
				entity.func_70071_h_();
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/** Uses the held item: Forge may cancel it; the arm swings (a packet) when the use succeeds. */
	private void rightClick() {
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(field_71439_g, field_71439_g.func_184614_ca())))
			return;
		if (field_71442_b.func_187101_a(field_71439_g, field_71441_e, EnumHand.MAIN_HAND) == EnumActionResult.SUCCESS)
			field_71439_g.func_184609_a(EnumHand.MAIN_HAND);
	}

	/**
	 * One frame: the world's entities (all loaded ones but the viewer in first person, drawn
	 * relative to the camera), the first-person hand (after RenderHandEvent, which may cancel it),
	 * the in-game overlay, the experience bar's overlay event, then the open screen.
	 */
	public void renderFrame() {
		if (field_71441_e != null && renderViewEntity != null) {
			renderManager.setViewer(renderViewEntity, field_71474_y, renderPartialTicks);
			for (Entity entity : new ArrayList<Entity>(field_71441_e.field_72996_f)) {
				if (entity == renderViewEntity && field_71474_y.field_74320_O == 0)
					continue;
				double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * renderPartialTicks;
				double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * renderPartialTicks;
				double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * renderPartialTicks;
				renderManager.renderEntity(entity, x - renderManager.field_78730_l, y - renderManager.field_78731_m, z - renderManager.field_78728_n, entity.field_70177_z, renderPartialTicks);
			}
		}
		if (field_71439_g != null && !MinecraftForge.EVENT_BUS.post(new RenderHandEvent(renderPartialTicks)))
			itemRenderer.func_78440_a(renderPartialTicks);
		field_71456_v.renderGameOverlay(renderPartialTicks);
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.EXPERIENCE));
		if (field_71462_r != null) {
			ScaledResolution res = new ScaledResolution(this);
			int x = Mouse.getX() * res.func_78326_a() / field_71443_c;
			int y = res.func_78328_b() - Mouse.getY() * res.func_78328_b() / field_71440_d - 1;
			field_71462_r.func_73863_a(x, y, renderPartialTicks);
		}
	}

	/** The player resizes the game window: the window, the game's size, and the open screen is told. */
	public void resizeWindow(int width, int height) throws Exception {
		Display.setDisplayMode(new DisplayMode(width, height));
		field_71443_c = width;
		field_71440_d = height;
		if (field_71462_r != null) {
			ScaledResolution res = new ScaledResolution(this);
			field_71462_r.func_175273_b(this, res.func_78326_a(), res.func_78328_b());
		}
	}

	public static Minecraft func_71410_x() {
		return instance;
	}

	/** Opens a screen (null closes it); Forge may swap or cancel it through GuiOpenEvent. */
	public void func_147108_a(GuiScreen screen) {
		GuiOpenEvent event = new GuiOpenEvent(screen);
		if (MinecraftForge.EVENT_BUS.post(event))
			return;
		screen = event.getGui();
		if (field_71462_r != null && field_71462_r != screen)
			field_71462_r.func_146281_b();
		field_71462_r = screen;
		if (screen != null) {
			ScaledResolution res = new ScaledResolution(this);
			screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
		}
	}

	public SkinManager func_152342_ad() {
		return skinManager;
	}

	public SoundHandler func_147118_V() {
		return soundHandler;
	}

	public Entity func_175606_aa() {
		return renderViewEntity;
	}

	public void func_175607_a(Entity entity) {
		renderViewEntity = entity;
	}

	public RenderManager func_175598_ae() {
		return renderManager;
	}

	public ItemRenderer func_175597_ag() {
		return itemRenderer;
	}

	public RenderItem func_175599_af() {
		return renderItem;
	}

	public IResourceManager func_110442_L() {
		return resourceManager;
	}

	public ResourcePackRepository func_110438_M() {
		return resourcePackRepository;
	}

	public Proxy func_110437_J() {
		return Proxy.NO_PROXY;
	}

	public Session func_110432_I() {
		return session;
	}

	public ServerData func_147104_D() {
		return currentServerData;
	}

	public NetHandlerPlayClient func_147114_u() {
		return connection;
	}

	public TextureManager func_110434_K() {
		return field_71446_o;
	}
}

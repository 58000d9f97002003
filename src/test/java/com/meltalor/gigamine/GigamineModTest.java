/*
 * Drives the mod only through its buses and the shared client singleton: tests hold or cycle keys,
 * post client ticks, break the corner block on the server side, then count what is gone and read
 * the recorded drops, HUD draws and outlines. Key states, the game bus listeners and
 * `cancelBreaks` are static and outlive a test, while each test's world and player are new. The
 * config tests come first because a tick reads the starting tier, so `@Order(1)` must keep the
 * first one ahead of every other test.
 */
package com.meltalor.gigamine;

import static com.meltalor.gigamine.client.GigamineClientEvents.getCurrentLimit;
import static com.meltalor.gigamine.client.GigamineKeyBindings.GIGAMINE_CATEGORY;
import static com.meltalor.gigamine.client.GigamineKeyBindings.KEY_CYCLE;
import static com.meltalor.gigamine.client.GigamineKeyBindings.KEY_TOGGLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltalor.gigamine.common.GigamineConfig;
import com.meltalor.gigamine.common.GigamineNetwork.VeinMineActivatePacket;
import com.meltalor.gigamine.example.GigamineExample;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Gigamine's jobs through the mod as the example loads it. The game bus is static, so the mod is
 * loaded once for the run; each test plays in a new world and releases the keys it holds.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GigamineModTest {
    /**
     * Holds the client-dist mod bus from the one load, so a test can repost
     * `RegisterKeyMappingsEvent` to it and read what the mod registers.
     */
    static final IEventBus MOD_BUS = GigamineExample.load();
    /** Two drops a block, so a vein's drops pass a full stack. */
    static final Block ORE = new Block(new ItemStack(new Item("raw_iron", 64, 0), 2), 3f);
    /**
     * Every break and every hit result targets this block, and `vein` fills the cube toward
     * positive x, y and z from it.
     */
    static final BlockPos CORNER = new BlockPos(0, 0, 0);
    static final int SIDE = 7; // a 7×7×7 vein has 343 blocks, more than the largest tier
    /**
     * Read by the listener below on every break; a test that sets it must clear it before the next
     * break.
     */
    static boolean cancelBreaks;

    static {
        // At `HIGHEST` priority this runs before the game bus's lower-priority listeners, so they
        // already see a break as cancelled; with the flag off it sets false.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, BreakBlockEvent.class,
                event -> event.setCanceled(cancelBreaks));
    }

    final Minecraft mc = Minecraft.getInstance();
    /**
     * JUnit makes a new instance for each test, so each test gets an empty world and a new player.
     */
    final ServerLevel level = new ServerLevel();
    final ServerPlayer player = new ServerPlayer(level, "Alex");

    @BeforeEach
    void join() {
        // The player starts with an empty hand, so each test gives it a pickaxe with 1000
        // durability, more than the largest tier of 256.
        player.mainHand = new ItemStack(new Item("iron_pickaxe", 1, 1000), 1);
        // `Minecraft.getInstance` is one object for the run, so without this the client listeners
        // would read the last test's world, player and target.
        mc.level = level;
        mc.player = player;
        mc.hitResult = new BlockHitResult(CORNER);
        // Routes `sendToServer` to this test's player.
        ClientPacketDistributor.connectedAs = player;
    }

    /**
     * Overwrites whatever stood there, so a vein can be refilled after a break; earlier drops stay
     * in `level.entities`.
     */
    void vein(Block block, int side) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                for (int z = 0; z < side; z++) {
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
    }

    /** How many blocks of a full vein of {@code block} are gone. */
    int mined(Block block) {
        int mined = 0;
        for (int x = 0; x < SIDE; x++) {
            for (int y = 0; y < SIDE; y++) {
                for (int z = 0; z < SIDE; z++) {
                    if (!level.getBlockState(new BlockPos(x, y, z)).is(block)) mined++;
                }
            }
        }
        return mined;
    }

    /**
     * The client listeners read the keys on this tick, so a key change has no effect until one is
     * posted.
     */
    static void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
    }

    static void hold(boolean down) {
        KEY_TOGGLE.setDown(down);
        tick();
    }

    /**
     * Down then up queues one click in `KeyMapping`; the key is already up when the tick consumes
     * that click.
     */
    static void pressCycle() {
        KEY_CYCLE.setDown(true);
        KEY_CYCLE.setDown(false);
        tick();
    }

    static GuiGraphicsExtractor renderHud() {
        // `post` returns the event it sent, through which the recorded draws are read.
        return NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphicsExtractor())).getGuiGraphics();
    }

    static Set<String> outlines() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(new PoseStack(), collector));
        // Keyed by the offset's text in a set, so the comparison ignores order and duplicates.
        return collector.outlines.stream().map(outline -> outline.offset().toString()).collect(Collectors.toSet());
    }

    // ---- The config (first, before any tick has read the starting tier) ----

    @Test
    @Order(1)
    void startingTierIsTheConfiguredDefaultSnappedDown() {
        // 100 is not a tier, and the expected 64 is the largest tier not above it (64 < 100 <
        // 128).
        GigamineConfig.COMMON.defaultBlockLimit.set(100);
        vein(ORE, SIDE);
        hold(true);
        assertTrue(renderHud().texts.get(0).text().contains("64 Blocks"));
        player.gameMode.destroyBlock(CORNER);
        hold(false);
        // The corner's normal break plus the vein extras come to exactly the tier, so 64 blocks
        // are gone.
        assertEquals(64, mined(ORE));
    }

    @Test
    void allowVeinMineFalseLeavesOnlyTheNormalBreak() {
        GigamineConfig.COMMON.allowVeinMine.set(false);
        vein(ORE, SIDE);
        hold(true);
        player.gameMode.destroyBlock(CORNER);
        hold(false);
        // Restored before asserting, so a failed assertion cannot leave vein mining off for later
        // tests.
        GigamineConfig.COMMON.allowVeinMine.set(true);
        assertEquals(1, mined(ORE));
    }

    // ---- Loading and key bindings ----

    @Test
    void clientLoadRegistersTheKeyMappingsAndClientListeners() throws IOException {
        // Reposting to the mod bus must yield the category and then both keys, in that order.
        assertEquals(List.of(GIGAMINE_CATEGORY, KEY_TOGGLE, KEY_CYCLE),
                MOD_BUS.post(new RegisterKeyMappingsEvent()).registered);
        assertEquals("gigamine:gigamine", GIGAMINE_CATEGORY.id().toString());
        // 78 and 86 are `InputConstants.KEY_N` and `KEY_V`.
        assertEquals(List.of("key.gigamine.toggle", 78, "key.gigamine.cycle_size", 86),
                List.of(KEY_TOGGLE.name, KEY_TOGGLE.key, KEY_CYCLE.name, KEY_CYCLE.key));
        // A missing lang file makes `getResourceAsStream` return null, so the test fails there
        // with a NullPointerException.
        String lang = new String(getClass().getResourceAsStream("/assets/gigamine/lang/en_us.json").readAllBytes(),
                StandardCharsets.UTF_8);
        for (String key : List.of("key.category.gigamine.gigamine", KEY_TOGGLE.name, KEY_CYCLE.name)) {
            // A substring check for the quoted key, not a JSON parse.
            assertTrue(lang.contains('"' + key + '"'), key);
        }
        // One HUD text means the client listener is registered once.
        assertEquals(1, renderHud().texts.size());
    }

    @Test
    void dedicatedServerLoadAddsNoClientListener() {
        // The server dist is set only while the mod is constructed and is restored before any
        // assertion, so later tests still load as the client.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        IEventBus serverModBus = BusBuilder.builder().build();
        new GigamineMod(serverModBus, new ModContainer(GigamineMod.MOD_ID));
        FMLEnvironment.dist = Dist.CLIENT;
        assertTrue(serverModBus.post(new RegisterKeyMappingsEvent()).registered.isEmpty());
        // Only the client load's HUD listener draws.
        assertEquals(1, renderHud().texts.size());
    }

    // ---- The payload and vein mining ----

    @Test
    void heldKeyMinesTheTierWithMergedDropsToolDamageAndExhaustion() {
        // With this place and look, every merged drop must lie at 10.9, 64.5, 10.
        player.position = new Vec3(10, 64, 10);
        player.lookAngle = new Vec3(0.6, -0.8, 0);
        vein(ORE, SIDE);
        hold(true);
        // Read after the held tick, which sends the request.
        int limit = getCurrentLimit();
        player.gameMode.destroyBlock(CORNER);
        assertEquals(limit, mined(ORE));

        // The extra blocks' drops, merged, lie before the normal break's own drop.
        List<Integer> expected = new ArrayList<>();
        // Two drops for each extra block, split into stacks of 64: with a limit of 64, 2 × 63 =
        // 126 gives [64, 62].
        for (int left = 2 * (limit - 1); left > 0; left -= 64) expected.add(Math.min(64, left));
        List<Integer> counts = new ArrayList<>();
        // The last entity is the normal break's own drop, so it is left out.
        for (Entity entity : level.entities.subList(0, level.entities.size() - 1)) {
            ItemEntity drop = (ItemEntity) entity;
            counts.add(drop.item.getCount());
            assertEquals(10, drop.pickUpDelay);
            assertEquals(10.9, drop.x, 1e-9);
            assertEquals(64.5, drop.y, 1e-9);
            assertEquals(10, drop.z, 1e-9);
        }
        assertEquals(expected, counts);
        // One point of damage and 0.025 exhaustion for each extra block: a limit of 64 gives 63
        // damage and 1.575 exhaustion.
        assertEquals(limit - 1, player.mainHand.getDamageValue());
        assertEquals(0.025 * (limit - 1), player.getFoodData().getExhaustionLevel(), 1e-4);

        hold(false);
        vein(ORE, SIDE);
        player.gameMode.destroyBlock(CORNER);
        // After release, a break takes only the corner.
        assertEquals(1, mined(ORE));
    }

    @Test
    void payloadIsAnIntThenABooleanAndTheServerSnapsTheLimit() {
        ByteBuf wire = Unpooled.buffer();
        VeinMineActivatePacket.STREAM_CODEC.encode(wire, new VeinMineActivatePacket(1000, true));
        // Four bytes for the int, then one for the boolean.
        assertEquals(5, wire.readableBytes());
        assertEquals(1000, wire.readInt());
        assertTrue(wire.readBoolean());

        // Each pair is a requested limit and the tier the server must use: 1000 snaps to 256, 100
        // to 64, and 5 up to 16. The packet goes straight to the server, so client keys play no
        // part.
        for (int[] requestAndTier : new int[][] {{1000, 256}, {100, 64}, {5, 16}}) {
            vein(ORE, SIDE);
            ClientPacketDistributor.sendToServer(new VeinMineActivatePacket(requestAndTier[0], true));
            player.gameMode.destroyBlock(CORNER);
            assertEquals(requestAndTier[1], mined(ORE));
        }

        // A disconnect brings no release packet; the logout must still forget the limit.
        vein(ORE, SIDE);
        player.disconnect();
        player.gameMode.destroyBlock(CORNER);
        assertEquals(1, mined(ORE));
        // Every test's player is named Alex, so `getUUID` gives the same UUID each time; the
        // release leaves no active request behind for a later test's player.
        ClientPacketDistributor.sendToServer(new VeinMineActivatePacket(0, false));
    }

    @Test
    void unbreakableProtectedAndAdventureBlocksAreSkipped() {
        // Hardness -1 marks the block unbreakable; the normal break still removes the corner, so 1
        // is gone.
        Block unbreakable = new Block(null, -1);
        vein(unbreakable, SIDE);
        hold(true);
        player.gameMode.destroyBlock(CORNER);
        assertEquals(1, mined(unbreakable));

        vein(ORE, SIDE);
        // Every vein block has |x| and |z| below 16, so `mayInteract` is false for each one, yet
        // the normal break still goes through.
        level.spawnProtection = 16;
        player.gameMode.destroyBlock(CORNER);
        level.spawnProtection = 0;
        assertEquals(1, mined(ORE));

        vein(ORE, SIDE);
        // The player stub restricts every block action in adventure mode.
        player.gameMode.gameType = GameType.ADVENTURE;
        player.gameMode.destroyBlock(CORNER);
        hold(false);
        assertEquals(1, mined(ORE));
    }

    @Test
    void creativeMinesAtNoCostAndABreakingToolStopsTheVein() {
        vein(ORE, SIDE);
        hold(true);
        // Creative is set after the held tick, so the request is already sent; the full tier goes,
        // with no drops, damage or exhaustion.
        player.gameMode.gameType = GameType.CREATIVE;
        player.gameMode.destroyBlock(CORNER);
        assertEquals(getCurrentLimit(), mined(ORE));
        assertTrue(level.entities.isEmpty());
        assertEquals(0, player.mainHand.getDamageValue());
        assertEquals(0, player.getFoodData().getExhaustionLevel());

        vein(ORE, SIDE);
        player.gameMode.gameType = GameType.SURVIVAL;
        // A durability of 5 lets five extra blocks go before the tool breaks, so 6 blocks are gone
        // and the hand is empty.
        player.mainHand = new ItemStack(new Item("wooden_pickaxe", 1, 5), 1);
        player.gameMode.destroyBlock(CORNER);
        hold(false);
        assertEquals(1 + 5, mined(ORE));
        assertTrue(player.mainHand.isEmpty());
    }

    @Test
    void spectatorsAndCancelledBreaksMineNothingExtra() {
        vein(ORE, SIDE);
        hold(true);
        player.gameMode.gameType = GameType.SPECTATOR;
        player.gameMode.destroyBlock(CORNER);
        assertEquals(1, mined(ORE));
        assertEquals(0, player.getFoodData().getExhaustionLevel());

        vein(ORE, SIDE);
        player.gameMode.gameType = GameType.SURVIVAL;
        // A cancelled normal break leaves even the corner, so nothing is mined.
        cancelBreaks = true;
        player.gameMode.destroyBlock(CORNER);
        cancelBreaks = false;
        hold(false);
        assertEquals(0, mined(ORE));
    }

    // ---- Cycling, the highlight and the HUD ----

    @Test
    void cycleKeyStepsThroughTheTiersAndResendsWhileHeld() {
        List<Integer> tiers = List.of(16, 32, 48, 64, 128, 256);
        for (int press = 0; press < tiers.size(); press++) {
            // The next tier comes from the current one, so the loop works from any start and wraps
            // from 256 to 16; six presses return to the start.
            int next = tiers.get((tiers.indexOf(getCurrentLimit()) + 1) % tiers.size());
            pressCycle();
            assertEquals(next, getCurrentLimit());
        }

        vein(ORE, SIDE);
        hold(true);
        // A cycle while the key is held must send the new limit, which the break then uses.
        pressCycle();
        player.gameMode.destroyBlock(CORNER);
        hold(false);
        assertEquals(getCurrentLimit(), mined(ORE));
    }

    @Test
    void heldKeyOutlinesTheVeinRelativeToTheCamera() {
        // Outline offsets are block minus camera: the block at 1, 1, 1 gives 0.5, -9, 3.25.
        mc.gameRenderer.mainCamera().pos = new Vec3(0.5, 10, -2.25);
        vein(ORE, 2);
        hold(true);
        Set<String> expected = new HashSet<>();
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                for (int z = 0; z < 2; z++) expected.add(new Vec3(x - 0.5, y - 10, z + 2.25).toString());
            }
        }
        assertEquals(expected, outlines());

        vein(ORE, SIDE);
        // The outlines change only after a tick rescans the new vein.
        tick();
        Set<String> capped = outlines();
        assertEquals(getCurrentLimit(), capped.size());
        // The capped set must still hold the corner's offset.
        assertTrue(capped.contains(new Vec3(-0.5, -10, 2.25).toString()));

        mc.hitResult = null;
        tick();
        assertTrue(outlines().isEmpty());
        // Air at -5, -5, -5 is no vein, so nothing is outlined.
        mc.hitResult = new BlockHitResult(new BlockPos(-5, -5, -5));
        tick();
        assertTrue(outlines().isEmpty());
        // The target is restored before release, so only the key release empties the set at the
        // last check.
        mc.hitResult = new BlockHitResult(CORNER);
        hold(false);
        assertTrue(outlines().isEmpty());
    }

    @Test
    void hudShowsTheStateRightAlignedOverADarkStrip() {
        vein(ORE, 2);
        hold(true);
        GuiGraphicsExtractor held = renderHud();
        GuiGraphicsExtractor.Text line = held.texts.get(0);
        int limit = getCurrentLimit();
        // The 2-cube vein gives "8 selected" and the limit shows in grey.
        assertEquals("\u00A7a\u25CF \u00A7fGigamine\u00A7a\u00A7l:\u00A7r \u00A77" + limit
                + " Blocks \u00A7e\u00A7l(\u00A7r\u00A7e8 selected\u00A7l)", line.text());
        // The font stub counts one per character and skips each § with its code.
        int width = mc.font.width(line.text());
        // Right-aligned 8 pixels in from the edge: in a 427-wide window, a 30-wide text sits at x
        // = 389.
        assertEquals(mc.getWindow().getGuiScaledWidth() - width - 8, line.x());
        assertEquals(8, line.y());
        // The strip pads the text by 5 pixels to each side, spans y 5 to 20, and its ARGB
        // 0x88000000 is semi-transparent black.
        assertEquals(new GuiGraphicsExtractor.Fill(line.x() - 5, 5, line.x() + width + 5, 20, 0x88000000),
                held.fills.get(0));

        hold(false);
        assertEquals("\u00A78\u25CB Gigamine\u00A7l:\u00A7r \u00A78" + limit + " Blocks", renderHud().texts.get(0).text());

        mc.gui.hud.hidden = true;
        GuiGraphicsExtractor hidden = renderHud();
        // Unhidden before asserting, so a failure cannot hide the HUD for later tests.
        mc.gui.hud.hidden = false;
        assertTrue(hidden.texts.isEmpty() && hidden.fills.isEmpty());
    }
}

package com.meltalor.gigamine.example;

import com.meltalor.gigamine.GigamineMod;
import com.meltalor.gigamine.client.GigamineClientMod;
import com.meltalor.gigamine.client.GigamineKeyBindings;
import com.meltalor.gigamine.common.ServerBlockBreakEvents;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Starts Gigamine on the stand-in host (stubs/): does the loader's part, then plays the game's part
 * in a short session in one world shared by the client and the integrated server.
 */
public class GigamineExample {

    /** The loader's part on the client dist. Returns the mod bus. */
    public static IEventBus load() {
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        // @Mod classes are constructed, the client-only one on the client dist alone.
        new GigamineMod(modBus, new ModContainer(GigamineMod.MOD_ID));
        new GigamineClientMod(modBus);
        // @EventBusSubscriber classes go on the game bus.
        NeoForge.EVENT_BUS.register(ServerBlockBreakEvents.class);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLCommonSetupEvent());
        return modBus;
    }

    public static void main(String[] args) {
        System.setProperty("log4j2.level", "INFO"); // the game's log config shows INFO lines
        load();

        // A 7×7×7 vein of iron ore (343 blocks, more than the first tier) inside a shell of stone.
        Item rawIron = new Item("raw_iron", 64, 0);
        Block stone = new Block(new ItemStack(new Item("cobblestone", 64, 0), 1), 1.5f);
        Block ironOre = new Block(new ItemStack(rawIron, 1), 3f);
        ServerLevel level = new ServerLevel();
        for (int x = -1; x <= 7; x++) {
            for (int y = -1; y <= 7; y++) {
                for (int z = -1; z <= 7; z++) {
                    boolean ore = Math.min(x, Math.min(y, z)) >= 0 && Math.max(x, Math.max(y, z)) < 7;
                    level.setBlock(new BlockPos(x, y, z), (ore ? ironOre : stone).defaultBlockState());
                }
            }
        }

        // A survival player with an iron pickaxe, connected to the server, looking at one ore block.
        ServerPlayer player = new ServerPlayer(level, "Steve");
        ItemStack pickaxe = new ItemStack(new Item("iron_pickaxe", 1, 250), 1);
        player.mainHand = pickaxe;
        player.position = new Vec3(3.5, 8, -3.5);
        player.lookAngle = new Vec3(0, -0.6, 0.8);
        BlockPos target = new BlockPos(3, 6, 0);
        Minecraft mc = Minecraft.getInstance();
        mc.level = level;
        mc.player = player;
        mc.hitResult = new BlockHitResult(target);
        mc.gameRenderer.mainCamera().pos = player.position.add(0, 1.62, 0);
        ClientPacketDistributor.connectedAs = player;

        // Press the cycle key once, hold the toggle key through a client tick, render, break, release.
        GigamineKeyBindings.KEY_CYCLE.setDown(true);
        GigamineKeyBindings.KEY_CYCLE.setDown(false);
        GigamineKeyBindings.KEY_TOGGLE.setDown(true);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(hud));
        SubmitNodeCollector outlines = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(new PoseStack(), outlines));
        player.gameMode.destroyBlock(target);
        GigamineKeyBindings.KEY_TOGGLE.setDown(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());

        hud.texts.forEach(text -> System.out.println("HUD: " + text.text().replaceAll("\u00A7.", "")
                + " at x=" + text.x() + ", y=" + text.y()));
        System.out.println("Outlines submitted: " + outlines.outlines.size());
        int oreLeft = 0;
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                for (int z = 0; z < 7; z++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(ironOre)) oreLeft++;
                }
            }
        }
        System.out.println("Iron ore left: " + oreLeft + " of 343");
        level.entities.forEach(entity -> {
            ItemEntity drop = (ItemEntity) entity;
            System.out.println("Dropped: " + drop.item + " at " + new Vec3(drop.x, drop.y, drop.z)
                    + ", pickup delay " + drop.pickUpDelay);
        });
        System.out.println("Pickaxe damage: " + pickaxe.getDamageValue() + " of 250");
        System.out.println("Exhaustion: " + player.getFoodData().getExhaustionLevel());
    }
}

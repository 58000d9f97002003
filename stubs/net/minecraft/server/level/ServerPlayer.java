// Stand-in for Minecraft's ServerPlayer: its level, game mode, held tool, place, look, food and logout.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final ServerLevel level;
    private final String name;
    private final FoodData foodData = new FoodData();
    public ItemStack mainHand = new ItemStack(null, 0);
    public Vec3 position = new Vec3(0, 0, 0);
    public Vec3 lookAngle = new Vec3(0, 0, 1);

    public ServerPlayer(ServerLevel level, String name) {
        this.level = level;
        this.name = name;
    }

    public ServerLevel level() {
        return level;
    }

    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }

    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    /**
     * Every item maps to the main hand here; the game chooses the slot from the item, such as
     * armour.
     */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        return EquipmentSlot.MAINHAND;
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 getLookAngle() {
        return lookAngle;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /**
     * Adventure always restricts here; the game allows blocks the held tool may break in adventure
     * mode.
     */
    public boolean blockActionRestricted(Level level, BlockPos pos, GameType gameType) {
        return gameType == GameType.ADVENTURE || gameType == GameType.SPECTATOR;
    }

    /** The server's side of a disconnect: it posts the logout on the game bus, and nothing more. */
    public void disconnect() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(this));
    }
}

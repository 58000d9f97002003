package com.meltalor.gigamine.common;

import com.meltalor.gigamine.GigamineMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the {@link VeinMineActivatePacket} payload, which is sent
 * client → server.
 */
public class GigamineNetwork {

    public static void register(IEventBus modEventBus) {
        // Payload handlers are registered through a mod-bus event, so this only attaches the
        // listener.
        modEventBus.addListener(GigamineNetwork::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides register the payload under version "1"; peers that register a different
        // version do not match.
        PayloadRegistrar registrar = event.registrar("1");

        // playToServer makes this payload valid only from client to server.
        registrar.playToServer(
                VeinMineActivatePacket.TYPE,
                VeinMineActivatePacket.STREAM_CODEC,
                VeinMineHandler::handleActivatePacket
        );
    }

    /**
     * Sent from the client to the server to activate or deactivate vein mining.
     *
     * @param blockLimit The maximum number of blocks to break (e.g. 16, 32, … 256).
     * @param active     {@code true} to activate vein mining, {@code false} to deactivate.
     */
    public record VeinMineActivatePacket(
            int blockLimit,
            boolean active
    ) implements CustomPacketPayload {

        /**
         * This namespaced id names the payload on the wire, and both sides must use the same id.
         */
        public static final CustomPacketPayload.Type<VeinMineActivatePacket> TYPE =
                new CustomPacketPayload.Type<>(
                        Identifier.fromNamespaceAndPath(GigamineMod.MOD_ID, "veinmine_activate")
                );

        /**
         * The wire order is blockLimit as a 4-byte int, then active as a boolean. The getter order
         * here must match the record constructor's parameter order.
         */
        public static final StreamCodec<ByteBuf, VeinMineActivatePacket> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.INT,
                        VeinMineActivatePacket::blockLimit,
                        ByteBufCodecs.BOOL,
                        VeinMineActivatePacket::active,
                        VeinMineActivatePacket::new
                );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            // NeoForge routes the payload to its registered codec and handler by this type.
            return TYPE;
        }
    }
}

// Stand-in for NeoForge's ClientPacketDistributor: sends a payload to the integrated server through a netty buffer.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {
    /** The server player this client is connected as; the host sets it. */
    public static ServerPlayer connectedAs;

    /** Encodes the payload with its registered codec, decodes it again and hands it to its handler. */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.TO_SERVER.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        deliver(registration, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration,
                                                                CustomPacketPayload payload) {
        ByteBuf wire = Unpooled.buffer();
        registration.codec().encode(wire, (T) payload);
        T received = registration.codec().decode(wire);
        // The integrated server runs on this thread, so queued work runs at once.
        registration.handler().handle(received, new IPayloadContext() {
            public Player player() {
                return connectedAs;
            }

            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}

/*
 * Mixin into Minecraft that routes each surface acquisition made during renderFrame through the
 * NeoForge main event bus. The same GpuSurface instance is passed to both events, so listeners can
 * pair a Pre with its Post.
 */
package mod.icanttellyou.picturemode.forgelike.mixin.impl;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.systems.GpuSurface;

import mod.icanttellyou.picturemode.forgelike.client.event.RenderTargetBlitEvent;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    // Posts Pre/Post events around the surface texture acquisition; cancelling Pre skips the call.
    @WrapOperation(method = "renderFrame", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/GpuSurface;acquireNextTexture()V"))
    private void onScreenBlit(GpuSurface instance, Operation<Void> original) {
        final IEventBus bus = NeoForge.EVENT_BUS;
        final var preEvent = new RenderTargetBlitEvent.Pre(instance);
        bus.post(preEvent);
        // A cancelled Pre also suppresses Post, so Post listeners only see acquisitions that
        // actually ran.
        if (preEvent.isCanceled()) {
            return;
        }
        original.call(instance);
        // Post is sent only after the wrapped call returns normally. If acquireNextTexture throws,
        // no Post event is posted.
        bus.post(new RenderTargetBlitEvent.Post(instance));
    }

}

/*
 * Defines an event that carries a GpuSurface, exposed through getTarget. It has two subtypes: Pre,
 * which listeners can cancel, and Post, which is plain notification. Both share the constructor
 * that stores the surface.
 */
package mod.icanttellyou.picturemode.forgelike.client.event;

import com.mojang.blaze3d.systems.GpuSurface;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderTargetBlitEvent extends Event {
    protected final GpuSurface target;

    protected RenderTargetBlitEvent(GpuSurface target) {
        this.target = target;
    }

    public GpuSurface getTarget() {
        return this.target;
    }

    /**
     * Implementing ICancellableEvent lets listeners cancel Pre, and the code that posts it checks
     * isCanceled.
     */
    public static class Pre extends RenderTargetBlitEvent implements ICancellableEvent {
        public Pre(GpuSurface target) {
            super(target);
        }
    }

    public static class Post extends RenderTargetBlitEvent {
        public Post(GpuSurface target) {
            super(target);
        }
    }
}

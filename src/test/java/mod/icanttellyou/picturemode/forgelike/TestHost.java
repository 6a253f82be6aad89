// Plays the host: main calls MinecraftMixin's handler each frame, where renderFrame would.
package mod.icanttellyou.picturemode.forgelike;

import static org.junit.Assert.assertEquals;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.systems.GpuSurface;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import mod.icanttellyou.picturemode.forgelike.client.event.RenderTargetBlitEvent;
import mod.icanttellyou.picturemode.forgelike.mixin.impl.MinecraftMixin;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.Test;

public class TestHost {
    /**
     * Set before each handler call and read by the Pre listener, so cancellation applies to that
     * frame alone.
     */
    static boolean skip;

    public static void main(String[] frames) throws Exception {
        NeoForge.EVENT_BUS.addListener(RenderTargetBlitEvent.Pre.class, e -> e.setCanceled(skip));
        NeoForge.EVENT_BUS.addListener(RenderTargetBlitEvent.Post.class, e -> System.out.println("Post: textures acquired " + e.getTarget().acquired));
        // getDeclaredMethod with setAccessible reaches the handler whatever its visibility.
        Method handler = MinecraftMixin.class.getDeclaredMethod("onScreenBlit", GpuSurface.class, Operation.class);
        handler.setAccessible(true);
        // Plays the wrapped original call; each run bumps the surface's acquired count by one.
        Operation<Void> acquire = args -> { ((GpuSurface) args[0]).acquireNextTexture(); return null; };
        // One surface serves all frames, so acquired counts accumulate across them.
        GpuSurface surface = new GpuSurface();
        for (String frame : frames) {
            skip = frame.equals("skip");
            handler.invoke(new MinecraftMixin(), surface, acquire);
        }
    }

    @Test
    public void preAndPostWrapEachAcquisitionAndCancelledPreSkipsOnlyItsFrame() throws Exception {
        List<String> seen = new ArrayList<>();
        // The true flag lets this listener receive cancelled events as well.
        NeoForge.EVENT_BUS.addListener(true, RenderTargetBlitEvent.class, e -> seen.add(e.getClass().getSimpleName() + e.getTarget().acquired));
        main(new String[] {"draw", "skip", "draw"});
        // Traced per frame: "draw" sees Pre at 0, acquires to 1, Post at 1; "skip" sees Pre at 1,
        // which is cancelled, so there is no acquire and no Post; the second "draw" sees Pre at 1
        // and Post at 2.
        assertEquals(List.of("Pre0", "Post1", "Pre1", "Pre1", "Post2"), seen);
    }

    @Test
    public void modMetadataNamesMixinConfigListingMinecraftMixin() throws Exception {
        String toml = new String(ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes());
        // Takes the text between the first `config = "` and the next quote as the mixin config
        // resource path.
        String json = new String(ClassLoader.getSystemResourceAsStream(toml.split("config = \"")[1].split("\"")[0]).readAllBytes());
        // Joins the JSON "package" value and first "client" entry, so package a.b with client
        // ["X"] yields a.b.X.
        assertEquals(MinecraftMixin.class, Class.forName(json.replaceAll("(?s).*\"package\": \"(.+?)\".*\"client\": \\[\"(\\w+)\".*", "$1.$2")));
    }
}

// Stand-in for the game client, MinecraftMixin's target.
package net.minecraft.client;

public class Minecraft {
}

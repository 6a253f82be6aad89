// Stand-in for the game's GPU surface: counts the textures handed out.
package com.mojang.blaze3d.systems;

public class GpuSurface {
    public int acquired;

    public void acquireNextTexture() {
        this.acquired++;
    }
}

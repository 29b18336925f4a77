// Stand-in for Minecraft's PoseStack (render transforms); the console's renderer needs none.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}

// Stand-in for Minecraft's buffer source: the renderer is not rebuilt, it keeps a line per draw, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    public final List<String> draws = new ArrayList<>();
}

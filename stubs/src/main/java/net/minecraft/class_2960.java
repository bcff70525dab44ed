// Stand-in for Minecraft's resource location.
package net.minecraft;

public class class_2960 {
    private final String location;

    public class_2960(String location) {
        // No character check; Minecraft throws on invalid ones.
        this.location = location.contains(":") ? location : "minecraft:" + location;
    }

    @Override
    public String toString() {
        return location;
    }
}

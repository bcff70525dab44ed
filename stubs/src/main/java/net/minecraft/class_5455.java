// Stand-in for Minecraft's registry access; trims live on the stack here, so it holds nothing.
package net.minecraft;

public class class_5455 {
}

// Stand-in for Minecraft's Item: an item and its properties.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {}

    public static class Properties {
    }
}

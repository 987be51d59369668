// Stand-in for Forge's BuildCreativeModeTabContentsEvent: fills one creative tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    public final List<Item> entries = new ArrayList<>();
    private final ResourceKey tabKey;
    public BuildCreativeModeTabContentsEvent(ResourceKey tabKey) { this.tabKey = tabKey; }
    public ResourceKey getTabKey() { return tabKey; }
    /**
     * Stores the item itself at once, where Forge adds an item stack.
     */
    public void accept(Supplier<? extends Item> item) { entries.add(item.get()); }
}

// Stand-in for Forge's IEventBus: listeners and subscriber classes, and the events posted to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    void register(Class<?> subscriber);
    void post(Event event);
}

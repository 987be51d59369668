// Stand-in for Minecraft's CompoundTag: named values saved with an entity.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();
    public void m_128365_(String key, Tag value) { values.put(key, value); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        // The real contains also takes 99 to mean any number, which gives false in this stub; the
        // real class also stores a UUID as an int array, id 11.
        int id = v instanceof CompoundTag ? 10 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Double ? 6 : v instanceof UUID ? 11 : 0;
        return v != null && id == type;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128473_(String key) { values.remove(key); }
    public boolean m_128456_() { return values.isEmpty(); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag tag ? tag.m_6426_() : v));
        return copy;
    }

    public void m_128405_(String key, int value) { values.put(key, value); }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0D; }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
}

// Stand-in for Minecraft's AttributeInstance: one attribute's value on an entity.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double value;
    public AttributeInstance(double value) { this.value = value; }
    public void m_22100_(double value) { this.value = value; }
    public double getValue() { return value; }
}

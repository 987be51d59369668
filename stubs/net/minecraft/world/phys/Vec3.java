// Stand-in for Minecraft's Vec3: an immutable vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public Vec3 m_82546_(Vec3 other) { return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_); }
    public double m_82553_() { return Math.sqrt(m_82526_(this)); }

    public Vec3 m_82541_() {
        double length = m_82553_();
        return length < 1.0E-4D ? ZERO : m_82490_(1.0D / length);
    }

    public double m_82526_(Vec3 other) { return f_82479_ * other.f_82479_ + f_82480_ * other.f_82480_ + f_82481_ * other.f_82481_; }
    public Vec3 m_82490_(double factor) { return m_82542_(factor, factor, factor); }
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
}

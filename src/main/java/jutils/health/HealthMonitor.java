package jutils.health;

/** Whether the program runs well enough for extras such as animations. */
public class HealthMonitor {
    /** Healthy while the free memory is more than a tenth of the maximum. */
    public static boolean isHealthy() {
        Runtime r = Runtime.getRuntime();
        return r.maxMemory() - r.totalMemory() + r.freeMemory() > r.maxMemory() / 10;
    }
}

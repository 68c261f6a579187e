/*
 * Serializable record of a crash count, a crash time and a restart flag. Each setter returns the
 * same instance, so a value can be built by chaining calls after create().
 */
package app.crash.data;

import java.io.Serializable;

public class CrashData implements Serializable {
    public int crashCount;
    public long crashTime;
    public boolean shouldRestart;

    public static CrashData create() {
        return new CrashData();
    }

    @Override
    public String toString() {
        return "CrashData{" +
                "crashCount=" + crashCount +
                ", crashTime=" + crashTime +
                ", shouldRestart=" + shouldRestart +
                '}';
    }

    /**
     * For example, create().setCrashCount(2).setShouldRestart(true) gives count 2, time 0 and
     * restart true.
     */
    public CrashData setCrashTime(long crashTime) {
        this.crashTime = crashTime;
        return this;
    }

    public CrashData setCrashCount(int crashCount) {
        this.crashCount = crashCount;
        return this;
    }


    public CrashData setShouldRestart(boolean shouldRestart) {
        this.shouldRestart = shouldRestart;
        return this;
    }
}

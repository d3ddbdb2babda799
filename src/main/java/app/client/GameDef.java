/*
 * Describes one game entry read by Gson, mapping JSON keys to public fields, and decides from
 * those fields and memory whether the game can be offered.
 */
package app.client;

import com.google.gson.annotations.SerializedName;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

public class GameDef {
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public int gameId = -1;
    @SerializedName("disabled")
    public boolean disabled = false;
    @SerializedName("dev")
    public boolean dev = false;
    @SerializedName("btn")
    public String button = null;
    @SerializedName("pack")
    public String packName = null;
    @SerializedName("lobbyUnload")
    public boolean lobbyUnload = false;
    @SerializedName("keepPackFile")
    public boolean keepPackFile = false;
    /**
     * Transient fields are skipped by Gson, so these timing values never come from the JSON.
     */
    public transient long startTime = 0L;
    public transient long endTime;
    @SerializedName("ramSize")
    public Integer ramSizeMb;


    /**
     * The game is unavailable when disabled, marked dev, or when its ramSizeMb need exceeds the
     * free memory figure, for example a configured ramSize of 2048 against a need of 4096.
     */
    public boolean isUnavailable() {
        boolean ramOk = true;
        if(ramSizeMb != null && !GameSettings.ramIgnore) {
            OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            // A positive GameSettings.ramSize replaces the measured value; otherwise free physical
            // bytes are divided by 1024*1024 to get MiB.
            long freeMb = GameSettings.ramSize > 0 ? GameSettings.ramSize : osBean.getFreePhysicalMemorySize() / (1024*1024);
            if(freeMb < ramSizeMb.intValue()) {
                ramOk = false;
            }
        }

        return disabled || dev || !ramOk;
    }

    @Override
    public String toString() {
        return "GameDef(" + this.name + " [" + this.gameId + "])";
    }
}

// Stand-in for Villager Recruits' Main: whether the Musket Mod is loaded, settable by the host.
package com.talhanation.recruits;

public class Main {
    public static boolean isMusketModLoaded;
}

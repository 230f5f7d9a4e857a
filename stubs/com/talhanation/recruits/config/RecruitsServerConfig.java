// Stand-in for Villager Recruits' server config: settable values.
package com.talhanation.recruits.config;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecruitsServerConfig {
    public static AtomicBoolean RangedRecruitsNeedArrowsToShoot = new AtomicBoolean(true);
}

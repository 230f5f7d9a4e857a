// Stand-in for Villager Recruits' client config: settable values.
package com.talhanation.recruits.config;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecruitsClientConfig {
    public static AtomicBoolean RecruitsLookLikeVillagers = new AtomicBoolean(true);
}

// Stand-in for Villager Recruits' IRangedRecruit: marks recruits that fight at range.
package com.talhanation.recruits.entities;

public interface IRangedRecruit {
}

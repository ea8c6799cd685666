// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Damage that another entity does; it also reaches the handlers of EntityDamageEvent. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    public EntityDamageByEntityEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
    }
}

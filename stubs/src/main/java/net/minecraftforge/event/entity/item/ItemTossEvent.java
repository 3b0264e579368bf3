// Plain stand-in for Forge: posted when a player tosses an item, before the item entity is added; canceling keeps it out.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemTossEvent extends EntityEvent {
    private final Player player;

    public ItemTossEvent(ItemEntity entity, Player player) {
        super(entity);
        this.player = player;
    }

    @Override public ItemEntity getEntity() { return (ItemEntity) super.getEntity(); }
    public Player getPlayer() { return player; }
}

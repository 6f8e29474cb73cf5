package net.minecraft.world.entity.player;

import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.PlayerEvent;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

/** Stand-in for Minecraft's player under its Mojang name, with what a player does in play. */
public class Player extends class_1657 {
    public AbstractContainerMenu containerMenu;

    public Player(class_1937 world) {
        super(world);
    }

    /** Opens a menu; on NeoForge the opening is posted as PlayerContainerEvent.Open. */
    public void openMenu(MenuType<?> type) {
        containerMenu = new AbstractContainerMenu(type);
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, containerMenu));
    }

    public void closeContainer() {
        containerMenu = null;
    }

    /** Hits the target for one point unless a listener of PlayerEvent.ATTACK_ENTITY interrupts. */
    public boolean attack(class_1297 target) {
        if (PlayerEvent.ATTACK_ENTITY.invoker().attack(this, world, target, class_1268.field_5808, null).interruptsFurtherEvaluation()) return false;
        if (target instanceof class_1309 living) living.health--;
        return true;
    }

    /** Uses the held item in the air: food is eaten. */
    public boolean useItem(class_1268 hand) {
        if (InteractionEvent.RIGHT_CLICK_ITEM.invoker().click(this, hand).interruptsFurtherEvaluation()) return false;
        class_1799 stack = method_5998(hand);
        if (stack.method_7909().method_40131().method_40228().anyMatch(t -> t.comp_327().toString().equals("c:foods"))) {
            stack.method_7939(stack.method_7947() - 1);
        }
        return true;
    }

    /** Uses the hand on a block: opens its menu, or else uses the held item on the block above. */
    public boolean useOnBlock(class_1268 hand, class_2338 pos) {
        if (InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(this, hand, pos, null).interruptsFurtherEvaluation()) return false;
        class_1799 stack = method_5998(hand);
        String menu = world.method_8320(pos).method_26204().menu();
        if (menu != null && !(sneaking && !stack.method_7960())) {
            openMenu(BuiltInRegistries.MENU.get(class_2960.method_60654(menu)));
            return true;
        }
        return stack.method_7909().method_7884(new class_1838(this, stack, world, pos.method_10084())) == class_1269.field_5812;
    }

    /** Breaks a block: a speed of 0 never finishes, and a listener of BlockEvent.BREAK may stop it. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (method_7351(state) <= 0) return false;
        if (BlockEvent.BREAK.invoker().breakBlock(world, pos, state, this, null).interruptsFurtherEvaluation()) return false;
        return world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
}

/*
 * Hooks each blocking rule into the game's events. Every handler looks up the acting item, block
 * or entity through Blockings with a one-letter flag, then cancels with interruptFalse or lets the
 * action go on with pass. Blockings holds the blocked lists, the entity limits and the per-tick
 * logic. This class only queries it and asks it to tell the player. After the common hooks,
 * register uses reflection to call the loader-specific EventsImpl.
 */
package allanor.universal_blocking.events;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;

import allanor.universal_blocking.commands.CommandHandler;
import allanor.universal_blocking.logic.Blockings;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_7923;

public class Events {
    
    /**
     * Sets up all listeners in one pass. The last step is the platform hook.
     */
    public static void register() {
        // 1. 注册命令事件
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            CommandHandler.register(dispatcher);
        });

        // 2. 使用 PlayerEvent.ATTACK_ENTITY 拦截攻击
        PlayerEvent.ATTACK_ENTITY.register((player, level, target, hand, result) -> {
            // The stack comes from the hand that acted, so an off-hand attack checks the off-hand
            // item.
            class_1799 stack = player.method_5998(hand);
            if (Blockings.isBlocked(stack.method_7909(), 'D')) {
                Blockings.sendBlockedMessage(player);
                return EventResult.interruptFalse();
            }
            return EventResult.pass();
        });

        // 3. 使用 InteractionEvent.RIGHT_CLICK_ITEM 拦截右键使用
        InteractionEvent.RIGHT_CLICK_ITEM.register((player, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (Blockings.isBlocked(stack.method_7909(), 'U')) {
                Blockings.sendBlockedMessage(player);
                // The unchanged stack goes back with the interrupt, as the compound result
                // requires.
                return CompoundEventResult.interruptFalse(stack);
            }
            return CompoundEventResult.pass();
        });

        // 4. 使用 Interaction RIGHT_CLICK_BLOCK 拦截方块
        InteractionEvent.RIGHT_CLICK_BLOCK.register((player, hand, pos, face) -> {
            // The flag here is checked against the clicked block read from the level, not against
            // the held item.
            class_2680 state = player.method_37908().method_8320(pos);
            class_2248 block = state.method_26204();
            class_1792 itemInHand = player.method_5998(hand).method_7909();

            if (Blockings.isBlockedBlock(block, 'I')) {
                // 如果是潜行状态，且手里拿的是方块（BlockItem），则允许放置
                if (player.method_18276() && itemInHand instanceof class_1747) {
                    return EventResult.pass();
                }
                
                // 如果手里不是方块（例如工具），发送提示消息
                if (!(itemInHand instanceof class_1747)) {
                    Blockings.sendBlockedMessage(player);
                }
                return EventResult.interruptFalse();
            }
            return EventResult.pass();
        });

        // 5. 使用 BlockEvent.BREAK 拦截破坏
        BlockEvent.BREAK.register((level, pos, state, player, xp) -> {
            // Either a blocked held item or a blocked target block is enough to cancel the break.
            if (Blockings.isBlocked(player.method_6047().method_7909(), 'B') ||
                Blockings.isBlockedBlock(state.method_26204(), 'B')) {
                Blockings.sendBlockedMessage(player);
                return EventResult.interruptFalse();
            }
            return EventResult.pass();
        });

        // 6. 使用 PlayerEvent.CRAFT_ITEM 拦截合成
        PlayerEvent.CRAFT_ITEM.register((player, constructed, inventory) -> {
            if (Blockings.isBlocked(constructed.method_7909(), 'C')) {
                // This event returns no result, so crafting is undone by dropping the result count
                // to 0.
                constructed.method_7939(0);
                Blockings.sendBlockedMessage(player);
            }
        });

        // 7. 使用 EntityEvent.ADD 拦截生成
        EntityEvent.ADD.register((entity, level) -> {
            // Item entities are only checked when a server player is nearby. Otherwise they always
            // pass.
            if (entity instanceof class_1542 itemEntity) {
                // 仅在附近（32 格内）有玩家时拦截掉落物
                if (level instanceof class_3218 serverLevel && serverLevel.method_18456().stream()
                        .anyMatch(p -> p.method_5858(itemEntity) <= 1024)) {
                    if (Blockings.isBlocked(itemEntity.method_6983().method_7909(), 'Z')) {
                        return EventResult.interruptFalse();
                    }
                }
            } else if (entity instanceof class_1540 fallingBlock) {
                // A falling block is refused if its block carries either flag.
                if (Blockings.isBlockedBlock(fallingBlock.method_6962().method_26204(), 'R') ||
                    Blockings.isBlockedBlock(fallingBlock.method_6962().method_26204(), 'Z')) {
                    return EventResult.interruptFalse();
                }
            } else if (entity instanceof class_1309 living) {
                // The registry key string is the id form that Blockings matches limits against.
                String entityId = class_7923.field_41177.method_10221(living.method_5864()).toString();

                // 获取该实体类型的数量限制
                int limit = Blockings.getEntityLimit(entityId);

                // A negative limit matches neither branch, so that type is never limited.
                if (limit == 0) {
                    // 限制为 0：直接移除该实体
                    living.method_31472();
                    return EventResult.interruptFalse();
                } else if (limit > 0 && level instanceof class_3218 serverLevel) {
                    // 限制 > 0：同类实体数量超出限制时移除
                    // The new entity may already be counted, so removal happens only once more
                    // than limit are found: with limit 3, the fourth one is removed.
                    long count = 0;
                    // Every check walks all entities in the level, so the cost grows with the
                    // entity count.
                    for (class_1297 e : serverLevel.method_27909()) {
                        if (e.method_5864() == living.method_5864()) {
                            count++;
                            if (count > limit) {
                                living.method_31472();
                                return EventResult.interruptFalse();
                            }
                        }
                    }
                }
            }
            return EventResult.pass();
        });

        // 生物生成前检测
        EntityEvent.LIVING_CHECK_SPAWN.register(
            (entity, level, x, y, z, type, spawner) -> {
            String entityId = class_7923.field_41177.method_10221(entity.method_5864()).toString();
            int limit = Blockings.getEntityLimit(entityId);
            if (limit == 0) {
                // Instances of class_4466 pass this check even with a limit of 0, although the ADD
                // handler still removes them.
                if (entity instanceof class_4466) {
                    return EventResult.pass();
                }
                return EventResult.interruptFalse();
            }

            if (limit > 0 && level instanceof class_3218 serverLevel) {
                long count = 0;
                for (class_1297 e : serverLevel.method_27909()) {
                    if (e.method_5864() == entity.method_5864()) {
                        count++;
                        // The threshold is >= here, unlike the ADD handler. With limit 3, spawning
                        // is refused as soon as three existing ones are counted.
                        if (count >= limit) {
                            return EventResult.interruptFalse();
                        }
                    }
                }
            }
            return EventResult.pass();
        });

        // 8. 结束事件 (Tick)
        TickEvent.SERVER_POST.register(Blockings::onServerTick);

        // 9. 玩家持续状态检测
        TickEvent.PLAYER_POST.register(player -> {
            // Player ticks are handled only when method_8608 is false for the player's level.
            if (!player.method_37908().method_8608()) {
                Blockings.onPlayerTick(player);
            }
        });

        // 10. 平台特定的事件
        registerPlatformEvents();
    }

    private static void registerPlatformEvents() {
        try {
            // Any platform that is not NeoForge loads the fabric implementation.
            String loader = Platform.isNeoForge() ? "neoforge" : "fabric";
            Class<?> implClass = Class.forName("allanor.universal_blocking." + loader + ".EventsImpl");
            implClass.getMethod("registerPlatformEvents").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

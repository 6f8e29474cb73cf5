package net.minecraft;

import dev.architectury.event.events.common.PlayerEvent;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Stand-in for Minecraft's crafting result slot over a crafting grid. */
public class class_1734 extends class_1735 {
    private final class_1263 grid;

    public class_1734(class_1263 grid, class_1263 result) {
        super(result, 0);
        this.grid = grid;
    }

    /** Puts the result of the grid's recipe, if any, into the result slot. */
    public void updateResult() {
        String ingredients = grid.stacks().stream().filter(s -> !s.method_7960())
                .map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832()).sorted().collect(Collectors.joining(" "));
        String made = class_7923.RECIPES.get(ingredients);
        field_7871.method_5447(0, made == null ? class_1799.field_8037
                : class_1799.of(made.split(" ")[1], Integer.parseInt(made.split(" ")[0])));
    }

    /** A result is taken whole. */
    @Override
    public class_1799 method_7671(int amount) {
        return super.method_7671(method_7677().method_7947());
    }

    /** The item was crafted: one of each ingredient is used up and the result made anew. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        PlayerEvent.CRAFT_ITEM.invoker().craft(player, stack, grid);
        IntStream.range(0, grid.method_5439()).mapToObj(grid::method_5438).filter(s -> !s.method_7960())
                .forEach(s -> s.method_7939(s.method_7947() - 1));
        updateResult();
    }
}

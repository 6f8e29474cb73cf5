/*
 * Builds three subcommands, reload, tagitem and tagall, and attaches the same builders under two
 * roots, ub and universalblocking, so both roots behave the same. Reload calls ConfigManager.load
 * and then Blockings.removeBlockedEntities. It then rebuilds the creative tabs, on the server side
 * directly or through a client helper found by reflection, and reports the result. Tagitem lists
 * the tags of the main-hand item. Tagall prints each non-empty inventory and equipment stack with
 * its tags through a shared helper. The tag commands return 0 when nothing is found or an
 * exception is caught, and 1 otherwise.
 */
package allanor.universal_blocking.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import allanor.universal_blocking.config.ConfigManager;
import allanor.universal_blocking.logic.Blockings;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class CommandHandler {
  public static void register(CommandDispatcher<class_2168> dispatcher){
    // Each of the three builders is gated by the same requires predicate, called with argument 2.
    LiteralArgumentBuilder<class_2168> reload = class_2170.method_9247("reload")
            .requires(s -> s.method_9259(2))
            .executes(ctx -> {
              // Config is reloaded first so entity removal and tab rebuilding below use the new
              // rules. A config that fails to load is reported, and nothing below runs.
              if (!ConfigManager.load()) {
                ctx.getSource().method_9213(class_2561.method_43471("msg.universalblocking.reload_failed").method_27692(class_124.field_1061));
                return 0;
              }
              Blockings.removeBlockedEntities(ctx.getSource().method_9211());
              // Rebuild the creative tab contents for every level; on the client the tabs are
              // shared with the client thread, so only the client helper below rebuilds them.
              try {
                // The environment check wraps the whole loop, so nothing here runs on the client.
                // Each level gets its own parameters object, and its boolean is true when the
                // server's method_3798() is at least 2.
                if (Platform.getEnvironment() != Env.CLIENT) for (class_3218 world : ctx.getSource().method_9211().method_3738()) {
                  var parameters = new class_1761.class_8128(
                          world.method_45162(),
                          world.method_8503().method_3798() >= 2,
                          world.method_30349()
                  );
                  // Every group is rebuilt once for each level with that level's parameters, so
                  // with three levels each group is rebuilt three times.
                  for (var group : class_7923.field_44687) {
                    group.method_47306(parameters);
                  }
                }
              } catch (Exception e) {
                // An exception here skips the remaining levels and groups, but it is only printed,
                // and the reload still goes on to report success.
                e.printStackTrace();
              }
              // On the client, rebuild the creative tabs through the client helper, looked up by reflection
              if (Platform.getEnvironment() == Env.CLIENT) {
                // The helper class is looked up by name at run time, so this class has no
                // compile-time link to it. A missing class or missing static no-arg method is
                // printed, and success is still reported.
                try {
                  Class.forName("allanor.universal_blocking.client.ClientHelper")
                          .getMethod("rebuildCreativeTabs")
                          .invoke(null);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              ctx.getSource().method_9226(
                      () -> class_2561.method_43471("msg.universalblocking.reload").method_27692(class_124.field_1060),
                      false
              );
              return 1;
            });
    LiteralArgumentBuilder<class_2168> tagitem = class_2170.method_9247("tagitem")
        .requires(s -> s.method_9259(2))
        .executes(ctx -> showMainHandTags(ctx.getSource()));

    LiteralArgumentBuilder<class_2168> tagall = class_2170.method_9247("tagall")
        .requires(s -> s.method_9259(2))
        .executes(ctx -> showAllInventoryTags(ctx.getSource()));

    // Both roots share the same builder objects, so changing a subcommand changes it under /ub and
    // /universalblocking alike.
    dispatcher.register(class_2170.method_9247("ub")
            .then(reload)
        .then(tagitem)
        .then(tagall)
    );
    dispatcher.register(class_2170.method_9247("universalblocking")
            .then(reload)
        .then(tagitem)
        .then(tagall)
    );
  }

  /**
   * Returns 0 for an empty main hand or any exception, such as a non-player source, whose message
   * is sent back; otherwise 1.
   */
  private static int showMainHandTags(class_2168 source) {
    try {
      class_1657 player = source.method_9207();
      class_1799 mainHandItem = player.method_6047();

      if (mainHandItem.method_7960()) {
        source.method_9213(class_2561.method_43471("msg.universalblocking.no_item")
            .method_27692(class_124.field_1061));
        return 0;
      }

      class_1792 item = mainHandItem.method_7909();
      String itemId = class_7923.field_41178.method_10221(item).toString();
      source.method_9226(() -> class_2561.method_43470("Tags for ")
              .method_10852(class_2561.method_43470(itemId).method_27692(class_124.field_1060))
              .method_27693(":"),
          false);

      // 获取并显示所有标签
      List<class_6862<class_1792>> tags = item.method_40131().method_40228().toList();

      // With no tags, a single "No tags found." line is sent; otherwise one line is sent for each
      // tag, in stream order.
      if (tags.isEmpty()) {
        source.method_9226(() -> class_2561.method_43470("  No tags found.")
            .method_27692(class_124.field_1080), false);
      } else {
        for (class_6862<class_1792> tag : tags) {
          source.method_9226(() -> class_2561.method_43470("  - " + tag.comp_327().toString())
              .method_27692(class_124.field_1075), false);
        }
      }

      return 1;
    } catch (Exception e) {
      // String.valueOf turns a null exception message into the text "null", so the error path
      // itself does not fail.
      source.method_9213(class_2561.method_43470(String.valueOf(e.getMessage())).method_27692(class_124.field_1061));
      return 0;
    }
  }

  /**
   * Scans the numbered inventory slots first and then every value of class_1304, printing each
   * non-empty stack through displayItemTags. Returns 0 when both passes find nothing or an
   * exception is caught, and 1 otherwise.
   */
  private static int showAllInventoryTags(class_2168 source) {
    try {
      class_1657 player = source.method_9207();
      // Either loop can set this flag, and it alone decides between the "no items" error and
      // success.
      boolean foundItems = false;


      source.method_9226(() -> class_2561.method_43470("Tags for all items in inventory:")
          .method_27692(class_124.field_1054), false);


      // Indexes run from 0 to method_5439() minus 1. Each index is boxed to an Integer so that
      // displayItemTags labels it by number, e.g. index 3 prints "Slot 3: ".
      for (int i = 0; i < player.method_31548().method_5439(); i++) {
        class_1799 stack = player.method_31548().method_5438(i);
        if (!stack.method_7960()) {
          foundItems = true;
          displayItemTags(source, stack, i);
        }
      }


      // Equipment stacks are passed with their method_5923() value as the label, which
      // displayItemTags prints through toString.
      for (class_1304 slot : class_1304.values()) {
        class_1799 stack = player.method_6118(slot);
        if (!stack.method_7960()) {
          foundItems = true;
          displayItemTags(source, stack, slot.method_5923());
        }
      }

      if (!foundItems) {
        source.method_9213(class_2561.method_43471("msg.universalblocking.no_items_inv")
            .method_27692(class_124.field_1061));
        return 0;
      }

      return 1;
    } catch (Exception e) {
      source.method_9213(class_2561.method_43470(String.valueOf(e.getMessage())).method_27692(class_124.field_1061));
      return 0;
    }
  }

  // Helper method to display the tags of one item stack
  private static void displayItemTags(class_2168 source, class_1799 stack, Object slot) {
    class_1792 item = stack.method_7909();
    String itemId = class_7923.field_41178.method_10221(item).toString();
    // An Integer 5 becomes "Slot 5". Any other object, such as a string label, is used through
    // toString unchanged.
    String slotName = slot instanceof Integer ? "Slot " + slot : slot.toString();

    // Display item slot and ID
    source.method_9226(() -> class_2561.method_43470(slotName + ": ")
            .method_10852(class_2561.method_43470(itemId).method_27692(class_124.field_1060))
            .method_27693(" (Count: " + stack.method_7947() + ")")
            .method_27692(class_124.field_1054),
        false);

    // Display tags
    List<class_6862<class_1792>> tags = item.method_40131().method_40228().toList();

    if (tags.isEmpty()) {
      source.method_9226(() -> class_2561.method_43470("  No tags found.")
          .method_27692(class_124.field_1080), false);
    } else {
      for (class_6862<class_1792> tag : tags) {
        source.method_9226(() -> class_2561.method_43470("  - " + tag.comp_327().toString())
            .method_27692(class_124.field_1075), false);
      }
    }
  }
}

/*
 * method_10094 yields a new record each step with z varying fastest, while Minecraft's reuses one
 * mutable position and varies x fastest.
 */
package net.minecraft;

import java.util.stream.IntStream;

/** Stand-in for Minecraft's block position. */
public record class_2338(int x, int y, int z) {
    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    /** Every position of the box between the two corners, both included. */
    public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
        return () -> IntStream.rangeClosed(x1, x2).boxed().flatMap(x -> IntStream.rangeClosed(y1, y2).boxed()
                .flatMap(y -> IntStream.rangeClosed(z1, z2).mapToObj(z -> new class_2338(x, y, z)))).iterator();
    }
}

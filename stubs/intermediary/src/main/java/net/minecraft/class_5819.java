// Stand-in for Minecraft: Random.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    int method_43048(int bound);

    double method_43058();

    static class_5819 create(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }
}

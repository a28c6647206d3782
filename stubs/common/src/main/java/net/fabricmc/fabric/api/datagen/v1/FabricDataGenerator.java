// Stand-in for Fabric API datagen: hands out packs that data providers are added to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricDataGenerator {
    private final Path outputDir;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path outputDir) {
        this.outputDir = outputDir;
    }

    public Pack createPack() {
        Pack pack = new Pack(outputDir);
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return Collections.unmodifiableList(packs);
    }

    /** One output pack; it holds the providers added to it (none in the mods here). */
    public static final class Pack {
        private final Path outputDir;
        private final List<Object> providers = new ArrayList<>();

        Pack(Path outputDir) {
            this.outputDir = outputDir;
        }

        public Path getOutputDir() {
            return outputDir;
        }

        /**
         * Nothing adds to this list here; Fabric API's Pack takes providers through addProvider.
         */
        public List<Object> getProviders() {
            return Collections.unmodifiableList(providers);
        }
    }
}

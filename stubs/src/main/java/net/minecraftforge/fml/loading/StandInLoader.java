// Plain stand-in for Forge: the mod loader; finds @Mod and @Mod.EventBusSubscriber classes and runs the start-up events.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLoader {
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    /** Entity renderer providers registered on a client start (empty on a server). */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<Class<?>> SCANNED = new ArrayList<>();
    private static Dist dist;

    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        Bootstrap.bootStrap();
        for (String name : scan()) {
            try {
                SCANNED.add(Class.forName(name, false, StandInLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        for (Class<?> c : annotated(Mod.class)) construct(c, annotated(Mod.EventBusSubscriber.class));
        // Only these three registries get a RegisterEvent here, while Forge fires one for every
        // registry. A DeferredRegister on any other registry is therefore never filled, and its
        // RegistryObjects throw on get.
        post(new RegisterEvent(ForgeRegistries.BLOCKS));
        post(new RegisterEvent(ForgeRegistries.ITEMS));
        post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        if (side == Dist.CLIENT) post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        // Only the vanilla tab keys held in static fields of CreativeModeTabs get a
        // BuildCreativeModeTabContentsEvent, while Forge fires it for mod-registered tabs as well.
        for (Field f : CreativeModeTabs.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class) continue;
            try {
                @SuppressWarnings("unchecked")
                ResourceKey<CreativeModeTab> key = (ResourceKey<CreativeModeTab>) f.get(null);
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
                post(event);
                TAB_CONTENTS.put(key, Collections.unmodifiableList(event.getEntries()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        loadConfigs();
    }

    /** The scanned classes that carry the annotation (the game-test server asks for @GameTestHolder). */
    public static List<Class<?>> annotated(Class<? extends Annotation> type) {
        return SCANNED.stream().filter(c -> c.isAnnotationPresent(type)).toList();
    }

    /** Reads every registered config file again from the config directory. */
    public static void loadConfigs() {
        Path dir = Paths.get(System.getProperty("crossbreed.configDir", "config"));
        for (ModConfig config : ModLoadingContext.get().configs) config.load(dir);
    }

    private static void construct(Class<?> modClass, List<Class<?>> subscribers) {
        String modId = modClass.getAnnotation(Mod.class).value();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        MOD_BUSES.put(modId, context.getModEventBus());
        FMLJavaModLoadingContext.setCurrent(context);
        ModLoadingContext.get().setActiveModId(modId);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
            ModLoadingContext.get().setActiveModId("minecraft");
        }
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (!sub.modid().equals(modId) || !List.of(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    private static void post(Event event) {
        for (IEventBus bus : MOD_BUSES.values()) bus.post(event);
    }

    /** The classes in class-path directories (the host's own packages left out) whose bytes name a loader annotation. */
    private static Set<String> scan() {
        Set<String> names = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources(""))) {
                if (!url.getProtocol().equals("file")) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                        if (candidate(name) && marked(Files.readAllBytes(p))) names.add(className(name));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static boolean candidate(String name) {
        return name.endsWith(".class") && !name.startsWith("net/minecraft/")
                && !name.startsWith("net/minecraftforge/") && !name.startsWith("software/bernie/");
    }

    private static boolean marked(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        return text.contains("Lnet/minecraftforge/fml/common/Mod") || text.contains("Lnet/minecraftforge/gametest/GameTestHolder;");
    }

    private static String className(String name) {
        return name.substring(0, name.length() - ".class".length()).replace('/', '.');
    }

    private StandInLoader() {}
}

// Plain stand-in for Forge: the mod loader; finds @Mod and @Mod.EventBusSubscriber classes and runs the start-up events.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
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
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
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
    private static Dist dist;

    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        Bootstrap.bootStrap();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scan()) {
            try {
                Class<?> c = Class.forName(name, false, StandInLoader.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        for (Class<?> c : mods) construct(c, subscribers);
        post(new RegisterEvent(ForgeRegistries.BLOCKS));
        post(new RegisterEvent(ForgeRegistries.ITEMS));
        post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        if (side == Dist.CLIENT) post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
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

    /** Reads every registered config file again from the config directory. */
    public static void loadConfigs() {
        Path dir = Paths.get(System.getProperty("crossbreed.configDir", "config"));
        for (ModConfig config : ModLoadingContext.get().configs) {
            if (config.getType() != ModConfig.Type.CLIENT || dist == Dist.CLIENT) config.load(dir);
        }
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

    private static Set<String> scan() {
        Set<String> names = new LinkedHashSet<>();
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(Paths.get(entry).toAbsolutePath());
        }
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources(""))) {
                if (url.getProtocol().equals("file")) roots.add(Paths.get(url.toURI()));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                            if (candidate(name) && marked(Files.readAllBytes(p))) names.add(className(name));
                        }
                    }
                } else if (root.toString().endsWith(".jar") && Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry je = e.nextElement();
                            if (!candidate(je.getName())) continue;
                            try (InputStream in = jar.getInputStream(je)) {
                                if (marked(in.readAllBytes())) names.add(className(je.getName()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return names;
    }

    private static boolean candidate(String name) {
        return name.endsWith(".class") && !name.endsWith("module-info.class") && !name.startsWith("net/minecraft/")
                && !name.startsWith("net/minecraftforge/") && !name.startsWith("software/bernie/");
    }

    private static boolean marked(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod");
    }

    private static String className(String name) {
        return name.substring(0, name.length() - ".class".length()).replace('/', '.');
    }

    private StandInLoader() {}
}

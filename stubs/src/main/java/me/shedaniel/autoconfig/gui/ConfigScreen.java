/* Stand-in for Cloth Config's AutoConfig config screen (me.shedaniel.autoconfig.gui); a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig.gui;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.minecraft.client.gui.screens.Screen;

/**
 * A config's screen: its entries by category tab, with the translation keys it shows; nothing is
 * drawn. Saving goes through the holder.
 *
 * <p>A field's option key is text.autoconfig.&lt;name&gt;.option.&lt;path&gt;, the path being the
 * field name, and "&lt;parent path&gt;.&lt;field&gt;" for the entries of a collapsible or
 * transitive object and of the element class of a list of objects (listed after their parent, in
 * its tab; a class already being expanded on the path is not expanded again). Static and
 * {@code @Excluded} fields are left out.
 */
public class ConfigScreen extends Screen {
    private static final Set<Class<?>> BOXED = Set.of(Boolean.class, Byte.class, Short.class, Character.class,
            Integer.class, Long.class, Float.class, Double.class);

    private final ConfigHolder<?> holder;
    private final Screen parent;
    private final String baseKey;
    private final String titleKey;
    private final Map<String, List<String>> tabs = new LinkedHashMap<>();
    private final List<String> optionKeys = new ArrayList<>();
    private final List<String> translationKeys = new ArrayList<>();

    public ConfigScreen(Class<? extends ConfigData> configClass, ConfigHolder<?> holder, Screen parent) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new IllegalArgumentException(configClass.getName() + " has no @Config annotation");
        }
        this.holder = holder;
        this.parent = parent;
        this.baseKey = "text.autoconfig." + definition.name();
        this.titleKey = baseKey + ".title";

        Set<Class<?>> expanding = new HashSet<>();
        expanding.add(configClass);
        collect(configClass, "", null, expanding);

        translationKeys.add(titleKey);
        for (String category : tabs.keySet()) {
            translationKeys.add(baseKey + ".category." + category);
        }
        translationKeys.addAll(optionKeys);
    }

    // Lists the entries of one class; tab is null at the top level, where each field names its own.
    private void collect(Class<?> type, String prefix, String tab, Set<Class<?>> expanding) {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                    || field.isAnnotationPresent(ConfigEntry.Gui.Excluded.class)) {
                continue;
            }
            String path = prefix + field.getName();
            String category = tab;
            if (category == null) {
                ConfigEntry.Category annotation = field.getAnnotation(ConfigEntry.Category.class);
                category = annotation != null ? annotation.value() : "default";
            }
            String optionKey = baseKey + ".option." + path;
            tabs.computeIfAbsent(category, k -> new ArrayList<>()).add(optionKey);
            optionKeys.add(optionKey);

            ConfigEntry.Gui.Tooltip tooltip = field.getAnnotation(ConfigEntry.Gui.Tooltip.class);
            if (tooltip != null) {
                if (tooltip.count() == 1) {
                    optionKeys.add(optionKey + ".@Tooltip");
                } else {
                    for (int i = 0; i < tooltip.count(); i++) {
                        optionKeys.add(optionKey + ".@Tooltip[" + i + "]");
                    }
                }
            }
            if (field.isAnnotationPresent(ConfigEntry.Gui.PrefixText.class)) {
                optionKeys.add(optionKey + ".@PrefixText");
            }

            Class<?> nested = nestedClass(field);
            if (nested != null && !expanding.contains(nested)) {
                expanding.add(nested);
                collect(nested, path + ".", category, expanding);
                expanding.remove(nested);
            }
        }
    }

    // The class whose entries a field shows beneath it, or null.
    private static Class<?> nestedClass(Field field) {
        if (field.isAnnotationPresent(ConfigEntry.Gui.CollapsibleObject.class)
                || field.isAnnotationPresent(ConfigEntry.Gui.TransitiveObject.class)) {
            return isObjectClass(field.getType()) ? field.getType() : null;
        }
        if (List.class.isAssignableFrom(field.getType())
                && field.getGenericType() instanceof ParameterizedType listType) {
            Type element = listType.getActualTypeArguments()[0];
            if (element instanceof Class<?> elementClass && isObjectClass(elementClass)) {
                return elementClass;
            }
        }
        return null;
    }

    // A class with entries of its own: not a primitive, a String, a boxed primitive, an enum or
    // an array.
    private static boolean isObjectClass(Class<?> type) {
        return !type.isPrimitive() && !type.isArray() && !type.isEnum() && type != String.class
                && !BOXED.contains(type) && !type.getName().startsWith("java.");
    }

    public Screen getParent() {
        return parent;
    }

    public String getTitleKey() {
        return titleKey;
    }

    /** Category → the option keys of that tab's entries, in field order. */
    public Map<String, List<String>> getTabs() {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        tabs.forEach((category, keys) -> copy.put(category, Collections.unmodifiableList(keys)));
        return Collections.unmodifiableMap(copy);
    }

    /** Every key the screen shows: the title, each tab, every option with its tooltip and prefix keys. */
    public List<String> getTranslationKeys() {
        return Collections.unmodifiableList(translationKeys);
    }

    /** Saves the config through the holder (writes the file, calls the save listeners). */
    public void save() {
        holder.save();
    }
}

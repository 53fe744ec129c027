/* Stand-in for Fabric API's net.fabricmc.fabric.api.resource.ResourceManagerHelper; a plain working replacement, not Fabric API's code. */
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * Keeps the reload listeners of one pack type. The host (the game; here a test or the example)
 * calls {@link #reload} when the resources are loaded.
 */
public final class ResourceManagerHelper {
    private static final Map<PackType, ResourceManagerHelper> HELPERS = new EnumMap<>(PackType.class);

    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    /** The helper of a pack type, one per type. */
    public static synchronized ResourceManagerHelper get(PackType type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        // Unlike Fabric API, which warns and skips a second listener with an id already
        // registered, this stub keeps both.
        listeners.add(listener);
    }

    /**
     * The host's call: runs every registered listener that is a ResourceManagerReloadListener on
     * the manager, in registration order.
     */
    public void reload(ResourceManager manager) {
        List<IdentifiableResourceReloadListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (IdentifiableResourceReloadListener listener : snapshot) {
            if (listener instanceof ResourceManagerReloadListener reloadListener) {
                reloadListener.m_6213_(manager);
            }
        }
    }
}

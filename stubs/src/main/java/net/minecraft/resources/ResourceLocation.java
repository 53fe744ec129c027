/* Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.resources;

import java.util.Objects;

import net.minecraft.ResourceLocationException;

/**
 * A namespaced path, "namespace:path". The namespace may hold [a-z0-9_.-], the path [a-z0-9/._-].
 */
public final class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * fromNamespaceAndPath: the location, or a ResourceLocationException when the namespace or the
     * path holds a character it may not.
     */
    public static ResourceLocation m_214293_(String namespace, String path) {
        Objects.requireNonNull(namespace, "namespace");
        Objects.requireNonNull(path, "path");
        for (int i = 0; i < namespace.length(); i++) {
            if (!validNamespaceChar(namespace.charAt(i))) {
                throw new ResourceLocationException(
                        "Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
            }
        }
        for (int i = 0; i < path.length(); i++) {
            if (!validPathChar(path.charAt(i))) {
                throw new ResourceLocationException(
                        "Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
            }
        }
        return new ResourceLocation(namespace, path);
    }

    private static boolean validNamespaceChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-';
    }

    private static boolean validPathChar(char c) {
        return validNamespaceChar(c) || c == '/';
    }

    /** getNamespace */
    public String m_135827_() {
        return namespace;
    }

    /** getPath */
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceLocation)) {
            return false;
        }
        ResourceLocation that = (ResourceLocation) other;
        return namespace.equals(that.namespace) && path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }
}
